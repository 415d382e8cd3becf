/*
 * Runs one timed cleaning round in an eye-clinic scene. The player drags 21 scattered items to
 * their target areas, then sweeps four dirt spots with a broom and wipes two with a sponge, for 27
 * points against a 55-second countdown. onCreate builds the hit regions first, then the scene
 * views, whose touch listeners capture those regions, then the score, timer and button overlays,
 * and finally starts a 500 ms countdown tick and a 200 ms heartbeat loop; both run only while
 * timer_Flag is 0. Each drop or clean raises total_Item_Ctn and calls show_Complete_Dialog, which
 * reveals the broom, then the sponge, then the result panel as thresholds are reached. A
 * full-version purchase is checked by an RSA signature and stored through DBManager; it removes
 * ads and rebuilds the scene without the banner offset.
 */
package com.drarotra.cleanhospital;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OphthalmicClinic extends SharingPanda {

	/**
	 * Set to 1 just before an interstitial is offered from the home button or the quit overlay.
	 */
	int interest_show_flag = 0;
	/**
	 * Full-screen ad, created and loaded only when the full version is not owned; the calls that
	 * show or reload it sit behind a purchased_full != 1 check.
	 */
	private InterstitialAd interest;
	/**
	 * Full-screen overlay containers, all hidden in onCreate. background_Dialog holds
	 * layout_Dialog as child 0 for the end-of-round panel, and the quit overlay's views come after
	 * it.
	 */
	RelativeLayout background_Photo, background_Dialog, layout_Dialog,
			layout_Purchase_Dialog, background_Album,
			layout_InApp_Purchase_Dialog;

	/**
	 * layout_Character holds the scene and every draggable, layout_Buttons the score, timer, hint
	 * and cart, and layout_Top_Buttons the menu buttons, which are filled and emptied by the menu
	 * button.
	 */
	RelativeLayout layout_Background, layout_Buttons, layout_Top_Buttons,
			layout_Character;
	DisplayMetrics display;
	/**
	 * Most items have two views: the _Floor view the player drags, and the same-named view without
	 * _Floor that shows the item in its place once it has been dropped.
	 */
	ImageView imgV_Hint, imgV_Top_Menu, imgV_Time_HeartBeat, imgV_Btn_Hint,
			imgV_Tool1, imgV_Drawer1, imgV_Drawer2,
			imgV_Dust_Pan, imgV_Magnifying, imgV_Drawer3, imgV_Broom,
			imgV_File1, imgV_File2, imgV_Bandage, imgV_Tool2,
			imgV_Tool3, imgV_Mask, imgV_Cotton, imgV_Glasses,
			imgV_Lense_Case, imgV_Bottle1, imgV_Pen_Floor,
			imgV_Bottle2, imgV_Sponge_Swipe,
			imgV_Top_Speaker, imgV_Top_Home, imgV_Top_Exit, imgV_PenLight,
			imgV_Mashine_Lense, imgV_Mashine_Lense_Floor,
			imgV_Bottle1_Floor, imgV_Bottle2_Floor, imgV_Bandage_Floor,
			imgV_Cotton_Floor, imgV_File1_Floor, imgV_File2_Floor,
			imgV_Glasses_Floor, imgV_Lense_Case_Floor, imgV_Magnifying_Floor,
			imgV_Mask_Floor, imgV_Monitor, imgV_Monitor_Floor, imgV_Mouse,
			imgV_Mouse_Floor, imgV_Pen, imgV_PenLight_Floor,
			imgV_Pointer_Stick_Floor, imgV_Slipper_Floor, imgV_Stethoscope,
			imgV_Stethoscope_Floor, imgV_Tool1_Floor, imgV_Tool2_Floor,
			imgV_Tool3_Floor, imgV_Pointer_Stick, imgV_Slipper;

	
	/**
	 * Scratch layout params reused by many methods and touch callbacks. Each use reads it back
	 * from a view or rebuilds it right before applying it, so no value is kept between calls.
	 */
	RelativeLayout.LayoutParams RLParams;
	/**
	 * btn_spk_flag mirrors the stored speaker flag; true means music and effects play.
	 * btn_menu_flag is true while the top buttons are shown.
	 */
	boolean btn_spk_flag, btn_menu_flag;

	/**
	 * Scale factors taken from the background image and the display, passed to getResourceSize and
	 * setImageView so that item sizes follow the scene.
	 */
	float[] ratio;

	// sqlite
	DBManager dbManager;

	/**
	 * Looping background music, started or paused by the speaker button and by window focus
	 * changes.
	 */
	MediaPlayer back_Mp;

	// Timer tick every 500 ms
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// timer_Flag is 0 while running, 1 while paused by the purchase panel or at timeout,
			// and 3 once the round is over or the activity is destroyed. A tick already queued
			// when pausing still takes off its half second, but only flag 0 schedules the next
			// tick, so the chain stops.
			if (timer_Flag != 3) {
				// Tick n leaves remain_Time at 55 - 0.5n. Tick 1 gives 54.5, and tick 110 gives 0,
				// which is where progressBar ends the round.
				remain_Time = remain_Time - 0.5f;
				progressBar(length);
				length++;
				if (timer_Flag == 0)
					handler.sendEmptyMessageDelayed(0, 500);
			}
		}
	};
	/**
	 * Seconds left. The value starts at 55 and drops by 0.5 per tick; setBuy resets it.
	 */
	float remain_Time = 55;
	int timer_Flag = 0;
	/**
	 * Number of the next tick, passed to progressBar before it is incremented, so the first tick
	 * reports 1.
	 */
	int length = 1;

	// level length
	static final int complete_Cnt = 27;
	/**
	 * Points so far: one per placed item and one per cleaned dirt spot. complete_Cnt is 21
	 * placeable items plus 6 dirt spots.
	 */
	int total_Item_Ctn = 0;

	int _xDelta;
	int _yDelta;
	int height;

	/**
	 * Which of the four heartbeat frames set_HeartBeat shows next, from 0 to 3.
	 */
	int heartbeat_cnt;
	/**
	 * Flips on each tick so the time label is rewritten only on every second tick, that is once
	 * per second.
	 */
	boolean time_display_flag;

	/**
	 * hint_cnt counts the steps of the current hint run, which stops at 5. hint_on says whether
	 * the hint image is showing. hint_btn_clicked blocks a new run until the current one ends.
	 */
	int hint_cnt = 0;
	boolean hint_on;
	boolean hint_btn_clicked;

	FontFitTextView txt_Score, txt_Time;

	/**
	 * Drop targets in top-based screen pixels, built by getRegions. A floor item scores only if it
	 * is released inside the region passed along with it.
	 */
	Region region_Bottle1_2, region_Drawer, region_File, region_Machine_Lense,
			region_Slipper, region_Computer;

	/**
	 * Hit areas over the six dirt images. Indices 0, 1, 4 and 5 are swept by the broom, and 2 and
	 * 3 are wiped by the sponge.
	 */
	Region[] region_Dirt = new Region[6];

	/**
	 * Set once an item has been dropped into its drawer; the drawer code shows these items only
	 * while their drawer is open.
	 */
	boolean lensecase_placed, tool1_placed, tool2_placed, tool3_placed,
			penlight_placed, bandage_placed, stethoscope_placed,
			cotton_placed, pen_placed, magnifying_placed, glasses_placed, mask_placed;

	/**
	 * True once the matching dirt spot has started its cleaning animation, so each spot scores
	 * only once.
	 */
	boolean[] dirt_Complete = new boolean[6];

	/**
	 * One flag for all three drawers. It is true while a dragged drawer item is over region_Drawer
	 * and that item's drawer image is shown.
	 */
	boolean door_opened;
	/**
	 * broom_cnt and sponge_cnt count spots cleaned by each tool. purchased_full is 1 when the full
	 * version is owned. ads_height is the banner height in pixels, or 0 without ads.
	 */
	int broom_cnt, sponge_cnt, purchased_full, ads_height;

	/**
	 * Billing service interface. It is null until the binding from onCreate connects and again
	 * after a disconnect; calls made while it is null throw inside the try blocks of Buy and
	 * AlreadyPurchaseItems.
	 */
	IInAppBillingService mService;

	ServiceConnection mServiceConn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Wraps the binder as the billing interface that Buy and AlreadyPurchaseItems call.
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};
	/**
	 * Used here for setup, debug logging and handleActivityResult; the purchase itself is started
	 * through mService.
	 */
	IabHelper mHelper;
	
	/**
	 * Bottom banner, looked up only when the full version is not owned.
	 */
	AdView mAdView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ophthalmic_clinic);

		// Construct datas
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		// The window covers the whole display; the regions and margins below are computed from
		// display pixels and compared with raw screen touch coordinates.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		display = getDisplaySpec();

		// Every later size and position depends on these scale factors, so they must exist before
		// any view is built.
		ratio = getLayoutSizeRatio(display, R.mipmap.bg_eye);

		getIntent().getExtras();

		// Object of DataBase
		dbManager = new DBManager(getApplicationContext(), "FINGER.db", null, 1);

		// setPackage makes the intent explicit; from Android 5.0 on, binding a service with an
		// implicit intent is rejected.
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
		

		// The same license key string is decoded again in isPurchaseVerified to check purchase
		// signatures.
		String base64EncodedPublicKey = getString(R.string.app_license_key);

		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
				}
				// Runs whether or not setup succeeded. It depends only on mService, which may not
				// have connected yet at this point.
				AlreadyPurchaseItems();
			}
		});

		// The database opened above also holds the speaker flag, completion status and
		// promoted-app lists. The purchase flag is read before the ad setup and before setViews,
		// since both branch on it.
		purchased_full = dbManager.getPurchaseFullFlag();
		
		ads_height = 0;
		// Without the full version the banner and interstitial are set up; the later code that
		// shows or reloads an interstitial checks purchased_full again.
		if (purchased_full != 1) {
			
			mAdView = (AdView) findViewById(R.id.adView);

			final AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					// Retries the banner on every load failure, so a failing load keeps requesting
					// again.
					mAdView.loadAd(adRequest);
				}
			});

			
			// 50 dp in pixels, e.g. 100 px at density 2.0. The banner spans the full width at the
			// bottom, and several floor items and the hint button are lifted by this height.
			ads_height = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics() );
			RLParams = getRLParams(display.widthPixels, ads_height, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);
			mAdView.setLayoutParams(RLParams);

			// The first banner load waits for a connection; later retries come from the failure
			// listener.
			if (isOnline()) {
				mAdView.loadAd(adRequest);
			}

			interest = new InterstitialAd(this);
			interest.setAdUnitId(getString(R.string.full_ad_unit_id));
			interest.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					// A failed interstitial load requests another one at once, as long as isOnline
					// holds.
					requestNewInterstitial();
				}
			});
			// Preloads so that interest.isLoaded() can already be true the first time the home
			// button, quit overlay or result panel offers an ad.
			requestNewInterstitial();
		}

		// Background music at 20% volume, looping; it starts only when the stored speaker flag is
		// on.
		back_Mp = MediaPlayer.create(this, R.raw.candy_valley_short);
		back_Mp.setVolume(0.2f, 0.2f);
		back_Mp.setLooping(true);

		// effect_Mp is created here so the drawer-close and cleaning code has a player to test
		// with isPlaying before swapping in a new sound.
		effect_Mp = MediaPlayer.create(getApplicationContext(),
				R.raw.drawer_closed);
		effect_Mp.setLooping(false);
		effect_Mp.setVolume(1f, 1f);

		// A stored flag of 0 means muted; any other value turns sound on and starts the music.
		if (dbManager.getSpkFlag() == 0) {
			btn_spk_flag = false;
		} else {
			btn_spk_flag = true;
			back_Mp.start();
		}

		// Construct views
		layout_Background = (RelativeLayout) findViewById(R.id.layout_Background);
		layout_Character = (RelativeLayout) findViewById(R.id.layout_Character);
		layout_Buttons = (RelativeLayout) findViewById(R.id.layout_Buttons);
		layout_Top_Buttons = (RelativeLayout) findViewById(R.id.layout_Top_Buttons);

		background_Dialog = (RelativeLayout) findViewById(R.id.background_Dialog);
		background_Dialog.setVisibility(View.INVISIBLE);
		layout_Dialog = new RelativeLayout(this);
		RLParams = getRLParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.ALIGN_PARENT_BOTTOM);
		// layout_Dialog is added first so it stays child 0 of background_Dialog. show_Exit_Dialog
		// removes children from index 1 on and relies on this order.
		background_Dialog.addView(layout_Dialog, RLParams);

		background_Photo = (RelativeLayout) findViewById(R.id.background_photo);
		background_Photo.setVisibility(View.INVISIBLE);

		background_Album = (RelativeLayout) findViewById(R.id.background_Album);
		background_Album.setVisibility(View.INVISIBLE);

		layout_Purchase_Dialog = (RelativeLayout) findViewById(R.id.layout_Purchase_Dialog);
		layout_Purchase_Dialog.setVisibility(View.INVISIBLE);

		layout_InApp_Purchase_Dialog = (RelativeLayout) findViewById(R.id.layout_InApp_Purchase_Dialog);
		layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);
		// The empty click listeners make each overlay clickable, so while it is shown it consumes
		// taps and keeps them from reaching the scene underneath.
		layout_InApp_Purchase_Dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		layout_Purchase_Dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		background_Album.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		background_Photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		background_Dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Construct Regions
		getRegions();

		// Must follow getRegions: setViews hands each region object to the floor items' touch
		// listeners, which keep that reference, so the regions have to exist first.
		setViews();

		// Construct buttons
		imgV_Hint = new ImageView(this);
		// imgV_Hint is later flashed by setHint, which swaps its image between hint_eye and none.
		setImageView(imgV_Hint, layout_Buttons, R.mipmap.bg_eye,
				ratio, display.widthPixels * 0, 0, 3, "T");

		// Object construct and On clicked listener on button Menu
		imgV_Top_Menu = new ImageView(this);
		setImageView(imgV_Top_Menu, layout_Buttons, R.mipmap.btn_top_menu,
				ratio, (int) (display.widthPixels * 0.02),
				(int) (display.heightPixels * 0.02), "T");
		imgV_Top_Menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the top menu. The first tap builds the speaker, home and exit buttons
				// and the next tap removes them all; each opening creates fresh views.
				if (btn_menu_flag) {
					layout_Top_Buttons.removeAllViews();
					layout_Top_Buttons.invalidate();
					btn_menu_flag = false;
				} else {
					set_Top_Buttons();
					btn_menu_flag = true;
				}
			}
		});

		// Construct buttons
		ImageView imgV_Bg_Score = new ImageView(this);
		setImageView(imgV_Bg_Score, layout_Buttons,
				R.mipmap.bg_score, ratio,
				(int) (display.widthPixels * 0.17),
				(int) (display.heightPixels * 0.04), "T");

		int[] Size = getResourceSize(R.mipmap.bg_score, ratio);

		// Score number sized from the score badge: the font fits 47% of the badge height, the box
		// is 80% of it, and the text is placed by its margin from the right edge.
		txt_Score = new FontFitTextView(this, "height", (int) (Size[1] * 0.47));
		RLParams = getRLParams(LayoutParams.WRAP_CONTENT,
				(int) (Size[1] * 0.8), RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.ALIGN_PARENT_TOP);
		// A right margin of 0.82W - 0.5w places the text over the badge, which starts 0.17W from
		// the left. For example, W=1280 and a badge width of 200 give 1049 - 100 = 949 px.
		RLParams.rightMargin = (int) (display.widthPixels * 0.82 - Size[0] * 0.5);
		RLParams.topMargin = (int) (display.heightPixels * 0.04 + Size[1] * 0.1);
		layout_Buttons.addView(txt_Score, RLParams);
		txt_Score.setText(String.valueOf(total_Item_Ctn));
		txt_Score.setSingleLine();
		txt_Score.setTextColor(Color.BLACK);
		txt_Score.setGravity(Gravity.CENTER);

		Size = getResourceSize(R.mipmap.bg_score, ratio);

		FontFitTextView txt_Total_Score = new FontFitTextView(this, "height",
				(int) (Size[1] * 0.45));
		RLParams = getRLParams(LayoutParams.WRAP_CONTENT,
				(int) (Size[1] * 0.8), RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.ALIGN_PARENT_TOP);
		RLParams.rightMargin = (int) (display.widthPixels * 0.82 - Size[0]
				* 0.85);
		RLParams.topMargin = (int) (display.heightPixels * 0.04 + Size[1] * 0.1);
		layout_Buttons.addView(txt_Total_Score, RLParams);
		// Fixed denominator showing complete_Cnt. Its right margin is 0.35 badge widths smaller
		// than the score's, so it sits to the right and the two read as "n / 27".
		txt_Total_Score.setText(" / " + String.valueOf(complete_Cnt));
		txt_Total_Score.setSingleLine();
		txt_Total_Score.setGravity(Gravity.CENTER);

		ImageView imgV_Time_Bg = new ImageView(this);
		setImageView(imgV_Time_Bg, layout_Buttons,
				R.mipmap.bg_time, ratio, (int) (display.widthPixels * 0.46),
				(int) (display.heightPixels * 0.025), "T");

		imgV_Time_HeartBeat = new ImageView(this);
		setImageView(imgV_Time_HeartBeat, layout_Buttons, R.mipmap.score_1,
				ratio, (int) (display.widthPixels * 0.475),
				(int) (display.heightPixels * 0.043), "T");

		Size = getResourceSize(R.mipmap.bg_score, ratio);

		txt_Time = new FontFitTextView(this, "height", (int) (Size[1] * 0.45));
		RLParams = getRLParams(LayoutParams.WRAP_CONTENT,
				(int) (Size[1] * 0.8), RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.ALIGN_PARENT_TOP);
		RLParams.rightMargin = (int) (display.widthPixels * 0.2027);
		RLParams.topMargin = (int) (display.heightPixels * 0.04 + Size[1] * 0.1);
		layout_Buttons.addView(txt_Time, RLParams);
		// 55 seconds renders as "00 : 55"; a value above 60 would show as "01 : " plus the seconds
		// past a minute.
		if (remain_Time > 60) {
			txt_Time.setText("01 : " + String.valueOf((int) (remain_Time - 60)));
		} else {
			txt_Time.setText("00 : " + String.valueOf((int) remain_Time));
		}
		txt_Time.setSingleLine();
		txt_Time.setGravity(Gravity.CENTER);
		// Lets the time label be dragged with the finger; see the FontFitTextView overload of
		// setTouchEvent.
		setTouchEvent(txt_Time);

		ImageView imgV_Btn_Cart = new ImageView(this);
		setImageView(imgV_Btn_Cart, layout_Buttons,
				R.mipmap.btn_cart, ratio, (int) (display.widthPixels * 0.85),
				(int) (display.heightPixels * 0.02), "T");

		imgV_Btn_Cart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show_InApp_Purchase_Dialog();
			}
		});

		hint_btn_clicked = false;

		Size = getResourceSize(R.mipmap.btn_hint, ratio);
		imgV_Btn_Hint = new ImageView(this);
		// Pinned to the right edge, with its bottom 1.2 banner heights above the screen bottom.
		// For example, H=720, ads_height 100 and an icon 90 px tall give a top of 720 - 120 - 90 =
		// 510. setBuy moves it to the bottom edge once the banner is gone.
		setImageView(imgV_Btn_Hint, layout_Buttons,
				R.mipmap.btn_hint, ratio, display.widthPixels - Size[0],
				(int) (display.heightPixels-ads_height*1.2 - Size[1]), "T");

		imgV_Btn_Hint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Ignores taps while a flash run is active; setHint clears hint_btn_clicked after
				// its fifth step.
				if (!hint_btn_clicked) {
					hint_btn_clicked = true;
					hint_cnt = 0;
					// Turns the hint on, and setHint then switches it off at once as its first
					// step; see setHint for the resulting on-off timing.
					imgV_Hint.setImageResource(R.mipmap.hint_eye);
					hint_on = true;
					setHint();
				}

			}
		});

		// Start timer and heartbeat
		heartbeat_cnt = 0;
		time_display_flag = false;

		// Both loops run only while timer_Flag is 0. The first countdown tick arrives after 500
		// ms, and the first heartbeat frame is drawn at once.
		handler.sendEmptyMessageDelayed(0, 500);
		set_HeartBeat();
	}// onCreate()

	/**
	 * Cycles the heartbeat icon through score_2, score_3, score_4 and score_1, one frame every 200
	 * ms, by rescheduling itself while timer_Flag is 0. Once the flag leaves 0, the next call
	 * draws and posts nothing, so the loop ends. Callers restart it by calling it again after
	 * setting the flag back to 0.
	 */
	public void set_HeartBeat() {

		if (timer_Flag == 0) {
			switch (heartbeat_cnt) {
			case 0:
				imgV_Time_HeartBeat.setImageResource(R.mipmap.score_2);
				heartbeat_cnt++;
				break;
			case 1:
				imgV_Time_HeartBeat.setImageResource(R.mipmap.score_3);
				heartbeat_cnt++;
				break;
			case 2:
				imgV_Time_HeartBeat.setImageResource(R.mipmap.score_4);
				heartbeat_cnt++;
				break;
			case 3:
				imgV_Time_HeartBeat.setImageResource(R.mipmap.score_1);
				heartbeat_cnt = 0;

				break;

			}

			// Posts the next frame on the UI thread. No reference is kept to cancel it, so
			// stopping depends on timer_Flag.
			Handler tHandler1 = new Handler();
			tHandler1.postDelayed(new Runnable() {
				public void run() {
					set_HeartBeat();
				}
			}, 200);
		}

	}

	/**
	 * Builds the whole scene in layout_Character: the background, the placed version of each item,
	 * three drawer images, six dirt spots with their hit regions, one draggable floor view per
	 * item, and the broom, dust pan and sponge. It runs from onCreate and again from setBuy after
	 * layout_Character has been emptied, and it reads purchased_full to choose the floor
	 * positions.
	 */
	public void setViews() {
		ImageView imgV_Bg = new ImageView(this);
		setImageView(imgV_Bg, layout_Character, R.mipmap.bg_eye,
				ratio, display.widthPixels * 0, display.heightPixels * 0, "T");

		imgV_Bottle1 = new ImageView(this);
		// Placed versions are positioned by top offset ("T") at their shelf, drawer or desk spot.
		// A successful drop of the matching floor view makes them visible.
		setImageView(imgV_Bottle1, layout_Character, R.mipmap.eye_bottle1_org,
				ratio, (int) (display.widthPixels * 0.8403),
				(int) (display.heightPixels * 0.3898), 3, "T");

		imgV_Bottle2 = new ImageView(this);
		setImageView(imgV_Bottle2, layout_Character, R.mipmap.eye_eyedrop_org,
				ratio, (int) (display.widthPixels * 0.8861),
				(int) (display.heightPixels * 0.3875), 3, "T");

		imgV_Drawer3 = new ImageView(this);
		setImageView(imgV_Drawer3, layout_Character, R.mipmap.eye_drawer3,
				ratio, (int) (display.widthPixels * 0.7639),
				(int) (display.heightPixels * 0.5929), "T");
		// Drawer images start hidden; check_Door_Move shows one while a drawer item is dragged
		// over region_Drawer. Each drawer is added before its four items, so those items draw on
		// top of it.
		imgV_Drawer3.setVisibility(View.INVISIBLE);
		
		imgV_Bandage = new ImageView(this);
		setImageView(imgV_Bandage, layout_Character, R.mipmap.eye_bandage_org,
				ratio, (int) (display.widthPixels * 0.8333),
				(int) (display.heightPixels * 0.62811), 3, "T");

		imgV_Tool2 = new ImageView(this);
		setImageView(imgV_Tool2, layout_Character, R.mipmap.eye_tool2_org,
				ratio, (int) (display.widthPixels * 0.8944),
				(int) (display.heightPixels * 0.6242), 3, "T");

		imgV_Tool3 = new ImageView(this);
		setImageView(imgV_Tool3, layout_Character, R.mipmap.eye_tool3_org,
				ratio, (int) (display.widthPixels * 0.8972),
				(int) (display.heightPixels * 0.6226), 3, "T");

		imgV_Mask = new ImageView(this);
		setImageView(imgV_Mask, layout_Character, R.mipmap.eye_mask_org,
				ratio, (int) (display.widthPixels * 0.7805),
				(int) (display.heightPixels * 0.6218), 3, "T");

		imgV_Drawer2 = new ImageView(this);
		setImageView(imgV_Drawer2, layout_Character, R.mipmap.eye_drawer2,
				ratio, (int) (display.widthPixels * 0.7639),
				(int) (display.heightPixels * 0.5258), "T");
		imgV_Drawer2.setVisibility(View.INVISIBLE);
		
		imgV_Magnifying = new ImageView(this);
		setImageView(imgV_Magnifying, layout_Character,
				R.mipmap.eye_magnifying_org, ratio,
				(int) (display.widthPixels * 0.7778),
				(int) (display.heightPixels * 0.5328), 3, "T");

		imgV_Tool1 = new ImageView(this);
		setImageView(imgV_Tool1, layout_Character, R.mipmap.eye_tool1_org,
				ratio, (int) (display.widthPixels * 0.9166),
				(int) (display.heightPixels * 0.5375), 3, "T");

		imgV_Glasses = new ImageView(this);
		setImageView(imgV_Glasses, layout_Character, R.mipmap.eye_glasses_org,
				ratio, (int) (display.widthPixels * 0.7792),
				(int) (display.heightPixels * 0.5351), 3, "T");

		imgV_PenLight = new ImageView(this);
		setImageView(imgV_PenLight, layout_Character,
				R.mipmap.eye_penlight_org, ratio,
				(int) (display.widthPixels * 0.8389),
				(int) (display.heightPixels * 0.5258), 3, "T");

		imgV_Drawer1 = new ImageView(this);
		setImageView(imgV_Drawer1, layout_Character, R.mipmap.eye_drawer1,
				ratio, (int) (display.widthPixels * 0.7639),
				(int) (display.heightPixels * 0.4586), "T");
		imgV_Drawer1.setVisibility(View.INVISIBLE);
		
		imgV_File1 = new ImageView(this);
		setImageView(imgV_File1, layout_Character, R.mipmap.eye_file1_org,
				ratio, (int) (display.widthPixels * 0.8597),
				(int) (display.heightPixels * 0.24375), 3, "T");

		imgV_File2 = new ImageView(this);
		setImageView(imgV_File2, layout_Character, R.mipmap.eye_file2_org,
				ratio, (int) (display.widthPixels * 0.9472),
				(int) (display.heightPixels * 0.2547), 3, "T");

		imgV_Lense_Case = new ImageView(this);
		setImageView(imgV_Lense_Case, layout_Character,
				R.mipmap.eye_lense_case_org, ratio,
				(int) (display.widthPixels * 0.7792),
				(int) (display.heightPixels * 0.4594), 3, "T");

		imgV_Cotton = new ImageView(this);
		setImageView(imgV_Cotton, layout_Character, R.mipmap.eye_cotton_org,
	ratio, (int) (display.widthPixels * 0.7931),
				(int) (display.heightPixels * 0.4586), 3, "T");

		imgV_Mashine_Lense = new ImageView(this);
		setImageView(imgV_Mashine_Lense, layout_Character,
				R.mipmap.eye_machine_lense_org, ratio,
				(int) (display.widthPixels * 0.5389),
				(int) (display.heightPixels * 0.3578), 3, "T");

		imgV_Monitor = new ImageView(this);
		setImageView(imgV_Monitor, layout_Character,
				R.mipmap.eye_monitor_org, ratio,
				-(int) (display.widthPixels * 0.0292),
				(int) (display.heightPixels * 0.4367), 3, "T");

		imgV_Mouse = new ImageView(this);
		setImageView(imgV_Mouse, layout_Character, R.mipmap.eye_mouse_org,
				ratio, (int) (display.widthPixels * 0.2028),
				(int) (display.heightPixels * 0.5414), 3, "T");

		imgV_Pen = new ImageView(this);
		setImageView(imgV_Pen, layout_Character, R.mipmap.eye_pen_org, ratio,
				(int) (display.widthPixels * 0.8944),
				(int) (display.heightPixels * 0.4594), 3, "T");

		imgV_Pointer_Stick = new ImageView(this);
		setImageView(imgV_Pointer_Stick, layout_Character,
				R.mipmap.eye_pointer_stick_org, ratio,
				(int) (display.widthPixels * 0.3625),
				(int) (display.heightPixels * 0.5797), 3, "T");

		imgV_Slipper = new ImageView(this);
		setImageView(imgV_Slipper, layout_Character, R.mipmap.eye_slipper_org,
				ratio, (int) (display.widthPixels * 0.0639),
				(int) (display.heightPixels * 0.632), 3, "T");

		imgV_Stethoscope = new ImageView(this);
		setImageView(imgV_Stethoscope, layout_Character,
				R.mipmap.eye_stethoscope_org, ratio,
				(int) (display.widthPixels * 0.8472),
				(int) (display.heightPixels * 0.4586), 3, "T");

		// Dirt
		final ImageView[] imgV_Dirt = new ImageView[6];
		imgV_Dirt[0] = new ImageView(this);
		// Dirt views are bottom-anchored ("B"); the returned params give their left margin, width,
		// bottom margin and height.
		RLParams = setImageView(imgV_Dirt[0], layout_Character, R.mipmap.dirt1,
				ratio, (int) (display.widthPixels * 0.1569),
				(int) (display.heightPixels * 0.2094), "B");

		Path p;
		// Turns the bottom-anchored box into the top-based y that raw touches use, running from H
		// - bottom - height to H - bottom. For example, H=720, bottom margin 150 and height 60
		// give y from 510 to 570.
		p = getPath(RLParams.leftMargin,
				RLParams.leftMargin + RLParams.width, display.heightPixels
						- RLParams.bottomMargin - RLParams.height,
				display.heightPixels - RLParams.bottomMargin);
		region_Dirt[0] = getRegion(p);

		imgV_Dirt[1] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[1], layout_Character, R.mipmap.dirt2,
				ratio, (int) (display.widthPixels * 0.8236),
				(int) (display.heightPixels * 0.1922), "B");

		p = getPath(RLParams.leftMargin,
				RLParams.leftMargin + RLParams.width, display.heightPixels
						- RLParams.bottomMargin - RLParams.height,
				display.heightPixels - RLParams.bottomMargin);
		region_Dirt[1] = getRegion(p);

		imgV_Dirt[2] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[2], layout_Character,
				R.mipmap.splash1, ratio, (int) (display.widthPixels * 0.0653),
				(int) (display.heightPixels * 0.6039), "B");

		p = getPath(RLParams.leftMargin,
				RLParams.leftMargin + RLParams.width, display.heightPixels
						- RLParams.bottomMargin - RLParams.height,
				display.heightPixels - RLParams.bottomMargin);
		region_Dirt[2] = getRegion(p);

		imgV_Dirt[3] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[3], layout_Character,
				R.mipmap.splash2, ratio, (int) (display.widthPixels * 0.45),
				(int) (display.heightPixels * 0.7336), "B");

		p = getPath(RLParams.leftMargin,
				RLParams.leftMargin + RLParams.width, display.heightPixels
						- RLParams.bottomMargin - RLParams.height,
				display.heightPixels - RLParams.bottomMargin);
		region_Dirt[3] = getRegion(p);

		imgV_Dirt[4] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[4], layout_Character,
				R.mipmap.trash1, ratio, (int) (display.widthPixels * 0.4139),
				(int) (display.heightPixels * 0.1586), "B");

		p = getPath(RLParams.leftMargin,
				RLParams.leftMargin + RLParams.width, display.heightPixels
						- RLParams.bottomMargin - RLParams.height,
				display.heightPixels - RLParams.bottomMargin);
		region_Dirt[4] = getRegion(p);

		imgV_Dirt[5] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[5], layout_Character,
				R.mipmap.trash2, ratio, (int) (display.widthPixels * 0.1431),
				(int) (display.heightPixels * 0.1406), "B");

		p = getPath(RLParams.leftMargin,
				RLParams.leftMargin + RLParams.width, display.heightPixels
						- RLParams.bottomMargin - RLParams.height,
				display.heightPixels - RLParams.bottomMargin);
		region_Dirt[5] = getRegion(p);

		// Layout with ads: bandage, file 1, pointer stick and stethoscope sit ads_height above the
		// bottom edge so the banner does not cover them.
		if (purchased_full == 0) {
			imgV_Bottle1_Floor = new ImageView(this);
			setImageView(imgV_Bottle1_Floor, layout_Character,
					R.mipmap.eye_bottle1, ratio,
					(int) (display.widthPixels * 0.0417),
					(int) (display.heightPixels * 0.257), "B");
			// Each setTouchEvent call repeats the floor view's own margins, so a missed drop snaps
			// the item back to exactly where it started.
			setTouchEvent(imgV_Bottle1_Floor, imgV_Bottle1, R.mipmap.eye_bottle1,
					R.mipmap.eye_bottle1_org, region_Bottle1_2,
					(int) (display.widthPixels * 0.0417),
					(int) (display.heightPixels * 0.257));

			imgV_Bottle2_Floor = new ImageView(this);
			setImageView(imgV_Bottle2_Floor, layout_Character,
					R.mipmap.eye_eyedrop, ratio,
					(int) (display.widthPixels * 0.6917),
					(int) (display.heightPixels * 0.2914), "B");
			setTouchEvent(imgV_Bottle2_Floor, imgV_Bottle2, R.mipmap.eye_eyedrop,
					R.mipmap.eye_eyedrop_org, region_Bottle1_2,
					(int) (display.widthPixels * 0.6917),
					(int) (display.heightPixels * 0.2914));

			imgV_Bandage_Floor = new ImageView(this);
			setImageView(imgV_Bandage_Floor, layout_Character,
					R.mipmap.eye_bandage, ratio,
					(int) (display.widthPixels * 0.3236), display.heightPixels
							* 0 + ads_height, "B");
			// The nine-argument form also names the item's placed flag and the drawer that opens
			// while it is dragged.
			setTouchEvent(imgV_Bandage_Floor, imgV_Bandage, R.mipmap.eye_bandage,
					R.mipmap.eye_bandage_org, region_Drawer,
					(int) (display.widthPixels * 0.3236), display.heightPixels
							* 0 + ads_height, "bandage", "drawer3");

			imgV_File1_Floor = new ImageView(this);
			setImageView(imgV_File1_Floor, layout_Character,
					R.mipmap.eye_file1, ratio,
					(int) (display.widthPixels * 0.0278), display.heightPixels
							* 0 + ads_height, "B");
			setTouchEvent(imgV_File1_Floor, imgV_File1, R.mipmap.eye_file1,
					R.mipmap.eye_file1_org, region_File,
					(int) (display.widthPixels * 0.0278), display.heightPixels
							* 0 + ads_height);

			imgV_File2_Floor = new ImageView(this);
			setImageView(imgV_File2_Floor, layout_Character,
					R.mipmap.eye_file2, ratio,
					(int) (display.widthPixels * 0.6694),
					(int) (display.heightPixels * 0.2125), "B");
			setTouchEvent(imgV_File2_Floor, imgV_File2, R.mipmap.eye_file2,
					R.mipmap.eye_file2_org, region_File,
					(int) (display.widthPixels * 0.6694),
					(int) (display.heightPixels * 0.2125));

			imgV_Cotton_Floor = new ImageView(this);
			setImageView(imgV_Cotton_Floor, layout_Character,
					R.mipmap.eye_cotton, ratio,
					(int) (display.widthPixels * 0.7694),
					(int) (display.heightPixels * 0.2578), "B");
			setTouchEvent(imgV_Cotton_Floor, imgV_Cotton, R.mipmap.eye_cotton,
					R.mipmap.eye_cotton_org, region_Drawer,
					(int) (display.widthPixels * 0.7694),
					(int) (display.heightPixels * 0.2578), "cotton", "drawer1");

			imgV_Glasses_Floor = new ImageView(this);
			setImageView(imgV_Glasses_Floor, layout_Character,
					R.mipmap.eye_glasses, ratio,
					(int) (display.widthPixels * 0.675),
					(int) (display.heightPixels * 0.1648), "B");
			setTouchEvent(imgV_Glasses_Floor, imgV_Glasses, R.mipmap.eye_glasses,
					R.mipmap.eye_glasses_org, region_Drawer,
					(int) (display.widthPixels * 0.675),
					(int) (display.heightPixels * 0.1648), "glasses", "drawer2");

			imgV_Lense_Case_Floor = new ImageView(this);
			setImageView(imgV_Lense_Case_Floor, layout_Character,
					R.mipmap.eye_lense_case, ratio,
					(int) (display.widthPixels * 0.8986),
					(int) (display.heightPixels * 0.2226), "B");
			setTouchEvent(imgV_Lense_Case_Floor, imgV_Lense_Case,
					R.mipmap.eye_lense_case, R.mipmap.eye_lense_case_org,
					region_Drawer, (int) (display.widthPixels * 0.8986),
					(int) (display.heightPixels * 0.2226), "lensecase",
					"drawer1");

			imgV_Mashine_Lense_Floor = new ImageView(this);
			setImageView(imgV_Mashine_Lense_Floor, layout_Character,
					R.mipmap.eye_machine_lense, ratio,
					(int) (display.widthPixels * 0.5014),
					(int) (display.heightPixels * 0.3234), "B");

			setTouchEvent(imgV_Mashine_Lense_Floor, imgV_Mashine_Lense,
					R.mipmap.eye_machine_lense, R.mipmap.eye_machine_lense_org,
					region_Machine_Lense,
					(int) (display.widthPixels * 0.5014),
					(int) (display.heightPixels * 0.3234));

			imgV_Magnifying_Floor = new ImageView(this);
			setImageView(imgV_Magnifying_Floor, layout_Character,
					R.mipmap.eye_magnifying, ratio,
					(int) (display.widthPixels * 0.0319),
					(int) (display.heightPixels * 0.2195), "B");
			setTouchEvent(imgV_Magnifying_Floor, imgV_Magnifying,
					R.mipmap.eye_magnifying, R.mipmap.eye_magnifying_org,
					region_Drawer, (int) (display.widthPixels * 0.0319),
					(int) (display.heightPixels * 0.2195), "magnifying",
					"drawer2");

			imgV_Mask_Floor = new ImageView(this);
			setImageView(imgV_Mask_Floor, layout_Character, R.mipmap.eye_mask,
					ratio, (int) (display.widthPixels * 0.7375),
					(int) (display.heightPixels * 0.2265), "B");
			setTouchEvent(imgV_Mask_Floor, imgV_Mask, R.mipmap.eye_mask,
					R.mipmap.eye_mask_org, region_Drawer,
					(int) (display.widthPixels * 0.7375),
					(int) (display.heightPixels * 0.2265), "mask", "drawer3");

			imgV_Monitor_Floor = new ImageView(this);
			setImageView(imgV_Monitor_Floor, layout_Character,
					R.mipmap.eye_monitor, ratio,
					(int) (display.widthPixels * 0.4069),
					(int) (display.heightPixels * 0.1961), "B");
			setTouchEvent(imgV_Monitor_Floor, imgV_Monitor, R.mipmap.eye_monitor,
					R.mipmap.eye_monitor_org, region_Computer,
					(int) (display.widthPixels * 0.4069),
					(int) (display.heightPixels * 0.1961));

			imgV_Mouse_Floor = new ImageView(this);
			setImageView(imgV_Mouse_Floor, layout_Character, R.mipmap.eye_mouse,
					ratio, (int) (display.widthPixels * 0.0111),
					(int) (display.heightPixels * 0.1648), "B");
			setTouchEvent(imgV_Mouse_Floor, imgV_Mouse, R.mipmap.eye_mouse,
					R.mipmap.eye_mouse_org, region_Computer,
					(int) (display.widthPixels * 0.0111),
					(int) (display.heightPixels * 0.1648));

			imgV_Pen_Floor = new ImageView(this);
			setImageView(imgV_Pen_Floor, layout_Character, R.mipmap.eye_pen,
					ratio, (int) (display.widthPixels * 0.1389),
					(int) (display.heightPixels * 0.2687), "B");
			setTouchEvent(imgV_Pen_Floor, imgV_Pen, R.mipmap.eye_pen,
					R.mipmap.eye_pen_org, region_Drawer,
					(int) (display.widthPixels * 0.1389),
					(int) (display.heightPixels * 0.2687), "pen", "drawer1");

			imgV_PenLight_Floor = new ImageView(this);
			setImageView(imgV_PenLight_Floor, layout_Character,
					R.mipmap.eye_penlight, ratio,
					(int) (display.widthPixels * 0.2764),
					(int) (display.heightPixels * 0.1265), "B");
			setTouchEvent(imgV_PenLight_Floor, imgV_PenLight,
					R.mipmap.eye_penlight, R.mipmap.eye_penlight_org,
					region_Drawer, (int) (display.widthPixels * 0.2764),
					(int) (display.heightPixels * 0.1265), "penlight",
					"drawer2");

			imgV_Pointer_Stick_Floor = new ImageView(this);
			setImageView(imgV_Pointer_Stick_Floor, layout_Character,
					R.mipmap.eye_pointer_stick, ratio,
					(int) (display.widthPixels * 0.679), display.heightPixels * 0 + ads_height,
					"B");
			setTouchEvent(imgV_Pointer_Stick_Floor, imgV_Pointer_Stick,
					R.mipmap.eye_pointer_stick, R.mipmap.eye_pointer_stick_org,
					region_Machine_Lense,
					(int) (display.widthPixels * 0.679), display.heightPixels * 0 + ads_height);

			imgV_Slipper_Floor = new ImageView(this);
			setImageView(imgV_Slipper_Floor, layout_Character,
					R.mipmap.eye_slipper, ratio,
					(int) (display.widthPixels * 0.8528),
					(int) (display.heightPixels * 0.1633), "B");
			setTouchEvent(imgV_Slipper_Floor, imgV_Slipper, R.mipmap.eye_slipper,
					R.mipmap.eye_slipper_org, region_Slipper,
					(int) (display.widthPixels * 0.8528),
					(int) (display.heightPixels * 0.1633));

			imgV_Stethoscope_Floor = new ImageView(this);
			setImageView(imgV_Stethoscope_Floor, layout_Character,
					R.mipmap.eye_stethoscope, ratio,
					(int) (display.widthPixels * 0.4944), display.heightPixels * 0 + ads_height,
					"B");
			setTouchEvent(imgV_Stethoscope_Floor, imgV_Stethoscope,
					R.mipmap.eye_stethoscope, R.mipmap.eye_stethoscope_org,
					region_Drawer, (int) (display.widthPixels * 0.4944),
					display.heightPixels * 0 + ads_height, "stethoscope", "drawer1");

			imgV_Tool1_Floor = new ImageView(this);
			setImageView(imgV_Tool1_Floor, layout_Character, R.mipmap.eye_tool1,
					ratio, (int) (display.widthPixels * 0.0889),
					(int) (display.heightPixels * 0.1203), "B");
			setTouchEvent(imgV_Tool1_Floor, imgV_Tool1, R.mipmap.eye_tool1,
					R.mipmap.eye_tool1_org, region_Drawer,
					(int) (display.widthPixels * 0.0889),
					(int) (display.heightPixels * 0.1203), "tool1", "drawer2");

			imgV_Tool2_Floor = new ImageView(this);
			setImageView(imgV_Tool2_Floor, layout_Character, R.mipmap.eye_tool2,
					ratio, (int) (display.widthPixels * 0.5),
					(int) (display.heightPixels * 0.1648), "B");
			setTouchEvent(imgV_Tool2_Floor, imgV_Tool2, R.mipmap.eye_tool2,
					R.mipmap.eye_tool2_org, region_Drawer,
					(int) (display.widthPixels * 0.5),
					(int) (display.heightPixels * 0.1648), "tool2", "drawer3");

			imgV_Tool3_Floor = new ImageView(this);
			setImageView(imgV_Tool3_Floor, layout_Character, R.mipmap.eye_tool3,
					ratio, (int) (display.widthPixels * 0.1264),
					(int) (display.heightPixels * 0.2047), "B");
			setTouchEvent(imgV_Tool3_Floor, imgV_Tool3, R.mipmap.eye_tool3,
					R.mipmap.eye_tool3_org, region_Drawer,
					(int) (display.widthPixels * 0.1264),
					(int) (display.heightPixels * 0.2047), "tool3", "drawer3");
		}

		else// purchase full
		{

			// Full-version layout. The items, placed images and regions match the branch above,
			// except that mask, pointer stick, slipper and the three tools start at other, lower
			// spots.
			imgV_Bottle1_Floor = new ImageView(this);
			setImageView(imgV_Bottle1_Floor, layout_Character,
					R.mipmap.eye_bottle1, ratio,
					(int) (display.widthPixels * 0.0417),
					(int) (display.heightPixels * 0.257), "B");
			setTouchEvent(imgV_Bottle1_Floor, imgV_Bottle1, R.mipmap.eye_bottle1,
					R.mipmap.eye_bottle1_org, region_Bottle1_2,
					(int) (display.widthPixels * 0.0417),
					(int) (display.heightPixels * 0.257));

			imgV_Bottle2_Floor = new ImageView(this);
			setImageView(imgV_Bottle2_Floor, layout_Character,
					R.mipmap.eye_eyedrop, ratio,
					(int) (display.widthPixels * 0.6917),
					(int) (display.heightPixels * 0.2914), "B");
			setTouchEvent(imgV_Bottle2_Floor, imgV_Bottle2, R.mipmap.eye_eyedrop,
					R.mipmap.eye_eyedrop_org, region_Bottle1_2,
					(int) (display.widthPixels * 0.6917),
					(int) (display.heightPixels * 0.2914));

			imgV_Bandage_Floor = new ImageView(this);
			setImageView(imgV_Bandage_Floor, layout_Character,
					R.mipmap.eye_bandage, ratio,
					(int) (display.widthPixels * 0.3236), display.heightPixels
							* 0 + ads_height, "B");
			setTouchEvent(imgV_Bandage_Floor, imgV_Bandage, R.mipmap.eye_bandage,
					R.mipmap.eye_bandage_org, region_Drawer,
					(int) (display.widthPixels * 0.3236), display.heightPixels
							* 0 + ads_height, "bandage", "drawer3");

			imgV_File1_Floor = new ImageView(this);
			setImageView(imgV_File1_Floor, layout_Character,
					R.mipmap.eye_file1, ratio,
					(int) (display.widthPixels * 0.0278), display.heightPixels
							* 0 + ads_height, "B");
			setTouchEvent(imgV_File1_Floor, imgV_File1, R.mipmap.eye_file1,
					R.mipmap.eye_file1_org, region_File,
					(int) (display.widthPixels * 0.0278), display.heightPixels
							* 0 + ads_height);

			imgV_File2_Floor = new ImageView(this);
			setImageView(imgV_File2_Floor, layout_Character,
					R.mipmap.eye_file2, ratio,
					(int) (display.widthPixels * 0.6694),
					(int) (display.heightPixels * 0.2125), "B");
			setTouchEvent(imgV_File2_Floor, imgV_File2, R.mipmap.eye_file2,
					R.mipmap.eye_file2_org, region_File,
					(int) (display.widthPixels * 0.6694),
					(int) (display.heightPixels * 0.2125));

			imgV_Cotton_Floor = new ImageView(this);
			setImageView(imgV_Cotton_Floor, layout_Character,
					R.mipmap.eye_cotton, ratio,
					(int) (display.widthPixels * 0.7694),
					(int) (display.heightPixels * 0.2578), "B");
			setTouchEvent(imgV_Cotton_Floor, imgV_Cotton, R.mipmap.eye_cotton,
					R.mipmap.eye_cotton_org, region_Drawer,
					(int) (display.widthPixels * 0.7694),
					(int) (display.heightPixels * 0.2578), "cotton", "drawer1");

			imgV_Glasses_Floor = new ImageView(this);
			setImageView(imgV_Glasses_Floor, layout_Character,
					R.mipmap.eye_glasses, ratio,
					(int) (display.widthPixels * 0.675),
					(int) (display.heightPixels * 0.1648), "B");
			setTouchEvent(imgV_Glasses_Floor, imgV_Glasses, R.mipmap.eye_glasses,
					R.mipmap.eye_glasses_org, region_Drawer,
					(int) (display.widthPixels * 0.675),
					(int) (display.heightPixels * 0.1648), "glasses", "drawer2");

			imgV_Lense_Case_Floor = new ImageView(this);
			setImageView(imgV_Lense_Case_Floor, layout_Character,
					R.mipmap.eye_lense_case, ratio,
					(int) (display.widthPixels * 0.8986),
					(int) (display.heightPixels * 0.2226), "B");
			setTouchEvent(imgV_Lense_Case_Floor, imgV_Lense_Case,
					R.mipmap.eye_lense_case, R.mipmap.eye_lense_case_org,
					region_Drawer, (int) (display.widthPixels * 0.8986),
					(int) (display.heightPixels * 0.2226), "lensecase",
					"drawer1");

			imgV_Mashine_Lense_Floor = new ImageView(this);
			setImageView(imgV_Mashine_Lense_Floor, layout_Character,
					R.mipmap.eye_machine_lense, ratio,
					(int) (display.widthPixels * 0.5014),
					(int) (display.heightPixels * 0.3234), "B");

			setTouchEvent(imgV_Mashine_Lense_Floor, imgV_Mashine_Lense,
					R.mipmap.eye_machine_lense, R.mipmap.eye_machine_lense_org,
					region_Machine_Lense,
					(int) (display.widthPixels * 0.5014),
					(int) (display.heightPixels * 0.3234));

			imgV_Magnifying_Floor = new ImageView(this);
			setImageView(imgV_Magnifying_Floor, layout_Character,
					R.mipmap.eye_magnifying, ratio,
					(int) (display.widthPixels * 0.0319),
					(int) (display.heightPixels * 0.2195), "B");
			setTouchEvent(imgV_Magnifying_Floor, imgV_Magnifying,
					R.mipmap.eye_magnifying, R.mipmap.eye_magnifying_org,
					region_Drawer, (int) (display.widthPixels * 0.0319),
					(int) (display.heightPixels * 0.2195), "magnifying",
					"drawer2");

			imgV_Mask_Floor = new ImageView(this);
			setImageView(imgV_Mask_Floor, layout_Character, R.mipmap.eye_mask,
					ratio, (int) (display.widthPixels * 0.3097),
					(int) (display.heightPixels * 0.0633), "B");
			setTouchEvent(imgV_Mask_Floor, imgV_Mask, R.mipmap.eye_mask,
					R.mipmap.eye_mask_org, region_Drawer,
					(int) (display.widthPixels * 0.3097),
					(int) (display.heightPixels * 0.0633), "mask", "drawer3");

			imgV_Monitor_Floor = new ImageView(this);
			setImageView(imgV_Monitor_Floor, layout_Character,
					R.mipmap.eye_monitor, ratio,
					(int) (display.widthPixels * 0.4069),
					(int) (display.heightPixels * 0.1961), "B");
			setTouchEvent(imgV_Monitor_Floor, imgV_Monitor, R.mipmap.eye_monitor,
					R.mipmap.eye_monitor_org, region_Computer,
					(int) (display.widthPixels * 0.4069),
					(int) (display.heightPixels * 0.1961));

			imgV_Mouse_Floor = new ImageView(this);
			setImageView(imgV_Mouse_Floor, layout_Character, R.mipmap.eye_mouse,
					ratio, (int) (display.widthPixels * 0.0111),
					(int) (display.heightPixels * 0.1648), "B");
			setTouchEvent(imgV_Mouse_Floor, imgV_Mouse, R.mipmap.eye_mouse,
					R.mipmap.eye_mouse_org, region_Computer,
					(int) (display.widthPixels * 0.0111),
					(int) (display.heightPixels * 0.1648));

			imgV_Pen_Floor = new ImageView(this);
			setImageView(imgV_Pen_Floor, layout_Character, R.mipmap.eye_pen,
					ratio, (int) (display.widthPixels * 0.1389),
					(int) (display.heightPixels * 0.2687), "B");
			setTouchEvent(imgV_Pen_Floor, imgV_Pen, R.mipmap.eye_pen,
					R.mipmap.eye_pen_org, region_Drawer,
					(int) (display.widthPixels * 0.1389),
					(int) (display.heightPixels * 0.2687), "pen", "drawer1");

			imgV_PenLight_Floor = new ImageView(this);
			setImageView(imgV_PenLight_Floor, layout_Character,
					R.mipmap.eye_penlight, ratio,
					(int) (display.widthPixels * 0.2764),
					(int) (display.heightPixels * 0.1265), "B");
			setTouchEvent(imgV_PenLight_Floor, imgV_PenLight,
					R.mipmap.eye_penlight, R.mipmap.eye_penlight_org,
					region_Drawer, (int) (display.widthPixels * 0.2764),
					(int) (display.heightPixels * 0.1265), "penlight",
					"drawer2");

			imgV_Pointer_Stick_Floor = new ImageView(this);
			setImageView(imgV_Pointer_Stick_Floor, layout_Character,
					R.mipmap.eye_pointer_stick, ratio,
					(int) (display.widthPixels * 0.679),
					(int) (display.heightPixels * 0.0594), "B");
			setTouchEvent(imgV_Pointer_Stick_Floor, imgV_Pointer_Stick,
					R.mipmap.eye_pointer_stick, R.mipmap.eye_pointer_stick_org,
					region_Machine_Lense,
					(int) (display.widthPixels * 0.679),
					(int) (display.heightPixels * 0.0594));

			imgV_Slipper_Floor = new ImageView(this);
			setImageView(imgV_Slipper_Floor, layout_Character,
					R.mipmap.eye_slipper, ratio,
					(int) (display.widthPixels * 0.8111),
					(int) (display.heightPixels * 0.1023), "B");
			setTouchEvent(imgV_Slipper_Floor, imgV_Slipper, R.mipmap.eye_slipper,
					R.mipmap.eye_slipper_org, region_Slipper,
					(int) (display.widthPixels * 0.8111),
					(int) (display.heightPixels * 0.1023));

			imgV_Stethoscope_Floor = new ImageView(this);
			setImageView(imgV_Stethoscope_Floor, layout_Character,
					R.mipmap.eye_stethoscope, ratio,
					(int) (display.widthPixels * 0.4944), display.heightPixels * 0
							+ ads_height, "B");
			setTouchEvent(imgV_Stethoscope_Floor, imgV_Stethoscope,
					R.mipmap.eye_stethoscope, R.mipmap.eye_stethoscope_org,
					region_Drawer, (int) (display.widthPixels * 0.4944),
					display.heightPixels * 0 + ads_height, "stethoscope", "drawer1");

			imgV_Tool1_Floor = new ImageView(this);
			setImageView(imgV_Tool1_Floor, layout_Character, R.mipmap.eye_tool1,
					ratio, (int) (display.widthPixels * 0.0472),
					(int) (display.heightPixels * 0.0742), "B");
			setTouchEvent(imgV_Tool1_Floor, imgV_Tool1, R.mipmap.eye_tool1,
					R.mipmap.eye_tool1_org, region_Drawer,
					(int) (display.widthPixels * 0.0472),
					(int) (display.heightPixels * 0.0742), "tool1", "drawer2");

			imgV_Tool2_Floor = new ImageView(this);
			setImageView(imgV_Tool2_Floor, layout_Character, R.mipmap.eye_tool2,
					ratio, (int) (display.widthPixels * 0.5097),
					(int) (display.heightPixels * 0.1117), "B");
			setTouchEvent(imgV_Tool2_Floor, imgV_Tool2, R.mipmap.eye_tool2,
					R.mipmap.eye_tool2_org, region_Drawer,
					(int) (display.widthPixels * 0.5097),
					(int) (display.heightPixels * 0.1117), "tool2", "drawer3");

			imgV_Tool3_Floor = new ImageView(this);
			setImageView(imgV_Tool3_Floor, layout_Character, R.mipmap.eye_tool3,
					ratio, (int) (display.widthPixels * 0.5944),
					(int) (display.heightPixels * 0.0844), "B");
			setTouchEvent(imgV_Tool3_Floor, imgV_Tool3, R.mipmap.eye_tool3,
					R.mipmap.eye_tool3_org, region_Drawer,
					(int) (display.widthPixels * 0.5944),
					(int) (display.heightPixels * 0.0844), "tool3", "drawer3");
		}

		// Resets the cleaning flags on every build, including the rebuild from setBuy.
		for (int a = 0; a < 6; a++) {
			dirt_Complete[a] = false;
		}

		// Dust pan and broom share a start spot and move together while being dragged. Both stay
		// hidden until show_Complete_Dialog reveals them at 21 points.
		imgV_Dust_Pan = new ImageView(this);
		setImageView(imgV_Dust_Pan, layout_Character, R.mipmap.dust_pan, ratio,
				(int) (display.widthPixels * 0.45),
				(int) (display.heightPixels * 0.4), "B");

		imgV_Broom = new ImageView(this);
		setImageView(imgV_Broom, layout_Character, R.mipmap.broom, ratio,
				(int) (display.widthPixels * 0.45),
				(int) (display.heightPixels * 0.4), "B");

		imgV_Broom.setOnTouchListener(new ImageView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getActionMasked();
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				int[] Size;
				switch (action) {
				case MotionEvent.ACTION_MOVE:
					Size = getResourceSize(R.mipmap.broom, ratio);
					RelativeLayout.LayoutParams LParams = (RelativeLayout.LayoutParams) imgV_Broom
							.getLayoutParams();

					// Centres the broom horizontally on the finger and puts its bottom edge 10% of
					// its height below the finger, with bottom margin = H - Y - 0.1h. For example,
					// H=720, Y=400 and h=200 give 300.
					LParams.leftMargin = X - (int) (Size[0] * 0.5);
					LParams.bottomMargin = display.heightPixels - Y
							- (int) (Size[1] * 0.1);
					imgV_Broom.setLayoutParams(LParams);

					RelativeLayout.LayoutParams LParams1 = (RelativeLayout.LayoutParams) imgV_Dust_Pan
							.getLayoutParams();

					LParams1.leftMargin = X - (int) (Size[0] * 0.5);
					LParams1.bottomMargin = display.heightPixels - Y
							- (int) (Size[1] * 0.1);
					imgV_Dust_Pan.setLayoutParams(LParams1);

					// Handle broom
					if (region_Dirt[0].contains(X, Y)) {
						// Only the first region that matches, in the order 0, 1, 4, 5, is handled
						// on each move, and dirt_Complete makes each spot fire once. Spots 2 and 3
						// are left to the sponge.
						if (!dirt_Complete[0]) {
							// A disabled view does not call its OnTouchListener, so the broom
							// ignores touches until the dirt animation ends and re-enables it.
							imgV_Broom.setEnabled(false);

							setBroom_Ani(imgV_Dirt[0]);
							dirt_Complete[0] = true;
						}

					} else if (region_Dirt[1].contains(X, Y)) {
						if (!dirt_Complete[1]) {
							imgV_Broom.setEnabled(false);
							setBroom_Ani(imgV_Dirt[1]);
							dirt_Complete[1] = true;
						}

					} else if (region_Dirt[4].contains(X, Y)) {
						if (!dirt_Complete[4]) {
							imgV_Broom.setEnabled(false);
							setBroom_Ani(imgV_Dirt[4]);
							dirt_Complete[4] = true;
						}

					} else if (region_Dirt[5].contains(X, Y)) {
						if (!dirt_Complete[5]) {
							imgV_Broom.setEnabled(false);
							setBroom_Ani(imgV_Dirt[5]);
							dirt_Complete[5] = true;
						}

					}
					break;
				case MotionEvent.ACTION_DOWN:

					LParams = (RelativeLayout.LayoutParams) imgV_Broom
							.getLayoutParams();
					_xDelta = X - LParams.leftMargin;
					_yDelta = height - Y - LParams.topMargin;
					break;
				}
				return true;
			}
		});

		// The sponge starts lower on the screen and handles dirt spots 2 and 3 the same way the
		// broom handles its four.
		imgV_Sponge_Swipe = new ImageView(this);
		setImageView(imgV_Sponge_Swipe, layout_Character,
				R.mipmap.sponge_cleaning, ratio,
				(int) (display.widthPixels * 0.45),
				(int) (display.heightPixels * 0.7), "B");

		imgV_Sponge_Swipe.setOnTouchListener(new ImageView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getActionMasked();
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				int[] Size;
				switch (action) {
				case MotionEvent.ACTION_MOVE:
					Size = getResourceSize(R.mipmap.sponge_cleaning, ratio);
					RelativeLayout.LayoutParams LParams = (RelativeLayout.LayoutParams) imgV_Sponge_Swipe
							.getLayoutParams();

					// The sponge is centred on the finger in both directions, unlike the broom.
					LParams.leftMargin = X - (int) (Size[0] * 0.5);
					LParams.bottomMargin = display.heightPixels - Y
							- (int) (Size[1] * 0.5);
					imgV_Sponge_Swipe.setLayoutParams(LParams);

					// Handle sponge
					if (region_Dirt[2].contains(X, Y)) {
						if (!dirt_Complete[2]) {
							imgV_Sponge_Swipe.setEnabled(false);

							setSponge_Ani(imgV_Dirt[2]);
							dirt_Complete[2] = true;
						}

					} else if (region_Dirt[3].contains(X, Y)) {
						if (!dirt_Complete[3]) {
							imgV_Sponge_Swipe.setEnabled(false);
							setSponge_Ani(imgV_Dirt[3]);
							dirt_Complete[3] = true;
						}

					}
					break;
				case MotionEvent.ACTION_DOWN:

					LParams = (RelativeLayout.LayoutParams) imgV_Sponge_Swipe
							.getLayoutParams();
					_xDelta = X - LParams.leftMargin;
					_yDelta = height - Y - LParams.topMargin;
					break;
				}
				return true;
			}
		});

		// All three tools start hidden, and hidden views get no touches, so cleaning cannot begin
		// before the thresholds in show_Complete_Dialog are reached.
		imgV_Dust_Pan.setVisibility(View.INVISIBLE);
		imgV_Broom.setVisibility(View.INVISIBLE);
		imgV_Sponge_Swipe.setVisibility(View.INVISIBLE);
	}

	/**
	 * Fills layout_Top_Buttons with a backdrop and a column of speaker, home and exit buttons. It
	 * re-reads the speaker flag from the database so the icon matches the stored state, and it
	 * runs each time the menu opens.
	 */
	public void set_Top_Buttons() {
		ImageView imgV_Top_Btn_Bg = new ImageView(this);
		setImageView(imgV_Top_Btn_Bg, layout_Top_Buttons,
				R.mipmap.bg_top_menu, ratio,
				(int) (display.widthPixels * 0.042),
				(int) (display.heightPixels * 0.05), 0.7f, 1f, "T");

		int spk = dbManager.getSpkFlag();
		getResourceSize(R.mipmap.btn_sound_on, ratio);
		// The speaker sits at 6% of the width and 10.5% of the height. Home and exit reuse these
		// as 0.9 of the width and 1.5 and 2 times the height; on a 720 px tall screen the tops are
		// 75, 112 and 150.
		int width = (int) (display.widthPixels * 0.06);
		int height = (int) (display.heightPixels * 0.105);

		imgV_Top_Speaker = new ImageView(this);
		if (spk == 0) {
			btn_spk_flag = false;
			setImageView(imgV_Top_Speaker, layout_Top_Buttons,
					R.mipmap.btn_sound_off, ratio, width, height, "T");

		} else {
			btn_spk_flag = true;
			setImageView(imgV_Top_Speaker, layout_Top_Buttons,
					R.mipmap.btn_sound_on, ratio, width, height, "T");

		}
		imgV_Top_Speaker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the flag, pauses or starts the music, swaps the icon and writes
				// the new state to the SPEAKER_FLAG row, which onCreate reads on the next launch.
				if (btn_spk_flag) {
					btn_spk_flag = false;
					back_Mp.pause();
					imgV_Top_Speaker.setImageResource(R.mipmap.btn_sound_off);
					dbManager
							.update("update SPEAKER_FLAG set flag = 0 where filename = 'SPEAKER_FLAG';");
				} else {
					btn_spk_flag = true;
					back_Mp.start();
					imgV_Top_Speaker.setImageResource(R.mipmap.btn_sound_on);
					dbManager
							.update("update SPEAKER_FLAG set flag = 1 where filename = 'SPEAKER_FLAG';");
				}
			}
		});

		imgV_Top_Home = new ImageView(this);
		setImageView(imgV_Top_Home, layout_Top_Buttons,
				R.mipmap.btn_home, ratio, (int) (width * 0.9),
				(int) (height * 1.5), 0.8f, 0.8f, "T");
		imgV_Top_Home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog opens first, and an interstitial, if ads are on and one is
				// loaded, is shown over it.
				show_Home_Dialog();

				if (purchased_full != 1) {
					interest_show_flag = 1;
					if (interest.isLoaded()) {
						interest.show();

					}
				}

			}
		});

		imgV_Top_Exit = new ImageView(this);
		setImageView(imgV_Top_Exit, layout_Top_Buttons,
				R.mipmap.btns_exit, ratio, (int) (width * 0.9), height * 2, "T");
		imgV_Top_Exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show_Exit_Dialog();
			}
		});

	}

	/**
	 * Flashes the hint image every 500 ms by rescheduling itself. After the click has turned the
	 * hint on, call 1 switches it off at once, calls 2 and 4 turn it on, and calls 3 and 5 turn it
	 * off. The hint therefore shows twice for half a second and ends hidden; call 5 posts nothing
	 * more and lets the button work again.
	 */
	public void setHint() {

		hint_cnt++;

		if (hint_on) {

			// Resource 0 clears the image rather than loading one.
			imgV_Hint.setImageResource(0);

			hint_on = false;
		} else {

			imgV_Hint.setImageResource(R.mipmap.hint_eye);

			hint_on = true;
		}
		if (hint_cnt < 5) {
			Handler tHandler1 = new Handler();
			tHandler1.postDelayed(new Runnable() {
				public void run() {
					setHint();
				}
			}, 500);
		}

		if (hint_cnt == 5) {
			hint_btn_clicked = false;
		}

	}

	/**
	 * Makes a right-anchored text view draggable. On each move its right and top margins put its
	 * centre under the finger, and on release it stays where it was dropped.
	 */
	public void setTouchEvent(final FontFitTextView imgV) {
		imgV.setOnTouchListener(new ImageView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getActionMasked();
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();

				switch (action) {

				case MotionEvent.ACTION_UP:
					RLParams = (RelativeLayout.LayoutParams) imgV
							.getLayoutParams();

					float px_x = (float) RLParams.rightMargin
							/ display.widthPixels;
					float px_y = (float) RLParams.topMargin
							/ display.heightPixels;
					break;
				case MotionEvent.ACTION_MOVE:
					RLParams = (RelativeLayout.LayoutParams) imgV
							.getLayoutParams();

					// Right margin = W - X - half the width. For example, W=1280, X=900 and a
					// width of 120 give 320, which centres the view on X.
					RLParams.rightMargin = display.widthPixels - X - (int) (RLParams.width * 0.5);
					RLParams.topMargin = Y - (int) (RLParams.height * 0.5);
					imgV.setLayoutParams(RLParams);
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Non-cancelable yes/no dialog. Yes closes this round and opens Main; no reloads the
	 * interstitial, which the home button may have just shown, and dismisses the dialog.
	 */
	public void show_Home_Dialog() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage("Do you really want to go main page?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// finish() only marks the activity to close, so the code after it
								// still runs and starts Main.
								finish();
								System.gc();
								Intent intent_Reset = new Intent(
										getApplicationContext(), Main.class);
								startActivity(intent_Reset);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (purchased_full != 1) {
							requestNewInterstitial();
						}
						dialog.cancel();
					}
				});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("Reset Game");
		alert.show();
	}

	/**
	 * Builds six rectangular drop targets from screen fractions, given as left, right, top and
	 * bottom in top-based pixels. region_Drawer, for example, spans 0.5194W to W and 0.4172H to
	 * 0.7375H, which is x 664 to 1280 and y 300 to 531 on a 1280x720 screen. The lens-machine and
	 * drawer areas overlap, but each item tests only the region it was given.
	 */
	public void getRegions() {
		Path p;
		p = getPath((int) (display.widthPixels * 0.5194), display.widthPixels
				* 1, (int) (display.heightPixels * 0.4172),
				(int) (display.heightPixels * 0.7375));
		region_Drawer = getRegion(p);

		p = getPath((int) (display.widthPixels * 0.7181), display.widthPixels
				* 1, (int) (display.heightPixels * 0.2164),
				(int) (display.heightPixels * 0.3414));
		// The file region ends at 0.3414H, where the bottle region begins, so the two split the
		// right-hand shelf.
		region_File = getRegion(p);

		p = getPath((int) (display.widthPixels * 0.7181), display.widthPixels
				* 1, (int) (display.heightPixels * 0.3414),
				(int) (display.heightPixels * 0.4453));
		region_Bottle1_2 = getRegion(p);

		p = getPath(display.widthPixels * 0,
				(int) (display.widthPixels * 0.3055),
				(int) (display.heightPixels * 0.425),
				(int) (display.heightPixels * 0.6008));
		region_Computer = getRegion(p);

		p = getPath((int) (display.widthPixels * 0.2583), display.widthPixels
				* 1, (int) (display.heightPixels * 0.3531),
				(int) (display.heightPixels * 0.5937));
		region_Machine_Lense = getRegion(p);

		p = getPath(display.widthPixels * 0,
				(int) (display.widthPixels * 0.2125),
				(int) (display.heightPixels * 0.6125),
				(int) (display.heightPixels * 0.6812));
		region_Slipper = getRegion(p);

	}

	/**
	 * Pauses the countdown and heartbeat by setting timer_Flag to 1, then adds the full-version
	 * panel, a close button and a purchase button to the overlay. Closing sets the flag back to 0
	 * and restarts both loops. Buying hides the panel, and setBuy restarts the timer after a
	 * verified purchase.
	 */
	public void show_InApp_Purchase_Dialog() {

		timer_Flag = 1;
		layout_InApp_Purchase_Dialog.setVisibility(View.VISIBLE);

		int[] Size = getResourceSize(R.mipmap.bg_full_version, ratio);

		ImageView imgV_Bg_InApp = new ImageView(this);
		// Centred, with left = W/2 - w/2 and top = H/2 - h/2.
		setImageView(imgV_Bg_InApp,
				layout_InApp_Purchase_Dialog, R.mipmap.bg_full_version, ratio,
				(int) (display.widthPixels * 0.5 - Size[0] * 0.5),
				(int) (display.heightPixels * 0.5 - Size[1] * 0.5), "T");

		ImageView imgV_Btn_Close = new ImageView(this);
		setImageView(imgV_Btn_Close,
				layout_InApp_Purchase_Dialog, R.mipmap.btn_close, ratio,
				(int) (display.widthPixels * 0.8583),
				(int) (display.heightPixels * 0.2984), "T");
		imgV_Btn_Close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);
				timer_Flag = 0;

				// An immediate tick restarts the countdown chain, and set_HeartBeat restarts its
				// own loop. A tick still queued from before the dialog is dropped first.
				handler.removeMessages(0);
				handler.sendEmptyMessage(0);
				set_HeartBeat();
			}
		});

		Size = getResourceSize(R.mipmap.btn_price_full_sale, ratio);
		ImageView imgV_Btn_Full = new ImageView(this);
		// When the full version is owned, the button shows the purchased image and has no click
		// handler.
		if (purchased_full == 1) {
			setImageView(imgV_Btn_Full, layout_InApp_Purchase_Dialog,
					R.mipmap.btn_purchased, ratio,
					(int) (display.widthPixels * 0.5 - Size[0] * 0.5),
					(int) (display.heightPixels * 0.6440), "T");
		} else {
			setImageView(imgV_Btn_Full, layout_InApp_Purchase_Dialog,
					R.mipmap.btn_price_ad, ratio,
					(int) (display.widthPixels * 0.5 - Size[0] * 0.5),
					(int) (display.heightPixels * 0.6440), "T");

			imgV_Btn_Full.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// full_version is the product id that isPurchaseVerified requires in the
					// signed purchase data.
					Buy("full_version");
					layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * Applies a verified purchase. It stores flag 1, re-reads it, and rebuilds the scene without
	 * ads using the full-version positions. The score, time and tick count restart as for a new
	 * round, and the hint button moves to the bottom edge.
	 */
	public void setBuy() {
		dbManager
				.update("update PURCHASE_FULL set flag  = 1 where purchase_full = 'PURCHASE_FULL';");

		// Check Full version purchased
		purchased_full = dbManager.getPurchaseFullFlag();
		
		// Must be 0 before setViews so the floor items that add ads_height sit on the bottom of
		// the screen.
		ads_height = 0;

		// The old scene views, with their touch listeners, are dropped before setViews builds new
		// ones.
		layout_Character.removeAllViews();

		setViews();
		
		mAdView.destroy();
		
		RLParams = (RelativeLayout.LayoutParams) imgV_Btn_Hint.getLayoutParams();
		// Top = H - icon height puts the hint button flush with the bottom.
		RLParams.topMargin = display.heightPixels - RLParams.height;
		imgV_Btn_Hint.setLayoutParams(RLParams);

		remain_Time = 55;
		length = 1;
		timer_Flag = 0;

		total_Item_Ctn = 0;
		time_display_flag = false;
		refresh_txt_Score();
		// Starts the countdown and heartbeat again, since the purchase panel left timer_Flag at 1.
		handler.sendEmptyMessageDelayed(0, 500);
		set_HeartBeat();
	}

	/**
	 * Plays one sweep over a dirt view. It lines up the dust pan half its width to the left of the
	 * dirt and the broom half its width to the right, raises them above the dirt, plays a sound,
	 * and animates the broom and the dirt. When the dirt animation ends, the dirt is cleared and
	 * hidden, the broom is re-enabled and moved onto the pan, and a point is scored.
	 */
	public void setBroom_Ani(final ImageView imgV) {

		RLParams = (RelativeLayout.LayoutParams) imgV.getLayoutParams();
		RelativeLayout.LayoutParams LParams = (RelativeLayout.LayoutParams) imgV_Dust_Pan
				.getLayoutParams();
		LParams.leftMargin = RLParams.leftMargin
				- (int) (LParams.width * 0.5);
		LParams.bottomMargin = RLParams.bottomMargin;
		imgV_Dust_Pan.setLayoutParams(LParams);
		imgV_Dust_Pan.bringToFront();

		RelativeLayout.LayoutParams LParams1 = (RelativeLayout.LayoutParams) imgV_Broom
				.getLayoutParams();
		LParams1.leftMargin = RLParams.leftMargin
				+ (int) (LParams1.width * 0.5);
		LParams1.bottomMargin = RLParams.bottomMargin;
		imgV_Broom.setLayoutParams(LParams1);
		// Z order after these calls, from top to bottom: broom, dirt, dust pan.
		imgV.bringToFront();
		imgV_Broom.bringToFront();

		// A new effect sound starts only with sound on and when none is playing, so overlapping
		// sweeps do not stack sounds. The finished player is released first.
		if (effect_Mp == null) {
			effect_Mp = MediaPlayer.create(getApplicationContext(),
					R.raw.drawer_open);
			effect_Mp.setLooping(false);
			effect_Mp.start();
		} else if (btn_spk_flag && !effect_Mp.isPlaying()) {
			effect_Mp.release();
			effect_Mp = MediaPlayer.create(getApplicationContext(),
					R.raw.drawer_open);
			effect_Mp.setLooping(false);
			effect_Mp.setVolume(1f, 1f);
			effect_Mp.start();
		}

		Animation ani_broom = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.ani);
		ani_broom.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		Animation ani_dirt = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.ani_left);
		ani_dirt.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Loads the pan's params into the shared RLParams; the dirt's params read at the
				// top of the method are no longer held there.
				RLParams = (RelativeLayout.LayoutParams) imgV_Dust_Pan
						.getLayoutParams();
				RelativeLayout.LayoutParams LParams = (RelativeLayout.LayoutParams) imgV_Broom
						.getLayoutParams();
				LParams.leftMargin = RLParams.leftMargin;
				imgV_Broom.setEnabled(true);

				imgV_Broom.setLayoutParams(LParams);

				imgV.setImageResource(0);
				imgV.setVisibility(View.INVISIBLE);

				// The fourth broom spot brings the total to 25, which is complete_Cnt - 2;
				// show_Complete_Dialog then swaps the broom for the sponge.
				total_Item_Ctn++;
				broom_cnt++;

				refresh_txt_Score();
				show_Complete_Dialog();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		imgV_Broom.setAnimation(ani_broom);
		ani_broom.start();
		imgV.setAnimation(ani_dirt);
		ani_dirt.start();
	}

	/**
	 * Plays one wipe over a dirt view. The sponge moves 10% of its width left of the dirt and 30%
	 * of its height above its bottom edge, a sound plays, the sponge runs its swipe animation, and
	 * the dirt fades out over 800 ms. The end of the fade scores the point.
	 */
	public void setSponge_Ani(final ImageView imgV) {

		RLParams = (RelativeLayout.LayoutParams) imgV.getLayoutParams();
		RelativeLayout.LayoutParams LParams = (RelativeLayout.LayoutParams) imgV_Sponge_Swipe
				.getLayoutParams();
		LParams.leftMargin = RLParams.leftMargin
				- (int) (LParams.width * 0.1);
		LParams.bottomMargin = RLParams.bottomMargin
				+ (int) (LParams.height * 0.3);
		imgV_Sponge_Swipe.setLayoutParams(LParams);
		imgV_Sponge_Swipe.bringToFront();

		if (effect_Mp == null) {
			effect_Mp = MediaPlayer.create(getApplicationContext(),
					R.raw.sponge_sound);
			effect_Mp.setLooping(false);
			effect_Mp.start();
		} else if (btn_spk_flag && !effect_Mp.isPlaying()) {
			effect_Mp.release();
			effect_Mp = MediaPlayer.create(getApplicationContext(),
					R.raw.sponge_sound);
			effect_Mp.setLooping(false);
			effect_Mp.setVolume(1f, 1f);
			effect_Mp.start();
		}

		Animation ani_dirt = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.ani_swipe);
		ani_dirt.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		Animation fadeOut = new AlphaAnimation(1, 0); 
		fadeOut.setDuration(800);
		fadeOut.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				sponge_cnt++;
				// There are two sponge spots, so the second wipe hides the sponge; its point
				// brings the total to 27.
				if (sponge_cnt == 2)
					imgV_Sponge_Swipe.setVisibility(View.INVISIBLE);

				imgV_Sponge_Swipe.setEnabled(true);
				imgV.setImageResource(0);
				imgV.setVisibility(View.INVISIBLE);

				total_Item_Ctn++;

				refresh_txt_Score();
				show_Complete_Dialog();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		imgV_Sponge_Swipe.setAnimation(ani_dirt);
		imgV.setAnimation(fadeOut);
	}

	/**
	 * Loads a new interstitial only when online. The failure listener in onCreate calls back here,
	 * so loads keep retrying while a connection exists.
	 */
	public void requestNewInterstitial() {
		if (isOnline()) {
			final AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interest.loadAd(adRequest);
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens the quit overlay instead of closing the activity.
		show_Exit_Dialog();
	}

	@Override
	public void onDestroy() {

		// The banner is destroyed only when ads were set up at start.
		if (purchased_full != 1) {
			mAdView.destroy();
		}
		back_Mp.stop();
		back_Mp.release();
		effect_Mp.release();
		dbManager.close();

		// Flag 3 makes any tick still queued do nothing and ends the heartbeat loop at its next
		// frame.
		timer_Flag = 3;

		if (mServiceConn != null) {
			// Releases the billing binding made in onCreate.
			unbindService(mServiceConn);
		}

		System.gc();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Music plays only while the window has focus and the speaker is on, so anything that
		// takes focus pauses it.
		if (hasFocus) {
			if (btn_spk_flag) {
				back_Mp.start();
			} else {
				back_Mp.pause();
			}
		} else {
			back_Mp.pause();
		}

	}

	/**
	 * Called on each tick with the tick number. Tick 110 is the 55th second, when remain_Time has
	 * reached 0; it stops the round and opens the fail panel. Otherwise the label is rewritten on
	 * every second tick: tick 1 shows "00 : 54" (54.5 cut to 54) and tick 3 shows "00 : 53". Below
	 * 10 a zero is padded, so 9.5 gives "00 : 09".
	 */
	public void progressBar(int tick) {
		if (tick == 110) {
			// Sets 1 first, and showDialog_S then sets 3, so the handler schedules no further
			// tick.
			timer_Flag = 1;
			showDialog_S(false);
		}

		else {
			Log.d("progress", "yes");
			if (time_display_flag) {
				time_display_flag = false;
			} else {
				time_display_flag = true;
				if (remain_Time > 60) {
					txt_Time.setText("01 : "
							+ String.valueOf((int) (remain_Time - 60)));

				} else {
					if (remain_Time < 10) {
						txt_Time.setText("00 : 0"
								+ String.valueOf((int) remain_Time));
					} else {
						txt_Time.setText("00 : "
								+ String.valueOf((int) remain_Time));
					}

				}
			}
		}
	}

	/**
	 * Quit overlay with yes, no, rate and resume buttons, plus two promoted app tiles. It lies over
	 * the end-of-round panel if one is shown, and no and resume remove it but leave the panel.
	 */
	public void show_Exit_Dialog() {
		// Child 0 is layout_Dialog; the rest is an earlier overlay.
		background_Dialog.removeViews(1, background_Dialog.getChildCount() - 1);

		final List<String> list_appName_Short, list_Icon, list_Url;

		// These lists come from the database. When they hold fewer than 7 names, the two bundled
		// tiles below are used instead.
		list_appName_Short = dbManager.get_appname_Short();
		list_Icon = dbManager.get_Icon_More();
		list_Url = dbManager.get_StoreUrl();

		final int[] icon = { R.mipmap.logo_android_wedding_salon,
				R.mipmap.logo_android_nail_salon };
		final String[] url = {
				"market://details?id=com.example.weddingsalon",
				"market://details?id=com.example.dew" };
		final String[] appname_short = { "Wedding Salon", "Nail Salon" };

		ImageView imgV_Dialog = new ImageView(getApplicationContext());
		int[] Size = getResourceSize(R.mipmap.bg_quit, ratio[0], ratio[1]);
		// The quit panel is centred on screen, with left = (W - w)/2 and top = H/2 - h/2.
		setImageView(imgV_Dialog, background_Dialog,
				R.mipmap.bg_quit, ratio, (int) ((display.widthPixels - Size[0])
						* 0.5), (int) (display.heightPixels * 0.5 - Size[1]
						* 0.5), "T");

		ImageView img_btn_positive = new ImageView(getApplicationContext());

		img_btn_positive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Yes ends the whole process after finishing this activity.
				finish();
				System.gc();
				System.exit(0);

			}
		});

		setImageView(img_btn_positive, background_Dialog,
				R.mipmap.btn_yes, ratio,
				(int) (display.widthPixels * 0.52),
				(int) (display.heightPixels * 0.3230), "T");

		ImageView img_btn_negative = new ImageView(getApplicationContext());

		img_btn_negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (purchased_full != 1) {
					requestNewInterstitial();
				}
				// No and resume remove only the overlay's own views. The background stays visible
				// while layout_Dialog still holds an end-of-round panel.
				background_Dialog.removeViews(1, background_Dialog.getChildCount() - 1);
				if (layout_Dialog.getChildCount() == 0) {
					background_Dialog.setVisibility(View.INVISIBLE);
				}
			}
		});

		Size = getResourceSize(R.mipmap.btn_no, ratio);
		setImageView(img_btn_negative, background_Dialog,
				R.mipmap.btn_no, ratio,
				(int) (display.widthPixels * 0.48 - Size[0]),
				(int) (display.heightPixels * 0.3230), "T");

		ImageView img_btn_rate = new ImageView(getApplicationContext());

		img_btn_rate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens this app's store page through a market URI.
				Uri uri = Uri
						.parse("market://details?id=com.example.cleanmodelsalon");
				Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent_uri);
			}
		});

		setImageView(img_btn_rate, background_Dialog,
				R.mipmap.btn_rate_us, ratio,
				(int) (display.widthPixels * 0.52),
				(int) (display.heightPixels * 0.662), "T");

		Size = getResourceSize(R.mipmap.btn_resume, ratio);

		ImageView img_btn_resume = new ImageView(getApplicationContext());

		img_btn_resume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				background_Dialog.removeViews(1, background_Dialog.getChildCount() - 1);
				if (layout_Dialog.getChildCount() == 0) {
					background_Dialog.setVisibility(View.INVISIBLE);
				}
			}
		});

		setImageView(img_btn_resume, background_Dialog,
				R.mipmap.btn_resume, ratio,
				(int) (display.widthPixels * 0.48 - Size[0]),
				(int) (display.heightPixels * 0.662), "T");

		getResourceSize(R.mipmap.icon_cleanhouse, ratio);
		final ImageView[] img_btn_app = new ImageView[2];

		final RelativeLayout[] layout = new RelativeLayout[2];
		// Builds two promoted-app tiles, each a small layout with an icon and a label placed at
		// 80% of the tile height.
		for (int a = 0; a < 2; a++) {
			Size = getResourceSize(R.mipmap.icon_cleanhouse, ratio);
			final int b = a;
			layout[a] = new RelativeLayout(this);
			img_btn_app[a] = new ImageView(this);
			setImageView(img_btn_app[a], layout[a], R.mipmap.icon_cleanhouse,
					ratio, (int) (Size[0] * 0.075), 0, 0.8f, 0.85f, "T");

			img_btn_app[a].setImageResource(0);

			final FontFitTextView txt_AppName;
			txt_AppName = new FontFitTextView(this, "height",
					(int) (Size[1] * 0.1));
			RLParams = getRLParams(Size[0], (int) (Size[1] * 0.2),
					RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.ALIGN_PARENT_TOP);
			RLParams.rightMargin = 0;
			RLParams.topMargin = (int) (Size[1] * 0.8);
			layout[a].addView(txt_AppName, RLParams);
			txt_AppName.setSingleLine();
			txt_AppName.setGravity(Gravity.CENTER);
			txt_AppName.setTextColor(Color.BLACK);

			// Tile 0 starts at 0.53W, just right of centre; tile 1 ends at 0.47W, just left of it.
			if (a == 0) {
				RLParams = getRLParams(Size[0], Size[1],
						RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.ALIGN_PARENT_TOP);
				RLParams.leftMargin = (int) (display.widthPixels * 0.53);
				RLParams.topMargin = (int) (display.heightPixels * 0.460);
			} else {
				RLParams = getRLParams(Size[0], Size[1],
						RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.ALIGN_PARENT_TOP);
				RLParams.leftMargin = (int) (display.widthPixels * 0.47 - Size[0]);
				RLParams.topMargin = (int) (display.heightPixels * 0.460);
			}

			// With 7 or more stored names, the tiles use the entries at size - 3 and size - 2 for
			// the icon, label and store link alike. For example, 9 names give indices 6 and 7.
			if (list_appName_Short.size() < 7) {
				img_btn_app[a].setImageResource(icon[b]);
				txt_AppName.setText(appname_short[a]);

				img_btn_app[a].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse(url[b]);
						Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent_uri);
					}
				});

			} else {
				img_btn_app[a]
						.setImageBitmap(getImageBitmap(getApplicationContext(),
								list_Icon.get(list_appName_Short.size() - 3 + b)));
				txt_AppName
						.setText(list_appName_Short
								.get(list_appName_Short.size() - 3 + a));
				img_btn_app[a].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse(list_Url.get(list_appName_Short
								.size() - 3 + b));
						Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent_uri);
					}
				});
			}
			background_Dialog.addView(layout[a], RLParams);

		}

		// The overlay is shown before any interstitial, which then appears above it.
		background_Dialog.setVisibility(View.VISIBLE);
		// Show ad
		if (purchased_full != 1) {
			interest_show_flag = 1;
			if (interest.isLoaded()) {
				interest.show();

			}
		}
	}

	/**
	 * Copies total_Item_Ctn into the score label; it is called after every point.
	 */
	public void refresh_txt_Score() {
		txt_Score.setText(String.valueOf(total_Item_Ctn));
	}

	/**
	 * Checks the score after each point and moves the round to its next phase. At 21 (complete_Cnt
	 * - 6) every item is placed, and the broom and pan appear. At 25 (complete_Cnt - 2) the broom
	 * spots are clean and the sponge replaces them. At 27 the success panel opens; other totals
	 * change nothing.
	 */
	public void show_Complete_Dialog() {
		if (total_Item_Ctn == complete_Cnt) {
			showDialog_S(true);
			int status = dbManager.getStatus();
			// This method only raises STATUS to 1, so a finished clinic stays marked.
			if (status < 1) {
				dbManager
						.update("update STATUS set flag  = 1 where status = 'STATUS';");
			}

		} else if (total_Item_Ctn == complete_Cnt - 6) {
			imgV_Dust_Pan.setVisibility(View.VISIBLE);
			imgV_Broom.setVisibility(View.VISIBLE);
		} else if (total_Item_Ctn == complete_Cnt - 2) {
			imgV_Dust_Pan.setVisibility(View.INVISIBLE);
			imgV_Dust_Pan.setImageResource(0);

			imgV_Broom.setVisibility(View.INVISIBLE);
			imgV_Broom.setImageResource(0);

			imgV_Sponge_Swipe.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Ends the round and fills layout_Dialog with the result panel. It holds a background, a green
	 * ribbon and congratulation for success or a red ribbon and fail message otherwise, the score,
	 * the seconds left, and replay and menu buttons. background_Dialog is then shown and, without
	 * the full version, a loaded interstitial appears over it.
	 */
	public void showDialog_S(Boolean success) {

		// Flag 3 stops the countdown for good; replay starts a new activity instead of resuming
		// this one.
		timer_Flag = 3;
		// Clears any earlier panel so only one result shows. The quit overlay's views live outside
		// layout_Dialog and are not affected.
		layout_Dialog.removeAllViews();

		ImageView imgV_Dialog = new ImageView(getApplicationContext());
		imgV_Dialog.setImageResource(R.mipmap.complete_bg);
		imgV_Dialog.setScaleType(ImageView.ScaleType.FIT_XY);
		int[] Size1 = getResourceSize(R.mipmap.complete_bg, ratio[0], ratio[1]);
		RelativeLayout.LayoutParams params = getRLParams(Size1[0], Size1[1],
				RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.CENTER_IN_PARENT);
		layout_Dialog.addView(imgV_Dialog, params);

		if (!success) {
			Size1 = getResourceSize(R.mipmap.complete_ribbon_red, ratio[0],
					ratio[1]);
			params = getRLParams(Size1[0], Size1[1],
					RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.CENTER_HORIZONTAL);
			// Ribbon bottom at 56% of the height and message bottom at 50%, both centred
			// horizontally.
			params.bottomMargin = (int) (display.heightPixels * 0.56);
			ImageView imgV_Ribbon = new ImageView(getApplicationContext());
			imgV_Ribbon.setImageResource(R.mipmap.complete_ribbon_red);
			imgV_Ribbon.setScaleType(ImageView.ScaleType.FIT_XY);
			layout_Dialog.addView(imgV_Ribbon, params);

			Size1 = getResourceSize(R.mipmap.complete_img_fail, ratio[0],
					ratio[1]);
			params = getRLParams(Size1[0], Size1[1],
					RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.CENTER_HORIZONTAL);
			params.bottomMargin = (int) (display.heightPixels * 0.5);
			ImageView imgV_Complete_Msg = new ImageView(getApplicationContext());
			imgV_Complete_Msg.setImageResource(R.mipmap.complete_img_fail);
			imgV_Complete_Msg.setScaleType(ImageView.ScaleType.FIT_XY);
			layout_Dialog.addView(imgV_Complete_Msg, params);

		} else {
			Size1 = getResourceSize(R.mipmap.complete_ribbon_green, ratio[0],
					ratio[1]);
			params = getRLParams(Size1[0], Size1[1],
					RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.CENTER_HORIZONTAL);
			params.bottomMargin = (int) (display.heightPixels * 0.56);
			ImageView imgV_Ribbon = new ImageView(getApplicationContext());
			imgV_Ribbon.setImageResource(R.mipmap.complete_ribbon_green);
			imgV_Ribbon.setScaleType(ImageView.ScaleType.FIT_XY);
			layout_Dialog.addView(imgV_Ribbon, params);

			Size1 = getResourceSize(R.mipmap.complete_img_congrat, ratio[0],
					ratio[1]);
			params = getRLParams(Size1[0], Size1[1],
					RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.CENTER_HORIZONTAL);
			params.bottomMargin = (int) (display.heightPixels * 0.50);
			ImageView imgV_Complete_Msg = new ImageView(getApplicationContext());
			imgV_Complete_Msg.setImageResource(R.mipmap.complete_img_congrat);
			imgV_Complete_Msg.setScaleType(ImageView.ScaleType.FIT_XY);
			layout_Dialog.addView(imgV_Complete_Msg, params);

		}

		Size1 = getResourceSize(R.mipmap.complete_img_score, ratio[0], ratio[1]);
		params = getRLParams(Size1[0], Size1[1],
				RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int) (display.widthPixels * 0.30);
		params.bottomMargin = (int) (display.heightPixels * 0.45);
		ImageView imgV_Score = new ImageView(getApplicationContext());
		imgV_Score.setImageResource(R.mipmap.complete_img_score);
		imgV_Score.setScaleType(ImageView.ScaleType.FIT_XY);
		layout_Dialog.addView(imgV_Score, params);

		FontFitTextView txt_Total_Chance = new FontFitTextView(this, "height",
				Size1[1]);
		params = getRLParams(LayoutParams.WRAP_CONTENT,
				(int) (Size1[1] * 1.5), RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int) (display.widthPixels * 0.41);
		params.bottomMargin = (int) (display.heightPixels * 0.45);
		layout_Dialog.addView(txt_Total_Chance, params);
		txt_Total_Chance.setText(String.valueOf(total_Item_Ctn));
		txt_Total_Chance.setTextColor(Color.RED);
		txt_Total_Chance.setGravity(Gravity.CENTER);

		FontFitTextView txt_Remain_Time = new FontFitTextView(this, "height",
				Size1[1]);
		params = getRLParams(LayoutParams.WRAP_CONTENT,
				(int) (Size1[1] * 1.5), RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.rightMargin = (int) (display.widthPixels * 0.37);
		params.bottomMargin = (int) (display.heightPixels * 0.45);
		layout_Dialog.addView(txt_Remain_Time, params);
		// Whole seconds left; a timeout shows 0, because tick 110 leaves remain_Time at 0.
		txt_Remain_Time.setText(String.valueOf((int) remain_Time));
		txt_Remain_Time.setTextColor(Color.RED);
		txt_Remain_Time.setGravity(Gravity.CENTER);

		Size1 = getResourceSize(R.mipmap.complete_img_time, ratio[0], ratio[1]);
		params = getRLParams(Size1[0], Size1[1],
				RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int) (display.widthPixels * 0.50);
		params.bottomMargin = (int) (display.heightPixels * 0.45);
		ImageView imgV_Time = new ImageView(getApplicationContext());
		imgV_Time.setImageResource(R.mipmap.complete_img_time);
		imgV_Time.setScaleType(ImageView.ScaleType.FIT_XY);
		layout_Dialog.addView(imgV_Time, params);

		Size1 = getResourceSize(R.mipmap.complete_img_sec, ratio[0], ratio[1]);
		params = getRLParams(Size1[0], Size1[1],
				RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int) (display.widthPixels * 0.64);
		params.bottomMargin = (int) (display.heightPixels * 0.45);
		ImageView imgV_Sec = new ImageView(getApplicationContext());
		imgV_Sec.setImageResource(R.mipmap.complete_img_sec);
		imgV_Sec.setScaleType(ImageView.ScaleType.FIT_XY);
		layout_Dialog.addView(imgV_Sec, params);

		ImageView img_btn_positive = new ImageView(getApplicationContext());

		img_btn_positive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Replay finishes this instance and launches a fresh one, which rebuilds
				// everything from onCreate.
				finish();

				Intent intent_again = new Intent(getApplicationContext(),
						OphthalmicClinic.class);
				startActivity(intent_again);
			}
		});

		img_btn_positive.setImageResource(R.mipmap.complete_btn_replay);
		img_btn_positive.setScaleType(ImageView.ScaleType.FIT_XY);
		img_btn_positive.setPadding(0, 0, 0, 0);

		Size1 = getResourceSize(R.mipmap.complete_btn_replay, ratio[0], ratio[1]);

		params = getRLParams(Size1[0], Size1[1],
				RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.rightMargin = (int) (display.widthPixels * 0.37);
		params.bottomMargin = (int) (display.heightPixels * 0.38);
		layout_Dialog.addView(img_btn_positive, params);

		ImageView img_btn_negative = new ImageView(getApplicationContext());
		img_btn_negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();

				Intent intent_main = new Intent(getApplicationContext(),
						Main.class);
				startActivity(intent_main);

			}
		});

		img_btn_negative.setImageResource(R.mipmap.complete_btn_menu);
		img_btn_negative.setScaleType(ImageView.ScaleType.FIT_XY);
		img_btn_negative.setPadding(0, 0, 0, 0);
		Size1 = getResourceSize(R.mipmap.complete_btn_menu, ratio[0], ratio[1]);

		params = getRLParams(Size1[0], Size1[1],
				RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int) (display.widthPixels * 0.37);
		params.bottomMargin = (int) (display.heightPixels * 0.38);
		layout_Dialog.addView(img_btn_negative, params);

		background_Dialog.setVisibility(View.VISIBLE);

		// Show ad
		if (purchased_full != 1) {
			if (interest.isLoaded()) {
				interest.show();

			}
		}
	}

	/**
	 * Starts a billing flow for one product through billing API version 3. The service returns a
	 * bundle whose BUY_INTENT pending intent is launched with request code 1001, which
	 * onActivityResult matches. Any failure, including mService still being null before the
	 * binding connects, is caught and only logged.
	 */
	public void Buy(String id_item) {
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
					id_item, "inapp", "test");
			PendingIntent pendingIntent = buyIntentBundle
					.getParcelable("BUY_INTENT");

			// After the request code and the empty fill-in intent, the three zeros are the flag
			// mask, the flag values and the extra flags.
			startIntentSenderForResult(pendingIntent.getIntentSender(), 1001,
					new Intent(), 0, 0, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the billing service for the in-app items this account owns and, when the response code
	 * is 0, consumes each one by its purchaseToken. The full-version state this activity uses is
	 * the database flag that setBuy writes.
	 */
	public void AlreadyPurchaseItems() {
		try {
			Bundle ownedItems = mService.getPurchases(3, getPackageName(),
					"inapp", null);

			int response = ownedItems.getInt("RESPONSE_CODE");
			// 0 is the billing API's success code; any other code leaves the purchases unconsumed.
			if (response == 0) {
				ArrayList<String> purchaseDataList = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				String[] tokens = new String[purchaseDataList.size()];
				for (int i = 0; i < purchaseDataList.size(); ++i) {
					String purchaseData = purchaseDataList.get(i);
					tokens[i] = new JSONObject(purchaseData)
							.getString("purchaseToken");
					mService.consumePurchase(3, getPackageName(), tokens[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles only request 1001 with RESULT_OK. The helper gets the result first; only if it
	 * reports not handling it is the signature checked, and setBuy runs only for a verified
	 * full_version purchase.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode : " + requestCode);
		System.out.println("resultCode : " + resultCode);

		if (requestCode == 1001) {
			if (resultCode == RESULT_OK) {
				if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
					if (isPurchaseVerified(data)) {
						setBuy();
					}
				}

			}
		}
	}

	/**
	 * Accepts a purchase only when the returned JSON carries a valid SHA1withRSA signature under
	 * the app's license key and names full_version as its productId. A missing intent, missing
	 * extras, a failed check or any exception while decoding, parsing or verifying all give false.
	 */
	private boolean isPurchaseVerified(Intent data) {
		if (data == null) {
			return false;
		}
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		if (purchaseData == null || dataSignature == null) {
			return false;
		}
		try {
			// The license key resource is decoded from Base64 as an X.509 public key, and the
			// signature is checked over the purchase JSON's UTF-8 bytes exactly as returned.
			byte[] keyBytes = Base64.decode(
					getString(R.string.app_license_key), Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(keyBytes));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(purchaseData.getBytes("UTF-8"));
			if (!sig.verify(Base64.decode(dataSignature, Base64.DEFAULT))) {
				return false;
			}
			return "full_version".equals(new JSONObject(purchaseData)
					.optString("productId"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Makes a floor item draggable toward one region, for items that have no drawer. A release
	 * inside the region shows the placed image, removes the floor view from the scene so it cannot
	 * score twice, and adds one point. A release elsewhere puts the item back at the margins it
	 * was given.
	 */
	public void setTouchEvent(final ImageView imgV_Floor,
			final ImageView imgV_Placed, final int res_id,
			final int res_id_placed, final Region region, final int leftMargin,
			final int bottomMargin) {
		imgV_Floor.setOnTouchListener(new ImageView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				final int action = event.getActionMasked();

				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				int[] Size;
				switch (action) {

				case MotionEvent.ACTION_UP:
					// The region test uses the raw point where the finger lifts, not the item's
					// bounds.
					if (region.contains(X, Y)) {

						imgV_Placed.setImageResource(res_id_placed);
						imgV_Placed.setVisibility(View.VISIBLE);

						imgV_Floor.setImageResource(0);
						imgV_Floor.setVisibility(View.INVISIBLE);
						layout_Character.removeView(imgV_Floor);

						total_Item_Ctn++;
						refresh_txt_Score();
						show_Complete_Dialog();

					} else {
						RLParams = (RelativeLayout.LayoutParams) imgV_Floor
								.getLayoutParams();
						RLParams.leftMargin = leftMargin;
						RLParams.bottomMargin = bottomMargin;

						imgV_Floor.setLayoutParams(RLParams);
					}
					break;

				case MotionEvent.ACTION_MOVE:
					Size = getResourceSize(res_id, ratio);
					RLParams = (RelativeLayout.LayoutParams) imgV_Floor
							.getLayoutParams();
					// Centres the image under the finger, with left = X - w/2 and bottom = H - Y -
					// h/2. For example, H=720, Y=300 and h=80 give a bottom margin of 380.
					RLParams.leftMargin = X - (int) (Size[0] * 0.5);
					RLParams.bottomMargin = display.heightPixels - Y
							- (int) (Size[1] * 0.5);
					imgV_Floor.setLayoutParams(RLParams);
					break;
				case MotionEvent.ACTION_DOWN:

					RLParams = (RelativeLayout.LayoutParams) imgV_Floor
							.getLayoutParams();
					_xDelta = X - RLParams.leftMargin;
					_yDelta = height - Y - RLParams.topMargin;

					// Raises the dragged item above the rest of the scene for the drag.
					imgV_Floor.bringToFront();
					break;

				}
				return true;
			}
		});
	}
	
	/**
	 * Drawer version of the drag listener, with the same drop rules. In addition, res_name picks
	 * the placed flag to set, and the drawer named by door_name opens while the item is over
	 * region_Drawer and closes on release.
	 */
	public void setTouchEvent(final ImageView imgV_Floor,
			final ImageView imgV_Placed, final int res_id,
			final int res_id_placed, final Region region, final int leftMargin,
			final int bottomMargin, final String res_name, final String door_name) {
		imgV_Floor.setOnTouchListener(new ImageView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				final int action = event.getActionMasked();

				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				int[] Size;
				switch (action) {

				case MotionEvent.ACTION_UP:
					if (region.contains(X, Y)) {

						// On a drop after the drawer opened, the placed image becomes visible and
						// its flag is set. Because the flag is now true, check_Door_Up below then
						// hides it together with the drawer, and it shows again whenever that
						// drawer is next opened.
						imgV_Placed.setImageResource(res_id_placed);
						imgV_Placed.setVisibility(View.VISIBLE);

						imgV_Floor.setImageResource(0);
						imgV_Floor.setVisibility(View.INVISIBLE);
						
						// A res_name that is not in this list sets no flag.
						if (!res_name.equals("no")) {
							if (res_name.equals("lensecase")) {
								lensecase_placed = true;
							}

							else if (res_name.equals("tool1")) {
								tool1_placed = true;
							}

							else if (res_name.equals("tool2")) {
								tool2_placed = true;
							}

							else if (res_name.equals("tool3")) {
								tool3_placed = true;
							}

							else if (res_name.equals("penlight")) {
								penlight_placed = true;
							}

							else if (res_name.equals("bandage")) {
								bandage_placed = true;
							}

							else if (res_name.equals("stethoscope")) {
								stethoscope_placed = true;
							}

							else if (res_name.equals("cotton")) {
								cotton_placed = true;
							}

							else if (res_name.equals("pen")) {
								pen_placed = true;
							} else if (res_name.equals("magnifying")) {
								magnifying_placed = true;
							} else if (res_name.equals("glasses")) {
								glasses_placed = true;
							} else if (res_name.equals("mask")) {
								mask_placed = true;
							}
						}
						
						
						layout_Character.removeView(imgV_Floor);

						total_Item_Ctn++;
						refresh_txt_Score();
						show_Complete_Dialog();

					} else {
						RLParams = (RelativeLayout.LayoutParams) imgV_Floor
								.getLayoutParams();
						RLParams.leftMargin = leftMargin;
						RLParams.bottomMargin = bottomMargin;

						imgV_Floor.setLayoutParams(RLParams);
					}
					
					// Runs on every release, hit or miss, so an open drawer closes.
					check_Door_Up(door_name);
					
					break;

				case MotionEvent.ACTION_MOVE:
					Size = getResourceSize(res_id, ratio);
					RLParams = (RelativeLayout.LayoutParams) imgV_Floor
							.getLayoutParams();
					RLParams.leftMargin = X - (int) (Size[0] * 0.5);
					RLParams.bottomMargin = display.heightPixels - Y
							- (int) (Size[1] * 0.5);
					imgV_Floor.setLayoutParams(RLParams);
					
					// The drawer opens and closes to follow the finger on each move.
					check_Door_Move(door_name, X, Y);
					
					break;
				case MotionEvent.ACTION_DOWN:

					RLParams = (RelativeLayout.LayoutParams) imgV_Floor
							.getLayoutParams();
					_xDelta = X - RLParams.leftMargin;
					_yDelta = height - Y - RLParams.topMargin;

					imgV_Floor.bringToFront();
					break;

				}
				return true;
			}
		});
	}
	
	/**
	 * Opens or closes the named drawer as the drag point enters or leaves region_Drawer. Opening
	 * shows the drawer image and the items already placed in it; closing plays the drawer sound
	 * when sound is on and nothing is playing, then hides them. door_opened makes each change
	 * happen once per crossing. drawer1 holds the lens case, stethoscope, cotton and pen; drawer2
	 * the magnifier, penlight, tool1 and glasses; drawer3 the mask, tool2, tool3 and bandage.
	 */
	public void check_Door_Move(String door_name, int X, int Y){

		if( door_name.equals("drawer1") ){
			if( region_Drawer.contains(X, Y) ){
				if( !door_opened ){
					door_opened = true;
					imgV_Drawer1.setVisibility(View.VISIBLE);
					if( lensecase_placed ) imgV_Lense_Case.setVisibility(View.VISIBLE);
					if( stethoscope_placed ) imgV_Stethoscope.setVisibility(View.VISIBLE);
					if( cotton_placed ) imgV_Cotton.setVisibility(View.VISIBLE);
					if( pen_placed ) imgV_Pen.setVisibility(View.VISIBLE);
				}
			}
			
			else{
				if( door_opened ){
					door_opened = false;
					// Replaces the effect player only when its sound has finished, so a running
					// sound is not cut off, and releases the old player first.
					if (btn_spk_flag && !effect_Mp.isPlaying()) {
						effect_Mp.release();
						effect_Mp = MediaPlayer.create(getApplicationContext(),
								R.raw.drawer_closed);
						effect_Mp.setLooping(false);
						effect_Mp.setVolume(1f, 1f);
						effect_Mp.start();
					}
					imgV_Drawer1.setVisibility(View.INVISIBLE);
					if( lensecase_placed ) imgV_Lense_Case.setVisibility(View.INVISIBLE);
					if( stethoscope_placed ) imgV_Stethoscope.setVisibility(View.INVISIBLE);
					if( cotton_placed ) imgV_Cotton.setVisibility(View.INVISIBLE);
					if( pen_placed ) imgV_Pen.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		else if( door_name.equals("drawer2") ){
			if( region_Drawer.contains(X, Y) ){
				if( !door_opened ){
					door_opened = true;
					imgV_Drawer2.setVisibility(View.VISIBLE);
					if( magnifying_placed ) imgV_Magnifying.setVisibility(View.VISIBLE);
					if( penlight_placed ) imgV_PenLight.setVisibility(View.VISIBLE);
					if( tool1_placed ) imgV_Tool1.setVisibility(View.VISIBLE);
					if( glasses_placed ) imgV_Glasses.setVisibility(View.VISIBLE);
				}
			}
			
			else{
				if( door_opened ){
					door_opened = false;
					if (btn_spk_flag && !effect_Mp.isPlaying()) {
						effect_Mp.release();
						effect_Mp = MediaPlayer.create(getApplicationContext(),
								R.raw.drawer_closed);
						effect_Mp.setLooping(false);
						effect_Mp.setVolume(1f, 1f);
						effect_Mp.start();
					}
					imgV_Drawer2.setVisibility(View.INVISIBLE);
					if( magnifying_placed ) imgV_Magnifying.setVisibility(View.INVISIBLE);
					if( penlight_placed ) imgV_PenLight.setVisibility(View.INVISIBLE);
					if( tool1_placed ) imgV_Tool1.setVisibility(View.INVISIBLE);
					if( glasses_placed ) imgV_Glasses.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		else if( door_name.equals("drawer3") ){
			if( region_Drawer.contains(X, Y) ){
				if( !door_opened ){
					door_opened = true;
					imgV_Drawer3.setVisibility(View.VISIBLE);
					if( mask_placed ) imgV_Mask.setVisibility(View.VISIBLE);
					if( tool2_placed ) imgV_Tool2.setVisibility(View.VISIBLE);
					if( tool3_placed ) imgV_Tool3.setVisibility(View.VISIBLE);
					if( bandage_placed ) imgV_Bandage.setVisibility(View.VISIBLE);
				}
			}
			
			else{
				if( door_opened ){
					door_opened = false;
					if (btn_spk_flag && !effect_Mp.isPlaying()) {
						effect_Mp.release();
						effect_Mp = MediaPlayer.create(getApplicationContext(),
								R.raw.drawer_closed);
						effect_Mp.setLooping(false);
						effect_Mp.setVolume(1f, 1f);
						effect_Mp.start();
					}
					imgV_Drawer3.setVisibility(View.INVISIBLE);
					if( mask_placed ) imgV_Mask.setVisibility(View.INVISIBLE);
					if( tool2_placed ) imgV_Tool2.setVisibility(View.INVISIBLE);
					if( tool3_placed ) imgV_Tool3.setVisibility(View.INVISIBLE);
					if( bandage_placed ) imgV_Bandage.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Closes the named drawer on release if it is open, with the same sound and hiding as leaving
	 * region_Drawer in check_Door_Move.
	 */
	public void check_Door_Up(String door_name){
		
		if( door_name.equals("drawer1") ){
			if( door_opened ){
				door_opened = false;
				if (btn_spk_flag && !effect_Mp.isPlaying()) {
					effect_Mp.release();
					effect_Mp = MediaPlayer.create(getApplicationContext(),
							R.raw.drawer_closed);
					effect_Mp.setLooping(false);
					effect_Mp.setVolume(1f, 1f);
					effect_Mp.start();
				}
				imgV_Drawer1.setVisibility(View.INVISIBLE);
				if( lensecase_placed ) imgV_Lense_Case.setVisibility(View.INVISIBLE);
				if( stethoscope_placed ) imgV_Stethoscope.setVisibility(View.INVISIBLE);
				if( cotton_placed ) imgV_Cotton.setVisibility(View.INVISIBLE);
				if( pen_placed ) imgV_Pen.setVisibility(View.INVISIBLE);
			}
		}
		
		else if( door_name.equals("drawer2") ){
			if( door_opened ){
				door_opened = false;
				if (btn_spk_flag && !effect_Mp.isPlaying()) {
					effect_Mp.release();
					effect_Mp = MediaPlayer.create(getApplicationContext(),
							R.raw.drawer_closed);
					effect_Mp.setLooping(false);
					effect_Mp.setVolume(1f, 1f);
					effect_Mp.start();
				}
				imgV_Drawer2.setVisibility(View.INVISIBLE);
				if( magnifying_placed ) imgV_Magnifying.setVisibility(View.INVISIBLE);
				if( penlight_placed ) imgV_PenLight.setVisibility(View.INVISIBLE);
				if( tool1_placed ) imgV_Tool1.setVisibility(View.INVISIBLE);
				if( glasses_placed ) imgV_Glasses.setVisibility(View.INVISIBLE);
				
			}
		}
		
		else if( door_name.equals("drawer3") ){
			if( door_opened ){
				door_opened = false;
				if (btn_spk_flag && !effect_Mp.isPlaying()) {
					effect_Mp.release();
					effect_Mp = MediaPlayer.create(getApplicationContext(),
							R.raw.drawer_closed);
					effect_Mp.setLooping(false);
					effect_Mp.setVolume(1f, 1f);
					effect_Mp.start();
				}
				imgV_Drawer3.setVisibility(View.INVISIBLE);
				if( mask_placed ) imgV_Mask.setVisibility(View.INVISIBLE);
				if( tool2_placed ) imgV_Tool2.setVisibility(View.INVISIBLE);
				if( tool3_placed ) imgV_Tool3.setVisibility(View.INVISIBLE);
				if( bandage_placed ) imgV_Bandage.setVisibility(View.INVISIBLE);
				
			}
		}
		
	}
	
	/**
	 * General drag for any view. Each move centres the view under the finger, changing its top
	 * margin when TnB is "T" and its bottom margin otherwise; on release the view stays where it
	 * was dropped.
	 */
	public void setTouchEvent(final ImageView imgV, final int res_id, final String res_name, final String TnB) {
		imgV.setOnTouchListener(new ImageView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getActionMasked();
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				int[] Size;
				switch (action) {

				case MotionEvent.ACTION_UP:
					RLParams = (RelativeLayout.LayoutParams) imgV
							.getLayoutParams();
					float px_x = (float) RLParams.leftMargin
							/ display.widthPixels;
					float px_y;
					if( TnB.equals("T") )
						px_y = (float) RLParams.topMargin
								/ display.heightPixels;
					else
						px_y = (float) RLParams.bottomMargin
								/ display.heightPixels;
					break;

				case MotionEvent.ACTION_MOVE:
					Size = getResourceSize(res_id, ratio);
					RLParams = (RelativeLayout.LayoutParams) imgV
							.getLayoutParams();
					RLParams.leftMargin = X - (int) (Size[0] * 0.5);
					// For bottom anchoring, bottom = H - Y - h/2. For example, H=720, Y=500 and
					// h=100 give 170.
					if (TnB.equals("T"))
						RLParams.topMargin = Y - (int) (Size[1] * 0.5);
					else
						RLParams.bottomMargin = display.heightPixels - Y
								- (int) (Size[1] * 0.5);
					imgV.setLayoutParams(RLParams);
					break;

				}
				return true;
			}
		});
	}

}
