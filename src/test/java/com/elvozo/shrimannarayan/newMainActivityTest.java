/*
 * Drives the launcher activity under Robolectric through what a user sees: slideshow pacing, chant
 * playback and interruptions, bells, conch, flowers, navigation and the exit dialog. setUp
 * registers a create listener before Start.launch, so every MediaPlayer the activity builds lands
 * in players in creation order, and tests pick sounds by index or through lastPlayer. Scheduled
 * work runs when idle advances the main looper's clock, so each check on a picture or timer
 * follows an explicit idle. Views are looked up afresh on each helper call.
 */
package com.elvozo.shrimannarayan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class newMainActivityTest
{
	/**
	 * Filled by the create listener from setUp; index 0 is the first player made in the current
	 * test.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private ActivityController<? extends Activity> controller;
	private Activity activity;

	@Before
	public void setUp() throws Exception
	{
		// Registered before launching, so a player made while the activity starts is recorded too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller = Start.launch();
		activity = controller.get();
	}

	private void idle(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void click(int id)
	{
		activity.findViewById(id).performClick();
	}

	private String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the drawable resource a view's background was built from, so tests compare resource
	 * ids instead of drawables.
	 */
	private int background(int id)
	{
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private MediaPlayer lastPlayer()
	{
		// Throws IndexOutOfBoundsException on an empty list, so callers use it only after an
		// action that makes a player.
		return players.get(players.size() - 1);
	}

	/**
	 * Expects the selected pace label alone in red and the other three in the DarkGreen colour
	 * resource.
	 */
	private void assertOnlyRed(int selected)
	{
		for (int id : new int[] { R.id.text1Sec, R.id.text3Sec, R.id.text5Sec, R.id.text10Sec })
		{
			assertEquals(id == selected ? Color.RED : activity.getColor(R.color.DarkGreen),
					((TextView) activity.findViewById(id)).getCurrentTextColor());
		}
	}

	@Test
	public void startShowsTheMainScreen() throws Exception
	{
		assertOnlyRed(R.id.text3Sec);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The activity itself should be the audio focus listener; the focus test later calls that
		// listener directly.
		assertEquals(activity, shadowOf(audio).getLastAudioFocusRequest().listener);
		idle(3000);
		assertEquals(R.drawable.image1, background(R.id.god_images));
		assertEquals(32, Start.draw(activity, (ImageView) activity.findViewById(R.id.diya)));
	}

	@Test
	public void slideshowStepsAtTheChosenPace()
	{
		// image4 appears twice, so the expected cycle has nine entries, and step n shows images[n
		// % 9].
		int[] images = { R.drawable.image1, R.drawable.image2, R.drawable.image3,
				R.drawable.image4, R.drawable.image4, R.drawable.image5, R.drawable.image6,
				R.drawable.image7, R.drawable.image8 };
		int next = 0;
		// Ten three-second steps at the default pace wrap the cycle once: the tenth shows
		// images[0] again.
		for (; next < 10; next++)
		{
			idle(3000);
			assertEquals(images[next % images.length], background(R.id.god_images));
		}
		// Each row is a pace label and its interval in seconds; ending on 3 restores the default
		// pace.
		int[][] labels = { { R.id.text1Sec, 1 }, { R.id.text5Sec, 5 }, { R.id.text10Sec, 10 },
				{ R.id.text3Sec, 3 } };
		for (int[] label : labels)
		{
			click(label[0]);
			assertOnlyRed(label[0]);
			// 100 ms before the new interval ends the previous picture must still show, and it
			// must change right at the interval, measured from the click. For the first row, next
			// is 10: images[0] at 900 ms, images[1] at 1000 ms.
			idle(label[1] * 1000 - 100);
			assertEquals(images[(next - 1) % images.length], background(R.id.god_images));
			idle(100);
			assertEquals(images[next++ % images.length], background(R.id.god_images));
		}
	}

	@Test
	public void chantPlaysPausesStopsAndEnds()
	{
		click(R.id.play_paush_image);
		MediaPlayer chant = lastPlayer();
		assertTrue(chant.isPlaying());
		assertEquals("pause", text(R.id.play_paush_text));
		assertEquals(R.drawable.pause, background(R.id.play_paush_image));
		idle(2500);
		// 2.5 s played shows as 0:02 because seconds are cut down; the expected total is 23:17
		// although the host player was given 30 s.
		assertEquals("0:02/23:17", text(R.id.timerTextView));

		click(R.id.play_paush_image);
		assertFalse(chant.isPlaying());
		assertEquals("Play", text(R.id.play_paush_text));
		assertEquals(R.drawable.play, background(R.id.play_paush_image));
		// A paused player is kept by stop, so play resumes it.
		click(R.id.stop_image);
		click(R.id.play_paush_image);
		// Still one player: play after a paused stop is expected to resume the same one.
		assertEquals(1, players.size());
		assertTrue(chant.isPlaying());
		assertEquals("Pause", text(R.id.play_paush_text));

		click(R.id.stop_image);
		// Stopping while playing releases the player, leaving it in END, so the next play makes a
		// second one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(chant).getState());
		assertEquals("Play", text(R.id.play_paush_text));
		click(R.id.play_paush_image);
		assertEquals(2, players.size());
		// Idling past the 30 s given to the host player lets it finish, after which the label is
		// back to Play.
		idle(Start.CHANT_MS + 1000);
		assertEquals("Play", text(R.id.play_paush_text));

		// Once the screen is gone, neither the chant, the timer nor the slideshow runs on.
		click(R.id.play_paush_image);
		// Tears down in lifecycle order; the player started just before must stop, and 3 s more on
		// the clock must change neither the timer text nor the picture.
		controller.pause().stop().destroy();
		assertFalse(lastPlayer().isPlaying());
		String timer = text(R.id.timerTextView);
		int picture = background(R.id.god_images);
		idle(3000);
		assertEquals(timer, text(R.id.timerTextView));
		assertEquals(picture, background(R.id.god_images));
	}

	@Test
	public void callsAndAudioFocusInterruptTheChant()
	{
		click(R.id.play_paush_image);
		MediaPlayer chant = lastPlayer();
		TelephonyManager phone = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Each row is a call state and whether the chant should then be playing (1) or not (0):
		// ringing and off-hook pause it, idle resumes it.
		int[][] calls = { { TelephonyManager.CALL_STATE_RINGING, 0 },
				{ TelephonyManager.CALL_STATE_IDLE, 1 }, { TelephonyManager.CALL_STATE_OFFHOOK, 0 },
				{ TelephonyManager.CALL_STATE_IDLE, 1 } };
		for (int[] call : calls)
		{
			shadowOf(phone).setCallState(call[0]);
			assertEquals(call[1] == 1, chant.isPlaying());
		}
		// Once the user has paused, a call ending must not restart the chant.
		click(R.id.play_paush_image);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(chant.isPlaying());

		AudioManager.OnAudioFocusChangeListener focus = shadowOf(
				(AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
				.getLastAudioFocusRequest().listener;
		// Gaining focus while paused by the user must not start playback; only a transient loss
		// followed by a gain resumes it.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertFalse(chant.isPlaying());
		click(R.id.play_paush_image);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(chant.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(chant.isPlaying());
	}

	@Test
	public void bellsRingAndSwing() throws Exception
	{
		// Each row pairs a still bell view with the view that shows its swinging animation.
		int[][] sides = { { R.id.bell_left, R.id.bellGifLeft }, { R.id.bell_right, R.id.bellGif } };
		for (int[] side : sides)
		{
			View bell = activity.findViewById(side[0]);
			ImageView swinging = (ImageView) activity.findViewById(side[1]);
			// Two rings per side check that the bell comes back after a swing and can ring again.
			for (int ring = 0; ring < 2; ring++)
			{
				int before = players.size();
				click(side[0]);
				assertEquals(before + 1, players.size());
				assertTrue(lastPlayer().isPlaying());
				assertEquals(View.VISIBLE, swinging.getVisibility());
				assertEquals(View.GONE, bell.getVisibility());
				assertEquals(24, Start.draw(activity, swinging));
				// After 3 s the swinging view hides and the still bell shows again.
				idle(3000);
				assertEquals(View.GONE, swinging.getVisibility());
				assertEquals(View.VISIBLE, bell.getVisibility());
			}
		}
		// The last player, made by the right bell, is expected to play the bell sound.
		assertEquals(R.raw.bell, shadowOf(lastPlayer()).getSourceResId());
		// A new ring releases the player of the ring before it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		// Players 0 to 3 are the four rings in order; rings 0 and 2 were each followed by another
		// ring.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(2)).getState());
	}

	@Test
	public void conchSoundsOnEveryTap()
	{
		// Two taps give two players, both on the conch sound; the first is released when the
		// second starts.
		click(R.id.shankh_left);
		click(R.id.shankh_left);
		assertEquals(2, players.size());
		for (MediaPlayer conch : players)
		{
			assertEquals(R.raw.shankhsound, shadowOf(conch).getSourceResId());
		}
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		assertTrue(players.get(1).isPlaying());
	}

	@Test
	public void flowerShowerTogglesOverThePicture() throws Exception
	{
		ImageView flowers = (ImageView) activity.findViewById(R.id.god_images_flowergif);
		click(R.id.flower_right);
		// The first tap should show a flower animation 48 px wide; a second tap clears the view's
		// drawable.
		assertEquals(48, Start.draw(activity, flowers));
		click(R.id.flower_right);
		assertNull(flowers.getDrawable());
	}

	@Test
	public void minimiseGoesHomeAndKeepsRunning()
	{
		click(R.id.minimize_image);
		// Minimise should start the home screen with only FLAG_ACTIVITY_NEW_TASK set and leave the
		// activity unfinished.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void moreOpensMoreFeaturesWithShareAndRate()
	{
		click(R.id.more_imageLayout);
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreFeaturesActivity.class.getName(), more.getComponent().getClassName());
		// The started intent is handed to a new MoreFeaturesActivity, as the system would, so its
		// two labels can be clicked.
		Activity features = Robolectric.buildActivity(MoreFeaturesActivity.class, more).setup()
				.get();
		// Both intents must carry exactly the address held in MoreFeaturesActivity.
		String page = "https://play.google.com/store/apps/details?id=com.elvozo.shrimannarayan";
		features.findViewById(R.id.share).performClick();
		Intent share = shadowOf(features).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));
		features.findViewById(R.id.rateus).performClick();
		Intent rate = shadowOf(features).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(page, rate.getDataString());
	}

	@Test
	public void moreAppsOpensTheStoreSearch()
	{
		click(R.id.NextBtnTV);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/search?q=elvozo&hl=en", store.getDataString());
	}

	@Test
	public void backStopsEverySoundAndAsksBeforeExit()
	{
		click(R.id.play_paush_image);
		click(R.id.bell_left);
		// Back must silence both the chant and the bell before showing the exit dialog; Cancel
		// then closes it and leaves the activity running, with play still working.
		activity.onBackPressed();
		for (MediaPlayer player : players)
		{
			assertFalse(player.isPlaying());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.popup_window_Cancel_button).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		click(R.id.play_paush_image);
		assertTrue(lastPlayer().isPlaying());

		activity.onBackPressed();
		// Yes is expected to call System.exit(0); this security manager permits everything else
		// but turns the exit into a SecurityException carrying the status, so the test JVM keeps
		// running for the checks after it.
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission permission)
			{
			}

			@Override
			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			ShadowDialog.getLatestDialog().findViewById(R.id.popup_window_Yes_button)
					.performClick();
			fail("Yes ends the app");
		} catch (SecurityException exit)
		{
			assertEquals("exit 0", exit.getMessage());
		} finally
		{
			// Removed even when the click does not exit, so later tests run without it.
			System.setSecurityManager(null);
		}
		// Before exiting, Yes should have started the home screen and finished the activity.
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.isFinishing());
	}
}
