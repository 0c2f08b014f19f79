package com.elvozo.shrimannarayan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under its host, Robolectric, as Android would: from the manifest's launcher
 * intent. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	static final int CHANT_MS = 30000, BELL_MS = 400;

	/**
	 * The host's part: its media player knows each raw resource, as a device knows its files.
	 */
	static void knowRaw(int resId, int durationMs)
	{
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + resId),
				new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	static ActivityController<? extends Activity> launch() throws Exception
	{
		knowRaw(R.raw.shrimannarayan_full_audio, CHANT_MS);
		knowRaw(R.raw.bell, BELL_MS);
		knowRaw(R.raw.shankhsound, BELL_MS);
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(main, launcher).setup();
	}

	/**
	 * Draws the screen, as Android does, until Ion's load into the given view has arrived on the
	 * main thread; gives the width of what it shows.
	 */
	static int draw(Activity activity, ImageView loading) throws InterruptedException
	{
		for (int i = 0; i < 250 && (loading.getDrawable() == null
				|| loading.getDrawable().getIntrinsicWidth() <= 0); i++)
		{
			activity.getWindow().getDecorView().draw(
					new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return loading.getDrawable() == null ? 0 : loading.getDrawable().getIntrinsicWidth();
	}

	@Test
	public void start() throws Exception
	{
		Activity activity = launch().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ImageView diya = (ImageView) activity.findViewById(R.id.diya);
		ImageView god = (ImageView) activity.findViewById(R.id.god_images);
		System.out.println("Started " + activity.getLocalClassName() + ": slideshow picture "
				+ activity.getResources().getResourceEntryName(
						shadowOf(god.getBackground()).getCreatedFromResId())
				+ ", diya animation " + draw(activity, diya) + " px wide");
	}
}
