/*
 * Runs a screen that cycles background images on a timer, plays one long audio track with play,
 * pause, stop and an elapsed-time label, and plays bell and conch sounds with short animated
 * overlays. The slideshow Runnable run reposts itself on the static Handler hand every
 * GET_DATA_INTERVAL, and the four interval labels change that delay. The track's time label is
 * refreshed by mUpdateTimeTask, which reposts itself on mHandler every 100 ms. The play button,
 * completion listener, phone listener and audio-focus callback all share isPlayChosen, which
 * decides whether the track resumes after an interruption. A back press stops every sound and
 * shows an exit dialog, and onDestroy gives up focus, removes the pending tasks and unregisters
 * the call listener.
 */
package com.elvozo.shrimannarayan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.ion.Ion;

public class newMainActivity extends Activity implements AudioManager.OnAudioFocusChangeListener
{

	/**
	 * Both handlers are static, so every instance shares them; hand drives the slideshow and the
	 * bell resets, and mHandler drives only the elapsed-time loop. They are created in onCreate,
	 * so any use before that sees null.
	 */
	static Handler hand, mHandler;

	ImageView diya_center, imagesLayout;
	LinearLayout menglishLyricsTVLayout, mhindiLyricsTVLayout,
			mmore_imageLayout;
	TextView setShare, setrateus;
	private TextView text1Sec, text3Sec, text5Sec, text10Sec, nextBtnInMain;
	private TextView timerTextView;
	private TextView mtextview, play_paush_text, stop_text, more_text;
	LinearLayout mNextBtnTVlayout;
	ImageView bellGif, bellGifLeft, bell_right, bell_left, shankh_left,
			mgod_images_flowergif, flower_right;
	TextView repeatText108, repeatText51, repeatText21, repeatText11, txt;
	/**
	 * Seconds per slide, set from the tapped interval label; it starts at 3 to match the label
	 * that inItView highlights.
	 */
	public static int noOfsec = 3;
	/**
	 * Slide delay in milliseconds, which the interval labels keep equal to noOfsec * 1000; for
	 * example, 5 gives 5000. Being static, it keeps its value beyond a single instance for as long
	 * as the process lives.
	 */
	private static long GET_DATA_INTERVAL = 3000, GET_DATA_INTERVAL_Gif = 10000;
	private RelativeLayout adViewLayout, maddLayout, flowerAnimation;
	private Context mContext;// global activity instance.
	private ImageView stop_image, play_paush_image, more_image;
	private MediaPlayer mediaPlayerGhntaLeft, mediaPlayerGhntaRight,
			play_paush_audio, mediaPlayerShank;
	/**
	 * True when the user's last action was play; the phone and focus callbacks read it before
	 * restarting the track.
	 */
	private boolean isPlayChosen = true;
	public int repeatTimes = 11;
	private InterstitialAd interstitial;
	private Dialog dialog;
	private ImageView minimize_image;
	private View view;
	private PhoneStateListener phoneStateListener;

	/**
	 * Position in images of the next slide; run advances it and wraps it back to 0.
	 */
	int index = 0;
	/**
	 * isFlowerHidden records whether the flower overlay is currently empty.
	 */
	private boolean isFlowerHidden = true, flag2 = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Focus is requested for music at startup, so that onAudioFocusChange can pause and resume
		// the track as other apps take focus and give it back.
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);

		// mContext must be set before inItView runs, because inItView passes it to Ion to load the
		// lamp animation.
		mContext = this;
		inItView();
		hand = new Handler();
		mHandler = new Handler();
		utils = new Utilities();
		mContext = this;
		play_paush_image.setBackgroundResource(R.drawable.play);

		// Removing first keeps at most one slideshow callback pending; the first slide change
		// comes after the initial 3000 ms.
		hand.removeCallbacks(run);
		// Start the image slideshow
		hand.postDelayed(run, GET_DATA_INTERVAL);

		// The interstitial is built and its request is sent at startup, with the unit id taken
		// from the string resources.
		interstitial = new InterstitialAd(mContext);
		interstitial.setAdUnitId(getResources().getString(
				R.string.interstitial_ad_unit_id));
		AdRequest adRequestbanner = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestbanner);

		phoneStateListener = new PhoneStateListener()
		{
			@Override
			public void onCallStateChanged(int state, String incomingNumber)
			{
				// Ringing and off-hook both pause the track, and idle resumes it. Exceptions are
				// swallowed, so a call state that arrives before any player exists does nothing.
				if (state == TelephonyManager.CALL_STATE_RINGING)
				{
					try
					{
						if (play_paush_audio != null)
						{
							if (play_paush_audio.isPlaying())
							{
								play_paush_audio.pause();
							}
						}
					} catch (Exception e)
					{
					}
				} else if (state == TelephonyManager.CALL_STATE_IDLE)
				{
					// isPlayChosen is true while the user's last choice was play (set after start())
					// and false after they pressed pause or the track ended, so playback comes back
					// after a call only if it was not paused by hand.
					if (isPlayChosen)
					{
						try
						{
							play_paush_audio.start();
						} catch (Exception e)
						{

						}
					}
				} else
				{
					try
					{
						if (state == TelephonyManager.CALL_STATE_OFFHOOK)
						{
							if (play_paush_audio.isPlaying())
							{
								if (play_paush_audio != null)
								{
									play_paush_audio.pause();
								}
							}
						}
					} catch (Exception e)
					{
					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		// The listener stays registered until onDestroy switches it to LISTEN_NONE.
		TelephonyManager mgr = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		if (mgr != null)
		{
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		flower_right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// isFlowerHidden alternates the overlay: the first tap loads the animation and the
				// next clears it.
				if (isFlowerHidden)
				{
					// The GIF is loaded from this package's own resources through an
					// android.resource URI built from the drawable id.
					Ion.with(mContext)
							.load("android.resource://com.elvozo.shrimannarayan/" + R.drawable.flower_gif)
							.withBitmap().intoImageView(mgod_images_flowergif);
					isFlowerHidden = false;
				} else
				{
					mgod_images_flowergif.setImageDrawable(null);
					isFlowerHidden = true;
				}
			}
		});

		setShare = (TextView) findViewById(R.id.hindiLyricsTV);
		bell_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showGifLeft();
			}
		});

		bell_right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showGif();
			}
		});
		shankh_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Every tap releases the earlier player and creates a new one, so the sound
				// restarts. Once the field is non-null, the null branch below runs only on the
				// first tap.
				if (mediaPlayerShank != null)
				{
					Log.i("", "Is playing");
					mediaPlayerShank.release();
					mediaPlayerShank = null;
					mediaPlayerShank = MediaPlayer.create(mContext,
							R.raw.shankhsound);
					mediaPlayerShank.start();

				}
				if (mediaPlayerShank == null)
				{
					mediaPlayerShank = MediaPlayer.create(mContext,
							R.raw.shankhsound);
					mediaPlayerShank.start();

				}
			}
		});

		minimize_image.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The home intent brings the launcher to the front without finishing this
				// activity, and nothing in this class's onStop pauses the track.
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
			}
		});
		play_paush_image
				.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// The button has three cases: with no player yet, it creates and starts
						// one; a playing track is paused; a paused track is resumed. Each start
						// also calls updateProgressBar so the time label begins refreshing.
						if (play_paush_audio == null)
						{
							Log.i("", "calling play()..");
							play_paush_audio = MediaPlayer.create(mContext,
									R.raw.shrimannarayan_full_audio);

							play_paush_audio.start();
							isPlayChosen = true;
							updateProgressBar();
							play_paush_image
									.setBackgroundResource(R.drawable.pause);
							play_paush_text.setText("pause");
						} else if (play_paush_audio != null)
						{
							if (play_paush_audio.isPlaying())
							{
								Log.i("", "calling paush()..");
								play_paush_audio.pause();
								isPlayChosen = false;
								play_paush_image
										.setBackgroundResource(R.drawable.play);
								play_paush_text.setText("Play");

							} else
							{
								Log.i("", "calling paush() play..");
								play_paush_audio.start();
								isPlayChosen = true;
								updateProgressBar();
								play_paush_image
										.setBackgroundResource(R.drawable.pause);
								play_paush_text.setText("Pause");

							}
						}
						// Set again on every tap. On completion the button is reset and isPlayChosen
						// cleared, so a call or regained focus does not start the track again.
						play_paush_audio
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
								{

									@Override
									public void onCompletion(MediaPlayer mp)
									{
										play_paush_image
												.setBackgroundResource(R.drawable.play);
										play_paush_text.setText("Play");
										isPlayChosen = false;
									}
								});

					}
				});

		stop_image.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The button resets to Play at once, but the player is stopped, released and set
				// to null only while it is playing, and the timer loop is removed only in that
				// same case.
				play_paush_image.setBackgroundResource(R.drawable.play);
				play_paush_text.setText("Play");
				if (play_paush_audio != null)
				{
					if (play_paush_audio.isPlaying())
					{
						play_paush_audio.stop();
						play_paush_audio.release();
						play_paush_audio = null;
						mHandler.removeCallbacks(mUpdateTimeTask);
					}
				}

			}
		});

		mmore_imageLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Opens MoreFeaturesActivity on top of this screen.
				Intent myIntent = new Intent(mContext,
						MoreFeaturesActivity.class);
				mContext.startActivity(myIntent);

			}
		});

		text3Sec.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// The label's text is the number of seconds, so it must parse as an integer, since
				// Integer.parseInt throws otherwise. Here the text "3" gives a 3000 ms interval.
				noOfsec = Integer.parseInt(text3Sec.getText().toString());
				TextView tvimgArr[] =
					{ text10Sec, text1Sec, text5Sec };
				GET_DATA_INTERVAL = noOfsec * 1000;
				// Set runnable to repeat
				if (hand != null)
				{
					// Removing before posting restarts the countdown and leaves only one slide
					// callback pending, so the next slide comes one full new interval after the
					// tap.
					hand.removeCallbacks(run);
					hand.postDelayed(run, GET_DATA_INTERVAL);
				}
				changeFocus(text3Sec, tvimgArr);
			}
		});

		text1Sec.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				noOfsec = Integer.parseInt(text1Sec.getText().toString());
				TextView tvimgArr[] =
					{ text10Sec, text3Sec, text5Sec };
				changeFocus(text1Sec, tvimgArr);
				// For example, the label "1" gives 1000 ms between slides.
				GET_DATA_INTERVAL = noOfsec * 1000;
				if (hand != null)
				{
					// Remove runnable
					hand.removeCallbacks(run);
					// Set interval to repeat the task
					hand.postDelayed(run, GET_DATA_INTERVAL);
				}
			}
		});
		text5Sec.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				noOfsec = Integer.parseInt(text5Sec.getText().toString());
				TextView tvimgArr[] =
					{ text10Sec, text3Sec, text1Sec };
				changeFocus(text5Sec, tvimgArr);
				GET_DATA_INTERVAL = noOfsec * 1000;
				if (hand != null)
				{
					hand.removeCallbacks(run);
					hand.postDelayed(run, GET_DATA_INTERVAL);
				}
			}
		});
		text10Sec.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				noOfsec = Integer.parseInt(text10Sec.getText().toString());
				TextView tvimgArr[] =
					{ text5Sec, text3Sec, text1Sec };
				changeFocus(text10Sec, tvimgArr);
				// The label "10" gives 10000 ms; the int product is widened to long when it is
				// assigned.
				GET_DATA_INTERVAL = noOfsec * 1000;
				if (hand != null)
				{
					hand.removeCallbacks(run);
					hand.postDelayed(run, GET_DATA_INTERVAL);
				}
			}
		});

	}

	/***
	 * Method to initialize view
	 */
	private void inItView()
	{
		mtextview = (TextView) findViewById(R.id.CountTv);

		minimize_image = (ImageView) findViewById(R.id.minimize_image);
		timerTextView = (TextView) findViewById(R.id.timerTextView);
		text1Sec = (TextView) findViewById(R.id.text1Sec);
		text3Sec = (TextView) findViewById(R.id.text3Sec);
		text5Sec = (TextView) findViewById(R.id.text5Sec);
		text10Sec = (TextView) findViewById(R.id.text10Sec);
		// The 3-second label starts red and the others green, matching the initial noOfsec of 3.
		TextView tvimgArr[] =
			{ text1Sec, text5Sec, text10Sec };
		changeFocus(text3Sec, tvimgArr);
		menglishLyricsTVLayout = (LinearLayout) findViewById(R.id.englishLyricsTVLayout);
		mhindiLyricsTVLayout = (LinearLayout) findViewById(R.id.hindiLyricsTVLayout);

		mmore_imageLayout = (LinearLayout) findViewById(R.id.more_imageLayout);
		stop_image = (ImageView) findViewById(R.id.stop_image);
		more_image = (ImageView) findViewById(R.id.more_image);

		play_paush_text = (TextView) findViewById(R.id.play_paush_text);
		stop_text = (TextView) findViewById(R.id.stop_text);

		play_paush_image = (ImageView) findViewById(R.id.play_paush_image);
		bell_left = (ImageView) findViewById(R.id.bell_left);
		bellGifLeft = (ImageView) findViewById(R.id.bellGifLeft);
		// The GIF view is brought to the front first and the static bell after it, which leaves
		// the static bell above its overlay in the parent's order; the right-hand pair follows the
		// same order.
		bellGifLeft.bringToFront();
		bell_left.bringToFront();
		bell_right = (ImageView) findViewById(R.id.bell_right);
		bellGif = (ImageView) findViewById(R.id.bellGif);
		bellGif.bringToFront();
		bell_right.bringToFront();
		maddLayout = (RelativeLayout) findViewById(R.id.addLayout);
		maddLayout.bringToFront();
		shankh_left = (ImageView) findViewById(R.id.shankh_left);
		shankh_left.bringToFront();
		flower_right = (ImageView) findViewById(R.id.flower_right);
		flower_right.bringToFront();
		diya_center = (ImageView) findViewById(R.id.diya);

		imagesLayout = (ImageView) findViewById(R.id.god_images);
		mgod_images_flowergif = (ImageView) findViewById(R.id.god_images_flowergif);
		nextBtnInMain = (TextView) findViewById(R.id.NextBtnTV);
		// The next button opens a store search URL with ACTION_VIEW in whichever app handles it.
		nextBtnInMain.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String urlEng = "https://play.google.com/store/search?q=elvozo&hl=en";
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(urlEng)));
			}
		});

		flowerAnimation = (RelativeLayout) findViewById(R.id.flowerAnimation);
		// The centre lamp animation is loaded once here, and nothing in this class reloads it.
		Ion.with(mContext)
				.load("android.resource://com.elvozo.shrimannarayan/" + R.drawable.diya_gif)
				.intoImageView(diya_center);

	}// end of inItView()

	// method for repeating task
	Runnable run = new Runnable()
	{
		@Override
		public void run()
		{

			try
			{
				// Check if the current SDK version is equal to 16 or higher
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					// The slide is set as the view's background, not its image, and index++ reads
					// the current slide before advancing. setBackground needs API 16, so older
					// devices use setBackgroundDrawable.
					imagesLayout.setBackground(getResources().getDrawable(
							images[index++]));
				} else
				{
					imagesLayout.setBackgroundDrawable(getResources().getDrawable(images[index++]));
				}
				// This wraps after the last entry: with nine entries, showing images[8] leaves
				// index at 9, which resets to 0 so the next slide is the first again.
				if (index == images.length)
				{
					index = 0;
				}
				// The runnable reposts itself, so the slideshow keeps running at the current
				// GET_DATA_INTERVAL; if anything above throws, this line is skipped and the loop
				// ends.
				hand.postDelayed(run, GET_DATA_INTERVAL);
			} catch (Exception exception)
			{

			}

		}

	};

	/**
	 * Plays the left bell and shows its animated GIF in place of the static bell for 3 seconds.
	 */
	void showGifLeft()
	{
		// Same pattern as the conch: each ring releases the earlier player and gets a new one, and
		// the null branch runs only on the first ring.
		if (mediaPlayerGhntaLeft != null)
		{
			Log.i("", "Is playing");
			mediaPlayerGhntaLeft.release();
			mediaPlayerGhntaLeft = null;
			mediaPlayerGhntaLeft = MediaPlayer
					.create(mContext, R.raw.bell);
			mediaPlayerGhntaLeft.start();

		}
		if (mediaPlayerGhntaLeft == null)
		{
			mediaPlayerGhntaLeft = MediaPlayer
					.create(mContext, R.raw.bell);
			mediaPlayerGhntaLeft.start();

		}
		String url = "android.resource://com.elvozo.shrimannarayan/" + R.drawable.bell_gif;
		Ion.with(mContext)
				.load(url)
				.intoImageView(bellGifLeft);

		bellGifLeft.setVisibility(View.VISIBLE);

		// The restore task posted below hides the GIF and brings back the static bell. Each ring
		// posts its own task, so two rings 2 s apart show the second GIF for only about 1 s, when
		// the first task fires.
		bell_left.setVisibility(View.GONE);
		Runnable run = new Runnable()
		{

			@Override
			public void run()
			{
				bellGifLeft.setVisibility(View.GONE);
				bell_left.setVisibility(View.VISIBLE);
				bell_left.bringToFront();

			}
		};
		hand.postDelayed(run, 3000);

	}

	/**
	 * Mirrors showGifLeft for the right bell, using its own player and views.
	 */
	void showGif()
	{
		if (mediaPlayerGhntaRight != null)
		{
			Log.i("", "Is playing");
			mediaPlayerGhntaRight.release();
			mediaPlayerGhntaRight = null;
			mediaPlayerGhntaRight = MediaPlayer
					.create(mContext, R.raw.bell);
			mediaPlayerGhntaRight.start();

		}
		if (mediaPlayerGhntaRight == null)
		{
			mediaPlayerGhntaRight = MediaPlayer
					.create(mContext, R.raw.bell);
			mediaPlayerGhntaRight.start();

		}
		String url = "android.resource://com.elvozo.shrimannarayan/" + R.drawable.bell_gif;
		Ion.with(mContext)
				.load(url)
				.intoImageView(bellGif);

		bellGif.setVisibility(View.VISIBLE);
		bell_right.setVisibility(View.GONE);
		Runnable run = new Runnable()
		{

			@Override
			public void run()
			{
				bellGif.setVisibility(View.GONE);
				bell_right.setVisibility(View.VISIBLE);
				bell_right.bringToFront();

			}
		};
		hand.postDelayed(run, 3000);

	}

	/**
	 * Marks the chosen interval label red and the others with the DarkGreen color resource;
	 * callers pass the remaining three labels as tv_Unselect.
	 */
	private void changeFocus(TextView tv_Selected, TextView[] tv_Unselect)
	{
		tv_Selected.setTextColor(Color.RED);
		for (int j = 0; j < tv_Unselect.length; j++)
		{
			tv_Unselect[j].setTextColor(getResources().getColor(
					R.color.DarkGreen));
		}
	}

	/**
	 * Slide drawables in display order; run walks through them by index.
	 */
	private int[] images =
		{ R.drawable.image1, R.drawable.image2,R.drawable.image3,R.drawable.image4,R.drawable.image4,R.drawable.image5,R.drawable.image6,R.drawable.image7,R.drawable.image8};
	private AudioManager mAudioManager;

	@Override
	public void onBackPressed()
	{
		// A stopped player cannot start again, so it is dropped as the stop button does and play
		// after Cancel starts a new one.
		if (play_paush_audio != null)
		{
			if (play_paush_audio.isPlaying())
			{
				play_paush_audio.stop();
				play_paush_audio.release();
				play_paush_audio = null;
				mHandler.removeCallbacks(mUpdateTimeTask);
			}
		}
		// The bells and conch are stopped as well before the exit dialog appears.
		stopMediaPlayer();
		dialog = new CustomDialog(mContext, R.layout.customdialog_layout);
		Button okButton = (Button) dialog
				.findViewById(R.id.popup_window_Yes_button);
		Button cancelButton = (Button) dialog
				.findViewById(R.id.popup_window_Cancel_button);
		dialog.show();

		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Yes sends the user to the home screen, finishes this activity and calls
				// System.exit(0), which ends the whole process.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				System.exit(0);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancel only closes the dialog, and the track stays stopped until play is tapped
				// again.
				dialog.dismiss();
			}
		});
	}

	/**
	 * Stops each player that is currently playing; none is released or set to null here.
	 */
	void stopMediaPlayer()
	{
		if (mediaPlayerGhntaLeft != null)
		{
			if (mediaPlayerGhntaLeft.isPlaying())
			{
				mediaPlayerGhntaLeft.stop();
			}
		}
		if (mediaPlayerGhntaRight != null)
		{
			if (mediaPlayerGhntaRight.isPlaying())
			{
				mediaPlayerGhntaRight.stop();
			}
		}
		if (mediaPlayerShank != null)
		{
			if (mediaPlayerShank.isPlaying())
			{
				mediaPlayerShank.stop();
			}
		}

		if (play_paush_audio != null)
		{
			if (play_paush_audio.isPlaying())
			{
				play_paush_audio.stop();
			}
		}
	}

	@Override
	protected void onResume()
	{
		// When the screen comes back with the track playing, the elapsed-time loop is restarted.
		if (play_paush_audio != null)
		{
			if (play_paush_audio.isPlaying())
			{
				updateProgressBar();
			}
		}
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// The screen's sounds, focus, tasks and call listener all end with it.
		stopMediaPlayer();
		mAudioManager.abandonAudioFocus(this);
		// These removals matter because the handlers are static and the pending runnables refer to
		// this instance's views and players.
		hand.removeCallbacks(run);
		mHandler.removeCallbacks(mUpdateTimeTask);
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mgr != null)
		{
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	private Utilities utils;

	/**
	 * Function to display duration
	 * */
	public void updateProgressBar()
	{
		mHandler.postDelayed(mUpdateTimeTask, 100);
		Log.i("", "Update Progress Bar");
	}

	private Runnable mUpdateTimeTask = new Runnable()
	{
		@Override
		public void run()
		{
			utils = new Utilities();
			// On each tick this reads the track's position in milliseconds, shows it through
			// utils.milliSecondsToTimer followed by a fixed total text, and reposts itself every
			// 100 ms until the stop button, a back press or onDestroy removes it.
			long totalDuration = play_paush_audio.getDuration();
			long currentDuration = play_paush_audio.getCurrentPosition();
			timerTextView.setText(utils.milliSecondsToTimer(currentDuration)
					+ "/23:17");
			Log.i("",
					"Update Progress Bar Duration  "
							+ utils.milliSecondsToTimer(currentDuration)
							+ "/2.17");
			utils.getProgressPercentage(currentDuration, totalDuration);

			mHandler.postDelayed(this, 100);

		}
	};

	@Override
	public void onAudioFocusChange(int focusChange)
	{
		// Android's audio focus loss codes are zero or negative and gain codes are positive, so
		// any loss pauses the player and a regain restarts it unless it was paused by hand or
		// has ended.
		if (focusChange <= 0)
		{
			if (play_paush_audio != null)
			{
				play_paush_audio.pause();
			}
		} else
		{
			if (play_paush_audio != null && isPlayChosen)
			{
				play_paush_audio.start();
			}
		}
	}

}// end of class
