/*
 * Stand-in for the ads SDK's InterstitialAd, which no registry here serves: only the members that
 * newMainActivity calls. It loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd
{
	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void loadAd(AdRequest adRequest)
	{
	}
}
