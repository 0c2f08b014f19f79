/*
 * Shows a screen whose two labels each pass the app's store page address to another app: the share
 * label sends it as plain text with ACTION_SEND, and the rate label opens it with ACTION_VIEW. The
 * listeners are attached in onCreate right after setContentView, because findViewById finds the
 * labels only once that layout is set.
 */
package com.elvozo.shrimannarayan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class MoreFeaturesActivity extends Activity
{
	private static final String APP_URL = "https://play.google.com/store/apps/details?id=com.elvozo.shrimannarayan";
	TextView setShare, setrateus;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_features);
		setShare = (TextView) findViewById(R.id.share);
		setrateus = (TextView) findViewById(R.id.rateus);

		setShare.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, APP_URL);
				startActivity(shareIntent);
			}
		});
		setrateus.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(APP_URL)));
			}
		});
	}
}
