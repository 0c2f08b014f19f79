/*
 * Stand-in for the ads SDK's InterstitialAd, which no registry here serves: only the members that
 * newMainActivity calls. It keeps the unit id and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd
{
	private String adUnitId;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest)
	{
	}
}
