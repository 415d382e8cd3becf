/*
 * Runs a timed cleanup round for an operating-room scene. The player drags 21 scattered items onto
 * target regions, sweeps four dirt spots with a broom and wipes two with a sponge, for 27 counted
 * actions in all. onCreate sizes everything from the display and a background ratio, builds the
 * hit regions before the draggable views that capture them, and starts a 500 ms countdown tick and
 * a 200 ms heartbeat animation. Each counted action bumps total_Item_Ctn and calls
 * show_Complete_Dialog, which moves the round through its tool phases to the success panel, while
 * the tick opens the failure panel after 45 seconds. timer_Flag is the run state shared by the
 * tick, the heartbeat and the dialogs, and purchased_full from DBManager decides whether banner
 * and interstitial ads exist.
 */
package com.drarotra.cleanhospital;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class OperatingRoom extends SharingPanda {

	/**
	 * Run state shared by the tick handler, set_HeartBeat and the dialogs. 0 keeps the countdown
	 * and heartbeat rescheduling, 1 pauses them (purchase dialog, time up), and 3 makes
	 * handleMessage ignore ticks entirely (end panel, onDestroy).
	 */
	int timer_Flag = 0;
	/**
	 * Seconds left in the round. Each 500 ms tick subtracts 0.5, so 45 lasts 90 ticks; it is a
	 * float so the half-second steps stay exact, and it is truncated with (int) wherever it is
	 * shown.
	 */
	float remain_Time = 45;
	int interest_show_flag = 0;
	/**
	 * Number of completed actions: each drop inside a target region, broom sweep or sponge wipe
	 * adds one. show_Complete_Dialog compares it with 21, 25 and complete_Cnt to move the round
	 * between phases.
	 */
	int total_Item_Ctn = 0;
	/**
	 * Actions needed to finish: 21 draggable floor items plus 4 broom spots (dirt indices 0, 1, 4,
	 * 5) plus 2 sponge spots (2 and 3) gives 27.
	 */
	static final int complete_Cnt = 27;

	/**
	 * btn_menu_flag records whether the top menu buttons are currently built; btn_spk_flag mirrors
	 * the SPEAKER_FLAG row in the database and decides whether music and sound effects play.
	 */
	boolean btn_menu_flag, btn_spk_flag;

	DisplayMetrics display;

	MediaPlayer back_Mp;

	RelativeLayout layout_Character, layout_Buttons, layout_Top_Buttons, layout_Background;
	/**
	 * Overlay layers switched between VISIBLE and INVISIBLE. background_Dialog holds layout_Dialog
	 * as its first child, which show_Exit_Dialog relies on when it clears only the later children.
	 */
	RelativeLayout layout_Dialog, background_Dialog, background_Photo, background_Album, layout_Purchase_Dialog, layout_InApp_Purchase_Dialog;
	ImageView imgV_Top_Menu, imgV_Top_Exit, imgV_Top_Home, imgV_Top_Speaker;
	ImageView imgV_Time_HeartBeat;
	FontFitTextView txt_Score, txt_Time;
	RelativeLayout.LayoutParams RLParams;

	/**
	 * hint_on tracks whether the hint image is currently shown while it blinks; hint_btn_clicked
	 * blocks a second blink sequence until setHint has run five steps.
	 */
	ImageView imgV_Hint, imgV_Btn_Hint;
	boolean hint_on, hint_btn_clicked;

	/**
	 * ads_height is the banner height in pixels, or 0 with the full version, and lifts
	 * bottom-anchored views above the banner. hint_cnt counts blink steps; sponge_cnt counts
	 * finished sponge wipes and hides the sponge at 2.
	 */
	int height, ads_height, hint_cnt, broom_cnt, sponge_cnt;
	int _xDelta, _yDelta;
	/**
	 * Tick number passed to progressBar. It starts at 1 and is incremented after each tick, so
	 * progressBar sees 90 on the tick that takes remain_Time from 0.5 to 0.
	 */
	int length = 1;
	/**
	 * heartbeat_cnt selects the next of four heartbeat frames (0 to 3). time_display_flag
	 * alternates each tick so the time label is rewritten only on every second tick, once per
	 * second.
	 */
	int heartbeat_cnt;
	boolean time_display_flag;
	// ad
	private InterstitialAd interest;
	AdView mAdView;

	/**
	 * Drop targets built by getRegions from screen fractions. Each draggable floor item is tested
	 * against one of these on release, and region_Drawer also opens and closes the drawers while
	 * an item is dragged over it.
	 */
	Region region_Drawer, region_Bottle123, region_Mask_Bandage_Bottle4,
			region_Blood_Spuit, region_Hammer_Respirator_Tool2;

	TextView txt;
	ImageView imgV_Mask, imgV_Mask_Floor;
	ImageView imgV_Medicine, imgV_Medicine_Floor;
	ImageView imgV_Needle, imgV_Needle_Floor;
	ImageView imgV_Pen, imgV_Pen_Floor;
	ImageView imgV_Scissors, imgV_Scissors_Floor;
	ImageView imgV_Syringe, imgV_Syringe_Floor;
	ImageView imgV_Operating_Knife, imgV_Operating_Knife_Floor;
	ImageView imgV_Stethoscope, imgV_Stethoscope_Floor;
	ImageView imgV_Bandaid, imgV_Bandaid_Floor;
	ImageView imgV_Tool1, imgV_Tool1_Floor;
	ImageView imgV_Tool2, imgV_Tool2_Floor;
	ImageView imgV_EyeMask, imgV_EyeMask_Floor;
	ImageView imgV_Respirator, imgV_Respirator_Floor;
	ImageView imgV_Hammer, imgV_Hammer_Floor;
	ImageView imgV_Spuit, imgV_Spuit_Floor;
	ImageView imgV_Blood, imgV_Blood_Floor;
	ImageView imgV_Cotton, imgV_Cotton_Floor;
	ImageView imgV_Drawer2;
	ImageView imgV_Bottle1, imgV_Bottle2, imgV_Bottle3, imgV_Bottle4;
	ImageView imgV_Bottle1_Floor, imgV_Bottle2_Floor, imgV_Bottle3_Floor,
			imgV_Bottle4_Floor;

	/**
	 * Open state of whichever drawer is being dragged toward. Both drawers share this one flag and
	 * the same region_Drawer; the door name passed to the drawer methods decides which drawer
	 * image is toggled.
	 */
	boolean door_opened;
	/**
	 * Set once an item has been dropped into drawer 1 (pen, knife, needle, scissors, tool1) or
	 * drawer 2 (syringe, stethoscope, bandaid, medicine); the drawer methods show these placed
	 * images only while their drawer is open.
	 */
	boolean pen_placed, operating_knife_placed, needle_placed,
			scissors_placed, tool1_placed;
	boolean syringe_placed, stethoscope_placed, bandaid_placed,
			medicine_placed;

	ImageView imgV_Drawer1;
	/**
	 * Six dirt spots: indices 0, 1, 4 and 5 are cleared by the broom, 2 and 3 by the sponge.
	 * dirt_Complete keeps a spot from being counted twice, and region_Dirt holds its rectangle in
	 * raw touch coordinates.
	 */
	boolean[] dirt_Complete = new boolean[6];
	Region[] region_Dirt = new Region[6];
	ImageView imgV_Broom, imgV_Dust_Pan;
	ImageView imgV_Sponge_Swipe;

	/**
	 * Database helper for the purchase, speaker and status flags and the promoted app lists; it is
	 * opened in onCreate and closed in onDestroy.
	 */
	DBManager dbManager;
	/**
	 * Scale factors from getLayoutSizeRatio for the background resource. Every size and position
	 * helper takes them, so images keep their proportion to the background on any screen.
	 */
	float ratio[];
	// IAB
	IabHelper mHelper;
	IInAppBillingService mService;

	/**
	 * 1 when the database says the full version is owned; any other value keeps the banner and
	 * interstitial ads active.
	 */
	int purchased_full;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operating_room);

		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Display metrics and ratio are read first because every view placed below derives its
		// size and position from them.
		display = getDisplaySpec();
		ratio = getLayoutSizeRatio(display, R.mipmap.bg_operating_room);

		getIntent().getExtras();

		// The database must be open before the purchase and speaker flags are read further down.
		dbManager = new DBManager(getApplicationContext(), "FINGER.db", null, 1);

		// in app
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// The connection result arrives later through mServiceConn, so mService stays null until
		// the service is bound.
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn,
				Context.BIND_AUTO_CREATE);

		String base64EncodedPublicKey = getString(R.string.app_license_key);
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

		// The setup listener calls AlreadyPurchaseItems whatever the result, since the failure
		// branch has an empty body.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
				}
				AlreadyPurchaseItems();
			}
		});

		// Read once here; setBuy rereads it after a verified purchase.
		purchased_full = dbManager.getPurchaseFullFlag();

		ads_height = 0;
		// Ads are built only without the full version, so mAdView and interest stay null
		// otherwise; onDestroy, the dialogs and the home button test purchased_full before
		// touching them.
		if (purchased_full != 1)
		{
			mAdView = (AdView) findViewById(R.id.adView);
			final AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);

					// A failed banner load retries at once with the same request.
					mAdView.loadAd(adRequest);
				}
			});

			// Converts 50 dp to pixels for the banner height; at a screen density of 2.0 this
			// gives 100 px, which becomes ads_height.
			ads_height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
							.getDisplayMetrics());

			RLParams = getRLParams(display.widthPixels, ads_height,
					RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.ALIGN_PARENT_BOTTOM);
			mAdView.setLayoutParams(RLParams);

			// The banner is requested only when online; offline it stays empty.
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

					// A failed interstitial load is retried through requestNewInterstitial, which
					// checks the connection first.
					requestNewInterstitial();
				}
			});
			// The first interstitial is requested now so one may be ready when the quit overlay,
			// home button or end panel tries to show it.
			requestNewInterstitial();
		}
		// back ground sound
		back_Mp = MediaPlayer.create(this, R.raw.candy_valley_short);
		back_Mp.setVolume(0.2f, 0.2f);
		back_Mp.setLooping(true);

		// effect_Mp gets a player up front so the drawer and cleaning code can call isPlaying and
		// release on it without a null check.
		effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.drawer_closed);
		effect_Mp.setLooping(false);
		effect_Mp.setVolume(1, 1);

		if (dbManager.getSpkFlag() == 0){
			btn_spk_flag = false;
		}else{
			btn_spk_flag = true;
			back_Mp.start();
		}

		// /layout background
		layout_Background = (RelativeLayout) findViewById(R.id.layout_Background);
		layout_Character = (RelativeLayout) findViewById(R.id.layout_Character);
		layout_Buttons = (RelativeLayout) findViewById(R.id.layout_Buttons);
		layout_Top_Buttons = (RelativeLayout) findViewById(R.id.layout_Top_Buttons);

		background_Dialog = (RelativeLayout) findViewById(R.id.background_Dialog);
		background_Dialog.setVisibility(View.INVISIBLE);
		// layout_Dialog is added before anything else, making it child 0 of background_Dialog; the
		// end-of-round panel is drawn into it while the quit overlay uses children 1 and up.
		layout_Dialog = new RelativeLayout(this);
		RLParams = getRLParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.ALIGN_PARENT_BOTTOM);
		background_Dialog.addView(layout_Dialog, RLParams);

		background_Photo = (RelativeLayout) findViewById(R.id.background_photo);
		background_Photo.setVisibility(View.INVISIBLE);

		background_Album = (RelativeLayout) findViewById(R.id.background_Album);
		background_Album.setVisibility(View.INVISIBLE);

		layout_Purchase_Dialog = (RelativeLayout) findViewById(R.id.layout_Purchase_Dialog);
		layout_Purchase_Dialog.setVisibility(View.INVISIBLE);

		layout_InApp_Purchase_Dialog = (RelativeLayout) findViewById(R.id.layout_InApp_Purchase_Dialog);
		layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);

		// block
		layout_InApp_Purchase_Dialog.setOnClickListener(new View.OnClickListener() {
			// The empty handler makes the overlay clickable, so taps on a visible dialog layer are
			// consumed and do not reach the game views underneath; the same is done for the other
			// four layers.
			public void onClick(View v) {
			}
		});

		layout_Purchase_Dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		background_Album.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		background_Photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		background_Dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		// Regions must exist before setViews, because setViews passes the region fields into
		// setTouchEvent, whose listeners keep the values they were given at that moment.
		getRegions();
		setViews();

		// ##############################################
		// Hint Image View
		// ##############################################

		imgV_Hint = new ImageView(this);
		RLParams = setImageView(imgV_Hint, layout_Buttons, R.mipmap.bg_operating_room, ratio, display.widthPixels*0, 0, 3, "T");

		// Top Menu Button
		imgV_Top_Menu = new ImageView(this);
		RLParams = setImageView(imgV_Top_Menu, layout_Buttons,
				R.mipmap.btn_top_menu, ratio, (int) (display.widthPixels * 0.02),
				(int) (display.heightPixels * 0.02), "T");
		// Toggles the top menu by building its buttons with set_Top_Buttons or removing every
		// child of layout_Top_Buttons; btn_menu_flag remembers which state is current.
		imgV_Top_Menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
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

		// Topic bar
		int[] Size;

		ImageView imgV_Bg_Score = new ImageView(this);
		RLParams = setImageView(imgV_Bg_Score, layout_Buttons,
				R.mipmap.bg_score, ratio, (int) (display.widthPixels * 0.17),
				(int) (display.heightPixels * 0.04), "T");

		Size = getResourceSize(R.mipmap.bg_score, ratio);
		txt_Score = new FontFitTextView(this, "height", (int) (Size[1] * 0.47));
		RLParams = getRLParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) (Size[1] * 0.8), RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.ALIGN_PARENT_TOP);
		// The count and the total label are both right-anchored at 82 percent of the width minus a
		// share of the score background width. With a 1000 px screen and a 200 px background the
		// count gets 820 - 100 = 720 px and the total 820 - 170 = 650 px, so the total sits just
		// to its right.
		RLParams.rightMargin = (int) (display.widthPixels * 0.82 - Size[0]* 0.5);
		RLParams.topMargin = (int) (display.heightPixels * 0.04 + (Size[1]) * 0.1);
		layout_Buttons.addView(txt_Score, RLParams);
		txt_Score.setText(String.valueOf(total_Item_Ctn));
		txt_Score.setSingleLine();
		txt_Score.setTextColor(Color.BLACK);
		txt_Score.setGravity(Gravity.CENTER);

		Size = getResourceSize(R.mipmap.bg_score, ratio);
		FontFitTextView txt_Total_Score = new FontFitTextView(this,
				"height", (int) (Size[1] * 0.45));
		RLParams = getRLParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) (Size[1] * 0.8), RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.ALIGN_PARENT_TOP);
		RLParams.rightMargin = (int) (display.widthPixels * 0.82 - Size[0]* 0.85);
		RLParams.topMargin = (int) (display.heightPixels * 0.04 + (Size[1]) * 0.1);
		layout_Buttons.addView(txt_Total_Score, RLParams);
		txt_Total_Score.setText(" / " + String.valueOf(complete_Cnt));
		txt_Total_Score.setSingleLine();
		txt_Total_Score.setGravity(Gravity.CENTER);

		ImageView imgV_Time_Bg = new ImageView(this);
		RLParams = setImageView(imgV_Time_Bg, layout_Buttons,
				R.mipmap.bg_time, ratio, (int) (display.widthPixels * 0.46),
				(int) (display.heightPixels * 0.025), "T");

		imgV_Time_HeartBeat = new ImageView(this);
		RLParams = setImageView(imgV_Time_HeartBeat, layout_Buttons, R.mipmap.score_1, ratio,
				(int)(display.widthPixels*0.475), (int)(display.heightPixels*0.043), "T");

		Size = getResourceSize(R.mipmap.bg_score, ratio);
		txt_Time = new FontFitTextView(this, "height", (int) (Size[1] * 0.45));
		RLParams = getRLParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) (Size[1] * 0.8), RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.ALIGN_PARENT_TOP);
		RLParams.rightMargin = (int) (display.widthPixels * 0.2027);
		RLParams.topMargin = (int) (display.heightPixels * 0.04 + (Size[1]) * 0.1);
		layout_Buttons.addView(txt_Time, RLParams);
		// Shows the starting time; with remain_Time at 45 this gives "00 : 45". The minute branch
		// covers values above 60.
		if (remain_Time > 60) {
			txt_Time.setText("01 : "
					+ String.valueOf((int) (remain_Time - 60)));
		} else {
			txt_Time.setText("00 : "
					+ String.valueOf((int) (remain_Time)));
		}
		txt_Time.setSingleLine();
		txt_Time.setGravity(Gravity.CENTER);

		setTouchEvent(txt_Time);

		ImageView imgV_Btn_Cart = new ImageView(this);
		RLParams = setImageView(imgV_Btn_Cart, layout_Buttons, R.mipmap.btn_cart, ratio,
				(int)(display.widthPixels*0.85), (int)(display.heightPixels*0.02), "T");
		// The cart opens the purchase dialog, which also pauses the countdown.
		imgV_Btn_Cart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show_InApp_Purchase_Dialog();
			}
		});

		hint_btn_clicked = false;
		Size = getResourceSize(R.mipmap.btn_hint, ratio);
		imgV_Btn_Hint = new ImageView(this);
		// Places the hint button in the bottom-right corner above the banner: with a 720 px tall
		// screen, a 100 px banner and an 80 px button, its top offset is 720 - 120 - 80 = 520 px.
		RLParams = setImageView(imgV_Btn_Hint, layout_Buttons, R.mipmap.btn_hint, ratio, (int) (display.widthPixels-Size[0]),
				(int) (display.heightPixels- ads_height*1.2 - Size[1]), "T");
		imgV_Btn_Hint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Clicks are ignored while a blink sequence runs; setHint clears hint_btn_clicked
				// on its fifth step.
				if (!hint_btn_clicked) {
					hint_btn_clicked = true;
					hint_cnt = 0;
					imgV_Hint.setImageResource(R.mipmap.hint_operating);
					hint_on = true;
					setHint();
				}
			}
		});
		heartbeat_cnt = 0;
		time_display_flag = false;
		// Starts the countdown: the first tick fires after 500 ms and each tick schedules the next
		// while timer_Flag is 0. set_HeartBeat starts its own 200 ms loop beside it.
		handler.sendEmptyMessageDelayed(0, 500);
		set_HeartBeat();
	}
	/**
	 * Shows the next of four heartbeat frames and reschedules itself every 200 ms, so one full
	 * beat takes 800 ms. When timer_Flag is not 0 it neither changes the frame nor reschedules, so
	 * after a pause something must call it again, as the purchase dialog's close button does.
	 */
	public void set_HeartBeat(){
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
			// A new Handler on the main thread posts the next frame; the chain ends the first time
			// the timer_Flag check fails.
			Handler tHandler1 = new Handler();
			tHandler1.postDelayed(new Runnable() {
				@Override
				public void run() {
					set_HeartBeat();
				}
			}, 200);
		}
	}
	/**
	 * Builds the scene inside layout_Character in drawing order: background, shelf and drawer
	 * images, the six dirt spots, the draggable floor items, then the cleaning tools. Views added
	 * later draw above earlier ones, so the floor items lie over the dirt and the broom over the
	 * dust pan. It reads the region fields set by getRegions and fills region_Dirt, dirt_Complete
	 * and the tool views used by the touch listeners and animations.
	 */
	public void setViews() {
		ImageView imgV_Bg = new ImageView(this);
		RLParams = setImageView(imgV_Bg, layout_Character, R.mipmap.bg_operating_room, ratio, display.widthPixels*0, display.heightPixels*0, "T");

		imgV_EyeMask = new ImageView(this);
		RLParams = setImageView(imgV_EyeMask, layout_Character, R.mipmap.operating_eye_mask_org, ratio, (int) (display.widthPixels*0.8181),
				(int) (display.heightPixels*0.4461), 3, "T");

		imgV_Bottle1 = new ImageView(this);
		RLParams = setImageView(imgV_Bottle1, layout_Character, R.mipmap.operating_bottle1_org, ratio, (int) (display.widthPixels*0.7917),
				(int) (display.heightPixels*0.3422), 3, "T");

		imgV_Bottle2 = new ImageView(this);
		RLParams = setImageView(imgV_Bottle2, layout_Character, R.mipmap.operating_bottle2_org, ratio, (int) (display.widthPixels*0.85),
				(int) (display.heightPixels*0.3422), 3, "T");


		imgV_Bottle3 = new ImageView(this);
		RLParams = setImageView(imgV_Bottle3, layout_Character, R.mipmap.operating_bottle3_org, ratio,  (int) (display.widthPixels*0.9208),
				(int) (display.heightPixels*0.3516), 3, "T");

		imgV_Bottle4 = new ImageView(this);
		RLParams = setImageView(imgV_Bottle4, layout_Character, R.mipmap.operating_bottle4_org, ratio,  (int) (display.widthPixels*0.9542),
				(int) (display.heightPixels*0.4398), 3, "T");

		imgV_Blood = new ImageView(this);
		RLParams = setImageView(imgV_Blood, layout_Character, R.mipmap.operating_blood_org, ratio, (int) (display.widthPixels*0.0417),
				(int) (display.heightPixels*0.5726), 3, "T");

		imgV_Cotton = new ImageView(this);
		RLParams = setImageView(imgV_Cotton, layout_Character, R.mipmap.operating_cotton_ball_org, ratio, (int) (display.widthPixels*0.8542),
				(int) (display.heightPixels*0.4609), 3, "T");

		imgV_Drawer2 = new ImageView(this);
		RLParams = setImageView(imgV_Drawer2, layout_Character, R.mipmap.operating_drawer2, ratio, (int) (display.widthPixels*0.7722),
				(int) (display.heightPixels*0.5742), "T");
		// Both drawer images start hidden; check_Door_Move shows one only while an item is dragged
		// over region_Drawer.
		imgV_Drawer2.setVisibility(View.INVISIBLE);

		imgV_Bandaid = new ImageView(this);
		RLParams = setImageView(imgV_Bandaid, layout_Character, R.mipmap.operating_bandaid_org, ratio, (int) (display.widthPixels*0.8222),
				(int) (display.heightPixels*0.5883), 3, "T");

		imgV_Medicine = new ImageView(this);
		RLParams = setImageView(imgV_Medicine, layout_Character, R.mipmap.operating_medicine_org, ratio, (int) (display.widthPixels*0.8889),
				(int) (display.heightPixels*0.5875), 3, "T");

		imgV_Syringe = new ImageView(this);
		RLParams = setImageView(imgV_Syringe, layout_Character, R.mipmap.operating_syringe_org, ratio, (int) (display.widthPixels*0.9264),
				(int) (display.heightPixels*0.5883), 3, "T");

		imgV_Drawer1 = new ImageView(this);
		RLParams = setImageView(imgV_Drawer1, layout_Character, R.mipmap.operating_drawer1, ratio, (int) (display.widthPixels*0.7722),
				(int) (display.heightPixels*0.507), "T");
		imgV_Drawer1.setVisibility(View.INVISIBLE);

		imgV_Mask = new ImageView(this);
		RLParams = setImageView(imgV_Mask, layout_Character, R.mipmap.operating_mask_org, ratio,  (int) (display.widthPixels*0.7805),
				(int) (display.heightPixels*0.4437), 3, "T");

		imgV_Needle = new ImageView(this);
		RLParams = setImageView(imgV_Needle, layout_Character, R.mipmap.operating_needle_org, ratio,  (int) (display.widthPixels*0.7847),
				(int) (display.heightPixels*0.4961), 3, "T");

		imgV_Pen = new ImageView(this);
		RLParams = setImageView(imgV_Pen, layout_Character, R.mipmap.operating_pen_org, ratio, (int) (display.widthPixels*0.7958),
				(int) (display.heightPixels*0.507), 3, "T");

		imgV_Respirator = new ImageView(this);
		RLParams = setImageView(imgV_Respirator, layout_Character, R.mipmap.operating_respirator_org, ratio, (int) (display.widthPixels*0.1167),
				(int) (display.heightPixels*0.6398), 3, "T");

		imgV_Scissors = new ImageView(this);
		RLParams = setImageView(imgV_Scissors, layout_Character, R.mipmap.operating_scissor_org, ratio,  (int) (display.widthPixels*0.8653),
				(int) (display.heightPixels*0.507), 3, "T");

		imgV_Spuit = new ImageView(this);
		RLParams = setImageView(imgV_Spuit, layout_Character, R.mipmap.operating_spuit_org, ratio, (int) (display.widthPixels*0.1403),
				(int) (display.heightPixels*0.6039), 3, "T");

		imgV_Stethoscope = new ImageView(this);
		RLParams = setImageView(imgV_Stethoscope, layout_Character, R.mipmap.operating_stethoscope_org, ratio, (int) (display.widthPixels*0.7833),
				(int) (display.heightPixels*0.5875), 3, "T");

		imgV_Tool1 = new ImageView(this);
		RLParams = setImageView(imgV_Tool1, layout_Character, R.mipmap.operating_tool1_org, ratio, (int) (display.widthPixels*0.94171),
				(int) (display.heightPixels*0.5062), 3, "T");

		imgV_Tool2 = new ImageView(this);
		RLParams = setImageView(imgV_Tool2, layout_Character, R.mipmap.operating_tool2_org, ratio, (int) (display.widthPixels*0.0514),
				(int) (display.heightPixels*0.6555), 3, "T");

		imgV_Hammer = new ImageView(this);
		RLParams = setImageView(imgV_Hammer,  layout_Character, R.mipmap.operating_hammer_org, ratio, (int) (display.widthPixels*0),
				(int) (display.heightPixels*0.6492), 3, "T");

		imgV_Operating_Knife = new ImageView(this);
		RLParams = setImageView(imgV_Operating_Knife, layout_Character, R.mipmap.operating_knife_org, ratio, (int) (display.widthPixels*0.8194),
				(int) (display.heightPixels*0.507), 3, "T");

		// Dirt spots are bottom-anchored, so each rectangle is converted to top-down screen
		// coordinates: top = heightPixels - bottomMargin - height, bottom = heightPixels -
		// bottomMargin. With heightPixels 720, bottomMargin 300 and height 60 the spot spans y 360
		// to 420, matching the raw Y values the broom and sponge listeners test.
		ImageView[] imgV_Dirt = new ImageView[6];
		Path p;

		imgV_Dirt[0] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[0], layout_Character, R.mipmap.dirt1, ratio, (int) (display.widthPixels * 0.4319), (int) (display.heightPixels * 0.4219), "B");
		p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width,
				display.heightPixels - RLParams.bottomMargin
						- RLParams.height, display.heightPixels
						- RLParams.bottomMargin);
		region_Dirt[0] = getRegion(p);

		imgV_Dirt[1] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[1], layout_Character, R.mipmap.dirt2, ratio, (int) (display.widthPixels * 0), (int) (display.heightPixels * 0.2297), "B");
		p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width,
				display.heightPixels - RLParams.bottomMargin
						- RLParams.height, display.heightPixels
						- RLParams.bottomMargin);
		region_Dirt[1] = getRegion(p);

		imgV_Dirt[2] = new ImageView(this);
		RLParams =setImageView(imgV_Dirt[2], layout_Character, R.mipmap.splash1, ratio, (int) (display.widthPixels * 0.0181), (int) (display.heightPixels * 0.7367), "B");
		p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width,
				display.heightPixels - RLParams.bottomMargin
						- RLParams.height, display.heightPixels
						- RLParams.bottomMargin);
		region_Dirt[2] = getRegion(p);

		imgV_Dirt[3] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[3], layout_Character, R.mipmap.splash2, ratio, (int) (display.widthPixels * 0.4319), (int) (display.heightPixels * 0.682), "B");
		p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width,
				display.heightPixels - RLParams.bottomMargin
						- RLParams.height, display.heightPixels
						- RLParams.bottomMargin);
		region_Dirt[3] = getRegion(p);

		imgV_Dirt[4] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[4], layout_Character, R.mipmap.trash1, ratio, (int) (display.widthPixels * 0.9139), (int) (display.heightPixels * 0.2297), "B");
		p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width,
				display.heightPixels - RLParams.bottomMargin
						- RLParams.height, display.heightPixels
						- RLParams.bottomMargin);
		region_Dirt[4] = getRegion(p);

		imgV_Dirt[5] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[5], layout_Character, R.mipmap.trash2, ratio, (int) (display.widthPixels * 0.0431), (int) (display.heightPixels * 0.1586), "B");
		p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width,
				display.heightPixels - RLParams.bottomMargin
						- RLParams.height, display.heightPixels
						- RLParams.bottomMargin);
		region_Dirt[5] = getRegion(p);

		imgV_Bandaid_Floor = new ImageView(this);
		// Some floor items rest at a bottom margin of ads_height, keeping them above the banner;
		// the same home margins go to setTouchEvent so a missed drop snaps back there.
		RLParams = setImageView(imgV_Bandaid_Floor, layout_Character, R.mipmap.operating_bandaid, ratio, (int) (display.widthPixels * 0.0792),
				display.heightPixels*0+ads_height, "B");
		// Drawer items use the longer overload, which adds the name that marks the item as placed
		// and the drawer that opens while it is dragged.
		setTouchEvent(imgV_Bandaid_Floor, imgV_Bandaid, R.mipmap.operating_bandaid, R.mipmap.operating_bandaid_org,
				region_Drawer, (int) (display.widthPixels * 0.0792),
				display.heightPixels*0+ads_height, "bandaid", "drawer2");

		imgV_Blood_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Blood_Floor, layout_Character, R.mipmap.operating_blood, ratio, (int) (display.widthPixels * 0.2194),
				(int) (display.heightPixels * 0.3), "B");
		// Items that do not go into a drawer use the seven-argument overload, which only tests the
		// drop region.
		setTouchEvent(imgV_Blood_Floor, imgV_Blood, R.mipmap.operating_blood,
				R.mipmap.operating_blood_org, region_Blood_Spuit,
				(int) (display.widthPixels * 0.2194),
				(int) (display.heightPixels * 0.3));

		imgV_Bottle1_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Bottle1_Floor, layout_Character, R.mipmap.operating_bottle1, ratio, (int) (display.widthPixels * 0.3055),
				(int) (display.heightPixels * 0.3906), "B");
		setTouchEvent(imgV_Bottle1_Floor, imgV_Bottle1, R.mipmap.operating_bottle1,
				R.mipmap.operating_bottle1_org, region_Bottle123,
				(int) (display.widthPixels * 0.3055),
				(int) (display.heightPixels * 0.3906));

		imgV_Bottle2_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Bottle2_Floor, layout_Character, R.mipmap.operating_bottle2, ratio, (int) (display.widthPixels * 0.8972),
				(int) (display.heightPixels * 0.0609), "B");
		setTouchEvent(imgV_Bottle2_Floor, imgV_Bottle2, R.mipmap.operating_bottle2,
				R.mipmap.operating_bottle2_org, region_Bottle123,
				(int) (display.widthPixels * 0.8972),
				(int) (display.heightPixels * 0.0609));

		imgV_Bottle3_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Bottle3_Floor, layout_Character, R.mipmap.operating_bottle3, ratio, (int) (display.widthPixels * 0.9333),
				(int) (display.heightPixels * 0.1672), "B");
		setTouchEvent(imgV_Bottle3_Floor, imgV_Bottle3, R.mipmap.operating_bottle3,
				R.mipmap.operating_bottle3_org, region_Bottle123,
				(int) (display.widthPixels * 0.9333),
				(int) (display.heightPixels * 0.1672));

		imgV_Bottle4_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Bottle4_Floor, layout_Character, R.mipmap.operating_bottle4, ratio, (int) (display.widthPixels * 0.0125),
				(int) (display.heightPixels * 0.0820), "B");
		setTouchEvent(imgV_Bottle4_Floor, imgV_Bottle4, R.mipmap.operating_bottle4,
				R.mipmap.operating_bottle4_org, region_Mask_Bandage_Bottle4,
				(int) (display.widthPixels * 0.0125),
				(int) (display.heightPixels * 0.0820));

		imgV_Cotton_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Cotton_Floor, layout_Character, R.mipmap.operating_cotton_ball, ratio, (int) (display.widthPixels * 0.6),
				display.heightPixels*0+ads_height, "B");
		setTouchEvent(imgV_Cotton_Floor, imgV_Cotton, R.mipmap.operating_cotton_ball,
				R.mipmap.operating_cotton_ball_org,
				region_Mask_Bandage_Bottle4, (int) (display.widthPixels * 0.6),
				display.heightPixels*0+ads_height);

		imgV_Mask_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Mask_Floor, layout_Character, R.mipmap.operating_mask, ratio, (int) (display.widthPixels * 0.4736),
				(int) (display.heightPixels * 0.2953), "B");
		setTouchEvent(imgV_Mask_Floor, imgV_Mask, R.mipmap.operating_mask,
				R.mipmap.operating_mask_org, region_Mask_Bandage_Bottle4,
				(int) (display.widthPixels * 0.4736),
				(int) (display.heightPixels * 0.2953));

		imgV_Hammer_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Hammer_Floor, layout_Character, R.mipmap.operating_hammer, ratio, (int) (display.widthPixels * 0.4347),
				(int) (display.heightPixels * 0.2453), "B");
		setTouchEvent(imgV_Hammer_Floor, imgV_Hammer, R.mipmap.operating_hammer,
				R.mipmap.operating_hammer_org,
				region_Hammer_Respirator_Tool2,
				(int) (display.widthPixels * 0.4347),
				(int) (display.heightPixels * 0.2453));

		imgV_Operating_Knife_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Operating_Knife_Floor, layout_Character, R.mipmap.operating_knife, ratio, (int) (display.widthPixels * 0.3833),
				(int) (display.heightPixels * 0.0179), "B");
		setTouchEvent(imgV_Operating_Knife_Floor, imgV_Operating_Knife,
				R.mipmap.operating_knife, R.mipmap.operating_knife_org,
				region_Drawer, (int) (display.widthPixels * 0.3833),
				(int) (display.heightPixels * 0.0179), "operating_knife", "drawer1");

		imgV_EyeMask_Floor = new ImageView(this);
		RLParams = setImageView(imgV_EyeMask_Floor, layout_Character, R.mipmap.operating_eye_mask, ratio, (int) (display.widthPixels * 0.6139),
				(int) (display.heightPixels * 0.0555), "B");
		setTouchEvent(imgV_EyeMask_Floor, imgV_EyeMask, R.mipmap.operating_eye_mask,
				R.mipmap.operating_eye_mask_org,
				region_Mask_Bandage_Bottle4, (int) (display.widthPixels * 0.6139),
				(int) (display.heightPixels * 0.0555));

		imgV_Medicine_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Medicine_Floor, layout_Character, R.mipmap.operating_medicine, ratio, (int) (display.widthPixels * 0.6194),
				(int) (display.heightPixels * 0.3883), "B");
		setTouchEvent(imgV_Medicine_Floor, imgV_Medicine, R.mipmap.operating_medicine,
				R.mipmap.operating_medicine_org,
				region_Drawer, (int) (display.widthPixels * 0.6194),
				(int) (display.heightPixels * 0.3883), "medicine", "drawer2");

		imgV_Needle_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Needle_Floor, layout_Character, R.mipmap.operating_needle, ratio, (int) (display.widthPixels * 0.3903),
				(int) (display.heightPixels * 0.3437), "B");
		setTouchEvent(imgV_Needle_Floor, imgV_Needle, R.mipmap.operating_needle,
				R.mipmap.operating_needle_org, region_Drawer,
				(int) (display.widthPixels * 0.3903),
				(int) (display.heightPixels * 0.3437), "needle", "drawer1");

		imgV_Pen_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Pen_Floor, layout_Character, R.mipmap.operating_pen, ratio, (int) (display.widthPixels * 0.3153),
				display.heightPixels*0+ads_height, "B");
		setTouchEvent(imgV_Pen_Floor, imgV_Pen, R.mipmap.operating_pen,
				R.mipmap.operating_pen_org, region_Drawer,
				(int) (display.widthPixels * 0.3153), display.heightPixels*0+ads_height,
				"pen", "drawer1");

		imgV_Respirator_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Respirator_Floor, layout_Character, R.mipmap.operating_respirator, ratio, (int) (display.widthPixels * 0.2042),
				(int) (display.heightPixels * 0.0828), "B");
		setTouchEvent(imgV_Respirator_Floor, imgV_Respirator,
				R.mipmap.operating_respirator, R.mipmap.operating_respirator_org,
				region_Hammer_Respirator_Tool2,
				(int) (display.widthPixels * 0.2042),
				(int) (display.heightPixels * 0.0828));

		imgV_Scissors_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Scissors_Floor, layout_Character, R.mipmap.operating_scissor, ratio, (int) (display.widthPixels * 0.6736),
				(int) (display.heightPixels * 0.1359), "B");
		setTouchEvent(imgV_Scissors_Floor, imgV_Scissors, R.mipmap.operating_scissor,
				R.mipmap.operating_scissor_org,
				region_Drawer, (int) (display.widthPixels * 0.6736),
				(int) (display.heightPixels * 0.1359), "scissors", "drawer1");

		imgV_Spuit_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Spuit_Floor, layout_Character, R.mipmap.operating_spuit, ratio, (int) (display.widthPixels * 0.7417),
				(int) (display.heightPixels * 0.2484), "B");
		setTouchEvent(imgV_Spuit_Floor, imgV_Spuit, R.mipmap.operating_spuit,
				R.mipmap.operating_spuit_org, region_Blood_Spuit,
				(int) (display.widthPixels * 0.7417),
				(int) (display.heightPixels * 0.2484));

		imgV_Stethoscope_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Stethoscope_Floor, layout_Character, R.mipmap.operating_stethoscope, ratio, (int) (display.widthPixels * 0.1889),
				(int) (display.heightPixels * 0.2422), "B");
		setTouchEvent(imgV_Stethoscope_Floor, imgV_Stethoscope,
				R.mipmap.operating_stethoscope,
				R.mipmap.operating_stethoscope_org,
				region_Drawer, (int) (display.widthPixels * 0.1889),
				(int) (display.heightPixels * 0.2422), "stethoscope",
				"drawer2");

		imgV_Syringe_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Syringe_Floor, layout_Character, R.mipmap.operating_syringe, ratio, (int) (display.widthPixels * 0.4167),
				(int) (display.heightPixels * 0.3867), "B");
		setTouchEvent(imgV_Syringe_Floor, imgV_Syringe, R.mipmap.operating_syringe,
				R.mipmap.operating_syringe_org, region_Drawer,
				(int) (display.widthPixels * 0.4167),
				(int) (display.heightPixels * 0.3867), "syringe",
				"drawer2");

		imgV_Tool1_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Tool1_Floor, layout_Character, R.mipmap.operating_tool1, ratio, (int) (display.widthPixels * 0.6625),
				(int) (display.heightPixels * 0.3187), "B");
		setTouchEvent(imgV_Tool1_Floor, imgV_Tool1, R.mipmap.operating_tool1,
				R.mipmap.operating_tool1_org, region_Drawer,
				(int) (display.widthPixels * 0.6625),
				(int) (display.heightPixels * 0.3187), "tool1", "drawer1");

		imgV_Tool2_Floor = new ImageView(this);
		RLParams = setImageView(imgV_Tool2_Floor, layout_Character, R.mipmap.operating_tool2, ratio, (int) (display.widthPixels * 0.5597),
				(int) (display.heightPixels * 0.3484), "B");
		setTouchEvent(imgV_Tool2_Floor, imgV_Tool2, R.mipmap.operating_tool2,
				R.mipmap.operating_tool2_org,
				region_Hammer_Respirator_Tool2, (int) (display.widthPixels * 0.5597),
				(int) (display.heightPixels * 0.3484));

		// Marks every dirt spot as not yet cleaned, so a rebuilt scene starts with all six spots
		// countable.
		for (int a = 0; a < 6; a++) {
			dirt_Complete[a] = false;
		}

		// The dust pan is added before the broom, so the broom draws over it; both start at the
		// same spot and stay hidden until show_Complete_Dialog reveals them at 21 completed
		// actions.
		imgV_Dust_Pan = new ImageView(this);
		RLParams = setImageView(imgV_Dust_Pan, layout_Character, R.mipmap.dust_pan, ratio, (int) (display.widthPixels * 0.45),
				(int) (display.heightPixels * 0.4), "B");
		imgV_Broom = new ImageView(this);
		RLParams = setImageView(imgV_Broom, layout_Character, R.mipmap.broom, ratio, (int) (display.widthPixels * 0.45),
				(int) (display.heightPixels * 0.4), "B");
		imgV_Broom.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) imgV_Broom
								.getLayoutParams();
						_xDelta = X - Params.leftMargin;
						_yDelta = height - Y - Params.topMargin;
						break;
					case MotionEvent.ACTION_MOVE:
						int[] Size = getResourceSize(R.mipmap.broom, ratio);
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgV_Broom
								.getLayoutParams();
						// Set the position of the broom
						layoutParams.leftMargin = X - (int) (Size[0] * 0.5);
						layoutParams.bottomMargin = display.heightPixels - Y
								- (int) (Size[1] * 0.1);
						imgV_Broom.setLayoutParams(layoutParams);

						// Set the position of the dust pan
						RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imgV_Dust_Pan
								.getLayoutParams();
						layoutParams2.leftMargin = X - (int) (Size[0] * 0.5);
						layoutParams2.bottomMargin = display.heightPixels - Y
								- (int) (Size[1] * 0.1);
						imgV_Dust_Pan.setLayoutParams(layoutParams2);

						// Only the first matching spot is handled per move event. A hit disables
						// the broom, and a disabled view no longer passes events to its touch
						// listener, so dragging stops until setBroom_Ani's end callback enables
						// it; dirt_Complete keeps a cleaned spot from starting a second sweep.
						if (region_Dirt[0].contains(X, Y)) {
							if (!dirt_Complete[0]) {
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
					default:
						break;
				}
				// Returning true keeps the gesture on this view so later move events keep
				// arriving.
				return true;
			}
		});

		imgV_Sponge_Swipe = new ImageView(this);
		RLParams = setImageView(imgV_Sponge_Swipe, layout_Character, R.mipmap.sponge_cleaning, ratio, (int) (display.widthPixels * 0.45),
				(int) (display.heightPixels * 0.7), "B");
		imgV_Sponge_Swipe.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) imgV_Sponge_Swipe
								.getLayoutParams();
						_xDelta = X - Params.leftMargin;
						_yDelta = height - Y - Params.topMargin;
						break;
					case MotionEvent.ACTION_MOVE:
						int[] Size = getResourceSize(R.mipmap.sponge_cleaning, ratio);
						// Set the position of the sponge
						RelativeLayout.LayoutParams Params_Sponge = (RelativeLayout.LayoutParams) imgV_Sponge_Swipe
								.getLayoutParams();
						// Unlike the broom, the sponge is centred on the finger in both
						// directions.
						Params_Sponge.leftMargin = X - (int) (Size[0] * 0.5);
						Params_Sponge.bottomMargin = display.heightPixels - Y
								- (int) (Size[1] * 0.5);
						imgV_Sponge_Swipe.setLayoutParams(Params_Sponge);

						// Only spots 2 and 3 respond to the sponge, and the broom never tests
						// them, so each tool has its own spots.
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
					default:
						break;
				}
				return true;
			}
		});

		// All three cleaning tools start hidden; show_Complete_Dialog shows them in phases.
		imgV_Dust_Pan.setVisibility(View.INVISIBLE);
		imgV_Broom.setVisibility(View.INVISIBLE);
		imgV_Sponge_Swipe.setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds the top menu into layout_Top_Buttons: a background, then speaker, home and exit
	 * buttons in a column. The speaker icon and btn_spk_flag are refreshed from the database each
	 * time the menu opens. Offsets are screen fractions: on 1280 by 720, width is 76 and height
	 * 75, so the speaker sits at (76, 75), home at (68, 112) and exit at (68, 150).
	 */
	public void set_Top_Buttons() {
		int width, height;

		ImageView imgV_Top_Btn_Bg = new ImageView(this);
		RLParams = setImageView(imgV_Top_Btn_Bg, layout_Top_Buttons, R.mipmap.bg_top_menu, ratio,
				(int) (display.widthPixels * 0.042), (int) (display.heightPixels * 0.05), 0.7f, 1f, "T");

		int spk = dbManager.getSpkFlag();
		getResourceSize(R.mipmap.btn_sound_on, ratio);
		width = (int) (display.widthPixels * 0.06);
		height = (int) (display.heightPixels * 0.105);

		imgV_Top_Speaker = new ImageView(this);
		if (spk == 0) {
			btn_spk_flag = false;
			RLParams = setImageView(imgV_Top_Speaker, layout_Top_Buttons, R.mipmap.btn_sound_off, ratio,
							width, height, "T");
		}else{
			btn_spk_flag = true;
			RLParams = setImageView(imgV_Top_Speaker, layout_Top_Buttons, R.mipmap.btn_sound_on, ratio,
					width, height, "T");
		}

		imgV_Top_Speaker.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each toggle pauses or resumes the music and writes the new state to
				// SPEAKER_FLAG, so the choice survives restarts and is read again by onCreate and
				// set_Top_Buttons.
				if (btn_spk_flag) {
					btn_spk_flag = false;
					back_Mp.pause();
					imgV_Top_Speaker.setImageResource(R.mipmap.btn_sound_off);
					dbManager.update("update SPEAKER_FLAG set flag = 0 where filename = 'SPEAKER_FLAG';");
				} else {
					btn_spk_flag = true;
					back_Mp.start();
					imgV_Top_Speaker.setImageResource(R.mipmap.btn_sound_on);
					dbManager.update("update SPEAKER_FLAG set flag = 1 where filename = 'SPEAKER_FLAG';");
				}
			}
		});

		imgV_Top_Home = new ImageView(this);
		RLParams = setImageView(imgV_Top_Home, layout_Top_Buttons, R.mipmap.btn_home, ratio,
				(int) (width * 0.9), (int) (height * 1.5), 0.8f, 0.8f, "T");
		imgV_Top_Home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The interstitial is shown over the confirmation dialog when one has loaded; the
				// dialog's No button requests the next one.
				show_Home_Dialog();
				if (purchased_full != 1)
				{
					interest_show_flag = 1;
					if (interest.isLoaded()) {
						interest.show();
					}
				}
			}
		});

		imgV_Top_Exit = new ImageView(this);
		setImageView(imgV_Top_Exit, layout_Top_Buttons, R.mipmap.btns_exit, ratio,
				(int) (width * 0.9), height*2, "T");
		imgV_Top_Exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show_Exit_Dialog();
			}
		});

	}

	/**
	 * Advances one blink step: each call flips the hint image and schedules the next step 500 ms
	 * later until hint_cnt reaches 5. The click sets the image and hint_on first, so the steps run
	 * off, on, off, on, off; the hint is seen twice and ends hidden about 2 s after the click.
	 * Step 5 clears hint_btn_clicked so the button works again.
	 */
	public void setHint() {
		hint_cnt++;
		if (hint_on) {
			imgV_Hint.setImageResource(0);
			hint_on = false;
		} else {
			imgV_Hint.setImageResource(R.mipmap.hint_operating);
			hint_on = true;
		}
		if (hint_cnt < 5) {
			Handler tHandler1 = new Handler();
			tHandler1.postDelayed(new Runnable() {

				@Override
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
	 * The time label follows the finger while dragged. Its right margin is set from the finger's
	 * distance to the right edge.
	 */
	public void setTouchEvent(final FontFitTextView imgV) {
		imgV.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_MOVE:
						RLParams = (RelativeLayout.LayoutParams) imgV
								.getLayoutParams();
						RLParams.rightMargin = display.widthPixels - X - (int) (RLParams.width * 0.5);
						RLParams.topMargin = Y - (int) (RLParams.height * 0.5);
						imgV.setLayoutParams(RLParams);
						break;
					case MotionEvent.ACTION_UP:
						RLParams = (RelativeLayout.LayoutParams) imgV
								.getLayoutParams();
						float ratio_X = ((float) RLParams.rightMargin / display.widthPixels);
						float ratio_Y = ((float) RLParams.topMargin / display.heightPixels);
						break;
					default:
						break;
				}
				return true;
			}
		});
	}

	/**
	 * Asks before leaving for the main screen. Yes finishes this activity and starts Main, ending
	 * the round without a result; No requests a fresh interstitial when ads are on, since the home
	 * button may just have shown one, and closes the dialog. With setCancelable(false) only these
	 * two buttons dismiss it.
	 */
	public void show_Home_Dialog() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

		alt_bld.setMessage("Do you really want to go main page?")
				.setCancelable(false).setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
								System.gc();
								Intent intent_Reset = new Intent(getApplicationContext(),Main.class);
								startActivity(intent_Reset);

							}
						}).setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (purchased_full != 1) requestNewInterstitial();
								dialog.cancel();
							}
						});

		AlertDialog alert = alt_bld.create();
		alert.setTitle("Reset Game");
		alert.show();
	}

	/**
	 * Builds the five drop regions as rectangles given as screen fractions, in the left, right,
	 * top, bottom order getPath is called with throughout. On a 1280 by 720 screen region_Drawer
	 * spans x 842 to 1280 and y 344 to 520. The bottle and mask regions share the y edge at 40.31
	 * percent, and the two left regions share one at 63.2 percent, so the drop point decides
	 * between neighbouring targets.
	 */
	public void getRegions() {
		Path p;
		p = getPath((int) (display.widthPixels * 0.6583),
				display.widthPixels * 1, (int) (display.heightPixels * 0.4789),
				(int) (display.heightPixels * 0.7234));
		region_Drawer = getRegion(p);

		p = getPath((int) (display.widthPixels * 0.7486),
				display.widthPixels * 1, (int) (display.heightPixels * 0.3023),
				(int) (display.heightPixels * 0.4031));
		region_Bottle123 = getRegion(p);

		p = getPath((int) (display.widthPixels * 0.7181),
				display.widthPixels * 1, (int) (display.heightPixels * 0.4031),
				(int) (display.heightPixels * 0.4883));
		region_Mask_Bandage_Bottle4 = getRegion(p);

		p = getPath(display.widthPixels*0, (int) (display.widthPixels * 0.2805),
				(int) (display.heightPixels * 0.5516),
				(int) (display.heightPixels * 0.6320));
		region_Blood_Spuit = getRegion(p);

		p = getPath(display.widthPixels*0, (int) (display.widthPixels * 0.2805),
				(int) (display.heightPixels * 0.632),
				(int) (display.heightPixels * 0.7141));
		region_Hammer_Respirator_Tool2 = getRegion(p);
	}

	/**
	 * Opens the full-version dialog and pauses the round: with timer_Flag at 1 the tick stops
	 * rescheduling and the heartbeat stops. Its views are added to layout_InApp_Purchase_Dialog on
	 * each call. When the full version is owned the price button shows as purchased and gets no
	 * click handler.
	 */
	public void show_InApp_Purchase_Dialog() {
		timer_Flag = 1;
		layout_InApp_Purchase_Dialog.setVisibility(View.VISIBLE);
		int[] Size = getResourceSize(R.mipmap.bg_full_version, ratio);
		ImageView imgV_Bg_InApp = new ImageView(this);
		setImageView(imgV_Bg_InApp, layout_InApp_Purchase_Dialog,
				R.mipmap.bg_full_version, ratio,
				(int) (display.widthPixels * 0.5 - Size[0] * 0.5),
				(int) (display.heightPixels * 0.5 - Size[1] * 0.5), "T");

		ImageView imgV_Btn_Close = new ImageView(this);
		setImageView(imgV_Btn_Close, layout_InApp_Purchase_Dialog,
				R.mipmap.btn_close, ratio,
				(int) (display.widthPixels * 0.8583),
				(int) (display.heightPixels * 0.2984), "T");
		imgV_Btn_Close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);
				timer_Flag = 0;
				// removeMessages drops any tick still pending so only one tick chain runs, and
				// sendEmptyMessage restarts it at once, which charges half a second immediately.
				handler.removeMessages(0);
				handler.sendEmptyMessage(0);
				set_HeartBeat();
			}
		});

		Size = getResourceSize(R.mipmap.btn_price_full_sale, ratio);

		ImageView imgV_Btn_Full = new ImageView(this);
		if (purchased_full == 1) {
			setImageView(imgV_Btn_Full,layout_InApp_Purchase_Dialog, R.mipmap.btn_purchased, ratio,
					(int) (display.widthPixels * 0.5 - Size[0] * 0.5),
					(int) (display.heightPixels * 0.644), "T");
		} else {
			setImageView(imgV_Btn_Full,layout_InApp_Purchase_Dialog, R.mipmap.btn_price_ad, ratio,
					(int) (display.widthPixels * 0.5 - Size[0] * 0.5),
					(int) (display.heightPixels * 0.644), "T");
			imgV_Btn_Full.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Buy launches the purchase flow; the result comes back through
					// onActivityResult, which calls setBuy only after a verified purchase.
					Buy("full_version");
					layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);
				}
			});
		}

	}

	/**
	 * Records the full version after a verified purchase and restarts the round: the flag is
	 * written and reread, the scene is built again, the banner destroyed, the hint button's bottom
	 * margin cleared, and time, tick count and score reset before the tick chain restarts with
	 * timer_Flag at 0.
	 */
	public void setBuy() {
		dbManager.update("update PURCHASE_FULL set flag  = 1 where purchase_full = 'PURCHASE_FULL';");
		purchased_full = dbManager.getPurchaseFullFlag();
		setViews();
		mAdView.destroy();

		RLParams = (RelativeLayout.LayoutParams) imgV_Btn_Hint.getLayoutParams();
		RLParams.bottomMargin = 0;
		imgV_Btn_Hint.setLayoutParams(RLParams);

		remain_Time = 45;
		length = 1;
		timer_Flag = 0;

		total_Item_Ctn = 0;
		refresh_txt_Score();

		// The tick chain stopped when the purchase dialog set timer_Flag to 1; this message starts
		// it again.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Plays the sweep for one dirt spot: the pan is placed half its width left of the spot's left
	 * edge and the broom half its width right, both at the spot's bottom margin. For a spot at
	 * left 500 with a 120 px pan and a 100 px broom, the pan goes to 440 and the broom to 550. The
	 * dirt animation's end callback does the counting.
	 */
	public void setBroom_Ani(ImageView imgV) {

		RLParams = (RelativeLayout.LayoutParams) imgV.getLayoutParams();
		RelativeLayout.LayoutParams LParams_Pan = (RelativeLayout.LayoutParams) imgV_Dust_Pan
				.getLayoutParams();
		LParams_Pan.leftMargin = RLParams.leftMargin
				- (int) (LParams_Pan.width * 0.5);
		LParams_Pan.bottomMargin = RLParams.bottomMargin;
		imgV_Dust_Pan.setLayoutParams(LParams_Pan);
		imgV_Dust_Pan.bringToFront();

		RelativeLayout.LayoutParams LParams_Broom = (RelativeLayout.LayoutParams) imgV_Broom
				.getLayoutParams();
		LParams_Broom.leftMargin = RLParams.leftMargin
				+ (int) (LParams_Broom.width * 0.5);
		LParams_Broom.bottomMargin = RLParams.bottomMargin;
		imgV_Broom.setLayoutParams(LParams_Broom);
		// Z order after these calls is pan, dirt, broom, so the dirt shows over the pan and the
		// broom over both.
		imgV.bringToFront();
		imgV_Broom.bringToFront();

		// With sound on a new player is created for each clip, and the finished one is released. If
		// the previous effect is still playing, no new clip starts.
		if (effect_Mp == null) {
			effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.drawer_open);
			effect_Mp.setLooping(false);
			effect_Mp.start();

		} else {
			if (btn_spk_flag && !effect_Mp.isPlaying()) {

				effect_Mp.release();
				effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.drawer_open);
				effect_Mp.setLooping(false);
				effect_Mp.setVolume(1, 1);
				effect_Mp.start();
			}
		}

		Animation ani_broom = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.ani);
		ani_broom.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		Animation ani_dirt = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.ani_left);
		ani_dirt.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			// When the dirt animation ends the broom moves to the pan's left edge and is
			// re-enabled, the spot is hidden, and the score and phase check run; the broom
			// animation's own callbacks do nothing.
			public void onAnimationEnd(Animation animation) {

				RLParams = (RelativeLayout.LayoutParams) imgV_Dust_Pan
						.getLayoutParams();
				RelativeLayout.LayoutParams LParams_Broom = (RelativeLayout.LayoutParams) imgV_Broom
						.getLayoutParams();
				LParams_Broom.leftMargin = RLParams.leftMargin;
				imgV_Broom.setEnabled(true);
				imgV_Broom.setLayoutParams(LParams_Broom);
				imgV.setImageResource(0);
				imgV.setVisibility(View.INVISIBLE);
				total_Item_Ctn++;
				broom_cnt++;
				refresh_txt_Score();
				show_Complete_Dialog();
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		imgV_Broom.setAnimation(ani_broom);
		ani_broom.start();
		imgV.setAnimation(ani_dirt);
		ani_dirt.start();
	}

	/**
	 * Plays a wipe for one sponge spot: the sponge moves 10 percent of its width left of the spot
	 * and 30 percent of its height above its bottom margin, the swipe animation is attached to the
	 * sponge and an 800 ms fade to the spot. Counting happens when the fade ends.
	 */
	public void setSponge_Ani(ImageView imgV) {

		RLParams = (RelativeLayout.LayoutParams) imgV.getLayoutParams();
		RelativeLayout.LayoutParams LParams_Sponge = (RelativeLayout.LayoutParams) imgV_Sponge_Swipe
				.getLayoutParams();
		LParams_Sponge.leftMargin = RLParams.leftMargin
				- (int) (LParams_Sponge.width * 0.1);
		LParams_Sponge.bottomMargin = RLParams.bottomMargin
				+ (int) (LParams_Sponge.height * 0.3);
		imgV_Sponge_Swipe.setLayoutParams(LParams_Sponge);
		imgV_Sponge_Swipe.bringToFront();

		if (effect_Mp == null) {
			effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.sponge_sound);
			effect_Mp.setLooping(false);
			effect_Mp.start();

		} else {
			if (btn_spk_flag && !effect_Mp.isPlaying()) {

				effect_Mp.release();
				effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.sponge_sound);
				effect_Mp.setLooping(false);
				effect_Mp.setVolume(1, 1);
				effect_Mp.start();
			}
		}

		Animation ani_dirt = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.ani_swipe);
		ani_dirt.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}
		});

		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(800);
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// sponge_cnt reaches 2 once both sponge spots are wiped, which hides the sponge
				// for good.
				sponge_cnt++;
				if (sponge_cnt == 2) {
					imgV_Sponge_Swipe.setVisibility(View.INVISIBLE);
				}
				imgV_Sponge_Swipe.setEnabled(true);
				imgV.setImageResource(0);
				imgV.setVisibility(View.INVISIBLE);
				total_Item_Ctn++;
				refresh_txt_Score();
				show_Complete_Dialog();
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		imgV_Sponge_Swipe.setAnimation(ani_dirt);
		imgV.setAnimation(fadeOut);
	}

	/**
	 * Loads the next interstitial only when online; load failures come back to the interest
	 * listener, which calls this again.
	 */
	public void requestNewInterstitial() {

		if (isOnline()) {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();

			interest.loadAd(adRequest);
		}
	}

	/**
	 * Back opens the quit overlay instead of leaving the activity.
	 */
	@Override
	public void onBackPressed() {
		show_Exit_Dialog();
	}

	/**
	 * Releases the players, the database and the billing connection. timer_Flag 3 makes any tick
	 * still queued return without touching views; the banner exists only without the full version,
	 * hence the check.
	 */
	@Override
	public void onDestroy() {
		if (purchased_full != 1) mAdView.destroy();
		back_Mp.stop();
		back_Mp.release();
		effect_Mp.release();
		dbManager.close();
		timer_Flag = 3;
		if (mServiceConn != null) {
			unbindService(mServiceConn);
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * Pauses music whenever the window loses focus, as when a dialog or interstitial opens, and on
	 * regaining focus resumes it only if the speaker is on.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (hasFocus) {
			if(btn_spk_flag){
				back_Mp.start();
			}else{
				back_Mp.pause();
			}
		} else {
			back_Mp.pause();
		}
	}

	/**
	 * Handles one tick. On tick 90, 45 seconds in, remain_Time has just reached 0, so the timer
	 * pauses and the failure panel opens. Otherwise the label is rewritten every second tick: tick
	 * 1 shows 44.5 as "00 : 44", tick 2 skips, tick 3 shows 43.5 as "00 : 43". Below 10 a zero is
	 * inserted, so 9.5 shows as "00 : 09".
	 */
	public void progressBar(final int tick) {

		if (tick == 90) {// progress bar full
			timer_Flag = 1;
			showDialog_S(false);
		} else {
			Log.d("progress", "yes");
			if(time_display_flag){
				time_display_flag = false;
			}else{
				time_display_flag = true;
				if (remain_Time > 60) {
					txt_Time.setText("01 : "
							+ String.valueOf((int) (remain_Time - 60)));
				} else {
					if(remain_Time<10){
						txt_Time.setText("00 : 0"
								+ String.valueOf((int) (remain_Time)));
					}else{
						txt_Time.setText("00 : "
								+ String.valueOf((int) (remain_Time)));
					}
				}
			}
		}

	}

	/**
	 * Builds the quit overlay into background_Dialog on top of layout_Dialog: a panel, Yes and No
	 * buttons, rate and resume buttons below, and two promoted app tiles. Yes finishes the
	 * activity and ends the process; the rate button opens a store page. When ads are on, No also
	 * requests a new interstitial.
	 */
	public void show_Exit_Dialog() {

		// Child 0 of background_Dialog is layout_Dialog, the end-of-round panel; the rest is an
		// earlier quit overlay. No and resume remove the overlay and leave a shown panel.
		background_Dialog.removeViews(1, background_Dialog.getChildCount() - 1);
		List<String> list_appName_Short = dbManager.get_appname_Short();
		List<String> list_Icon = dbManager.get_Icon_More();
		List<String> list_Url = dbManager.get_StoreUrl();

		// Built-in fallback tiles, used while the database list of short app names has fewer than
		// 7 entries; index a matches tile a.
		int[] icon = {R.mipmap.logo_android_wedding_salon,R.mipmap.logo_android_nail_salon};
		final String[] url = {"market://details?id=com.example.weddingsalon", "market://details?id=com.example.dew"};
		final String[] appname_short = {"Wedding Salon", "Nail Salon"};

		ImageView imgV_Dialog = new ImageView(getApplicationContext());
		int[] Size = getResourceSize(R.mipmap.bg_quit, ratio[0], ratio[1]);
		RLParams = setImageView(imgV_Dialog, background_Dialog, R.mipmap.bg_quit, ratio,
						(int) ((display.widthPixels - Size[0]) * 0.5),
						(int) ((display.heightPixels * 0.5) - (Size[1] * 0.5)), "T");

		ImageView img_btn_positive = new ImageView(getApplicationContext());
		img_btn_positive.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				OperatingRoom.this.finish();
				System.gc();
				System.exit(0);
			}
		});
		// Yes starts at 52 percent of the width and No ends at 48 percent, so the pair sits either
		// side of the centre with a 4 percent gap; rate and resume repeat that layout lower down.
		RLParams = setImageView(img_btn_positive, background_Dialog, R.mipmap.btn_yes, ratio,
						(int) (display.widthPixels * 0.52),
						(int) (display.heightPixels * 0.323), "T");

		ImageView img_btn_negative = new ImageView(getApplicationContext());
		img_btn_negative.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (purchased_full != 1) requestNewInterstitial();
				background_Dialog.removeViews(1, background_Dialog.getChildCount() - 1);
				if (layout_Dialog.getChildCount() == 0) background_Dialog.setVisibility(View.INVISIBLE);
			}
		});
		Size = getResourceSize(R.mipmap.btn_no, ratio);
		RLParams = setImageView(img_btn_negative, background_Dialog, R.mipmap.btn_no, ratio,
						(int) ((display.widthPixels * 0.48) - Size[0]),
						(int) (display.heightPixels * 0.323), "T");

		ImageView img_btn_rate = new ImageView(getApplicationContext());
		img_btn_rate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri
						.parse("market://details?id=com.example.cleanmodelsalon");
				Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent_uri);
			}
		});
		RLParams = setImageView(img_btn_rate, background_Dialog, R.mipmap.btn_rate_us, ratio,
						(int) (display.widthPixels * 0.52),
						(int) (display.heightPixels * 0.662), "T");

		Size = getResourceSize(R.mipmap.btn_resume, ratio);
		ImageView img_btn_resume = new ImageView(getApplicationContext());
		img_btn_resume.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				background_Dialog.removeViews(1, background_Dialog.getChildCount() - 1);
				if (layout_Dialog.getChildCount() == 0) background_Dialog.setVisibility(View.INVISIBLE);
			}
		});
		RLParams = setImageView(img_btn_resume, background_Dialog, R.mipmap.btn_resume, ratio,
						(int) ((display.widthPixels * 0.48) - Size[0]),
						(int) (display.heightPixels * 0.662), "T");

		getResourceSize(R.mipmap.icon_cleanhouse, ratio);

		ImageView[] img_btn_app = new ImageView[2];
		RelativeLayout[] layout = new RelativeLayout[2];
		for (int a = 0; a < 2; a++) {
			Size = getResourceSize(R.mipmap.icon_cleanhouse, ratio);
			layout[a] = new RelativeLayout(this);

			img_btn_app[a] = new ImageView(this);
			setImageView(img_btn_app[a], layout[a], R.mipmap.icon_cleanhouse,
					ratio, (int) (Size[0] * 0.075), 0, 0.8f, 0.85f, "T");
			// The placeholder bitmap only sizes the tile; the image is cleared and then replaced
			// by a built-in icon or a database bitmap below.
			img_btn_app[a].setImageResource(0);
			FontFitTextView txt_AppName = new FontFitTextView(this, "height",
					(int) (Size[1] * 0.1));
			RLParams = getRLParams(Size[0], (int) (Size[1] * 0.2),
					RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.ALIGN_PARENT_TOP);
			RLParams.rightMargin = 0;
			RLParams.topMargin = (int) (Size[1] * 0.80);
			layout[a].addView(txt_AppName, RLParams);
			txt_AppName.setSingleLine();
			txt_AppName.setGravity(Gravity.CENTER);
			txt_AppName.setTextColor(Color.BLACK);

				// Tile 0 starts right of centre at 53 percent and tile 1 ends at 47 percent, both
				// at 46 percent of the height.
				if (a == 0) {
					RLParams = getRLParams(Size[0], Size[1],
							RelativeLayout.ALIGN_PARENT_LEFT,
							RelativeLayout.ALIGN_PARENT_TOP);
					RLParams.leftMargin = (int) (display.widthPixels * 0.53);
					RLParams.topMargin = (int) (display.heightPixels * 0.46);
				} else {
					RLParams = getRLParams(Size[0], Size[1],
							RelativeLayout.ALIGN_PARENT_LEFT,
							RelativeLayout.ALIGN_PARENT_TOP);
					RLParams.leftMargin = (int) ((display.widthPixels * 0.47) - Size[0]);
					RLParams.topMargin = (int) (display.heightPixels * 0.46);
				}
			// With 7 or more database entries the tiles take entries size - 3 and size - 2: for 7
			// names, tile 0 uses index 4 and tile 1 index 5. Icon and store link are read at the
			// same index, so the three lists must line up.
			if (list_appName_Short.size() < 7){
				// b captures the loop index so each click handler opens its own tile's link.
				final int b = a;
				img_btn_app[a].setImageResource(icon[a]);
				txt_AppName.setText(appname_short[a]);
				img_btn_app[a].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Uri uri = Uri.parse(url[b]);
						Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent_uri);
					}
				});
			} else {
				final int b = a;
				img_btn_app[a].setImageBitmap(getImageBitmap(
						getApplicationContext(),
						list_Icon.get(list_appName_Short.size() - 3 + a)));
				txt_AppName.setText(list_appName_Short.get(list_appName_Short
						.size() - 3 + a));
				img_btn_app[a].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Uri uri = Uri
								.parse(list_Url.get(list_appName_Short.size()
										- 3 + b));
						Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent_uri);
					}
				});
			}
			background_Dialog.addView(layout[a], RLParams);
		}
		background_Dialog.setVisibility(View.VISIBLE);
		// The interstitial appears over the overlay when ads are on and one has loaded.
		if (purchased_full != 1) {
			interest_show_flag = 1;
			if (interest.isLoaded()) {
				interest.show();
			}
		}
	}

	public void refresh_txt_Score() {
		txt_Score.setText(String.valueOf(total_Item_Ctn));
	}

	/**
	 * Runs after every counted action to move the round along. At 27 the success panel opens and
	 * the STATUS row is raised to 1 if lower. At 21 the broom and pan appear; at 25, after four
	 * sweeps, they are hidden and cleared and the sponge appears. Other counts change nothing.
	 */
	public void show_Complete_Dialog() {
		if (total_Item_Ctn == complete_Cnt) {
			showDialog_S(true);
			int status = dbManager.getStatus();
			if(status<1){
				dbManager.update("update STATUS set flag  = 1 where status = 'STATUS';");
			}

		}else if (total_Item_Ctn == 21) {
			imgV_Dust_Pan.setVisibility(View.VISIBLE);
			imgV_Broom.setVisibility(View.VISIBLE);
		} else if (total_Item_Ctn == 25) {
			imgV_Dust_Pan.setVisibility(View.INVISIBLE);
			imgV_Dust_Pan.setImageResource(0);
			imgV_Broom.setVisibility(View.INVISIBLE);
			imgV_Broom.setImageResource(0);
			imgV_Sponge_Swipe.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the end-of-round panel into layout_Dialog for success or time-up; the flag only swaps
	 * the ribbon and message images. It shows the action count, the whole seconds left and replay
	 * and menu buttons. timer_Flag 3 stops the countdown for good, and removeAllViews first clears
	 * any earlier panel so a second call does not stack panels.
	 */
	public void showDialog_S(Boolean success) {

		timer_Flag = 3;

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
			params.bottomMargin = (int) (display.heightPixels * 0.5);
			ImageView imgV_Complete_Msg = new ImageView(getApplicationContext());
			imgV_Complete_Msg.setImageResource(R.mipmap.complete_img_congrat);
			imgV_Complete_Msg.setScaleType(ImageView.ScaleType.FIT_XY);
			layout_Dialog.addView(imgV_Complete_Msg, params);
		}
		Size1 = getResourceSize(R.mipmap.complete_img_score, ratio[0], ratio[1]);
		params = getRLParams(Size1[0], Size1[1],
				RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int) (display.widthPixels * 0.3);
		params.bottomMargin = (int) (display.heightPixels * 0.45);
		ImageView imgV_Score = new ImageView(getApplicationContext());
		imgV_Score.setImageResource(R.mipmap.complete_img_score);
		imgV_Score.setScaleType(ImageView.ScaleType.FIT_XY);
		layout_Dialog.addView(imgV_Score, params);

		FontFitTextView txt_Total_Chance = new FontFitTextView(this, "height",
				Size1[1]);
		params = getRLParams(ViewGroup.LayoutParams.WRAP_CONTENT,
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
		params = getRLParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) (Size1[1] * 1.5), RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.rightMargin = (int) (display.widthPixels * 0.37);
		params.bottomMargin = (int) (display.heightPixels * 0.45);
		layout_Dialog.addView(txt_Remain_Time, params);
		// On time-up remain_Time is 0, so the seconds field reads 0; on success it shows the whole
		// seconds left.
		txt_Remain_Time.setText(String.valueOf((int) (remain_Time)));
		txt_Remain_Time.setTextColor(Color.RED);
		txt_Remain_Time.setGravity(Gravity.CENTER);

		Size1 = getResourceSize(R.mipmap.complete_img_time, ratio[0], ratio[1]);
		params = getRLParams(Size1[0], Size1[1],
				RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int) (display.widthPixels * 0.5);
		params.bottomMargin = (int) (display.heightPixels * 0.45);
		ImageView imgV_Time = new ImageView(getApplicationContext());
		imgV_Time.setImageResource(R.mipmap.complete_img_time);
		imgV_Time.setScaleType(ImageView.ScaleType.FIT_XY);
		layout_Dialog.addView(imgV_Time, params);

		Size1 = getResourceSize(R.mipmap.complete_img_sec, ratio[0], ratio[1]);
		params = getRLParams(Size1[0], Size1[1],
				RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int) (display.widthPixels * 0.64);
		params.bottomMargin = (int) (display.heightPixels * 0.45);
		ImageView imgV_Sec = new ImageView(getApplicationContext());
		imgV_Sec.setImageResource(R.mipmap.complete_img_sec);
		imgV_Sec.setScaleType(ImageView.ScaleType.FIT_XY);
		layout_Dialog.addView(imgV_Sec, params);

		ImageView img_btn_positive = new ImageView(getApplicationContext());
		img_btn_positive.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Replay finishes this activity and starts a fresh OperatingRoom, whose fields all
				// start again from their initial values.
				OperatingRoom.this.finish();
				Intent intent_again = new Intent(getApplicationContext(),
						OperatingRoom.class);
				startActivity(intent_again);
			}
		});
		img_btn_positive.setImageResource(R.mipmap.complete_btn_replay);
		img_btn_positive.setScaleType(ImageView.ScaleType.FIT_XY);
		img_btn_positive.setPadding(0, 0, 0, 0);
		Size1 = getResourceSize(R.mipmap.complete_btn_replay, ratio[0],
				ratio[1]);
		params = getRLParams(Size1[0], Size1[1],
				RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.rightMargin = (int) (display.widthPixels * 0.37);
		params.bottomMargin = (int) (display.heightPixels * 0.38);
		layout_Dialog.addView(img_btn_positive, params);

		ImageView img_btn_negative = new ImageView(getApplicationContext());
		img_btn_negative.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OperatingRoom.this.finish();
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
				RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int) (display.widthPixels * 0.37);
		params.bottomMargin = (int) (display.heightPixels * 0.38);
		layout_Dialog.addView(img_btn_negative, params);

		background_Dialog.setVisibility(View.VISIBLE);
		if (purchased_full != 1) {
			if (interest.isLoaded()) {
				interest.show();
			}
		}
	}

	/**
	 * Drives the countdown on the main thread. Each delivered message with timer_Flag other than 3
	 * subtracts 0.5 s and advances the tick, but only timer_Flag 0 schedules the next, so a tick
	 * already queued when the round pauses still counts once.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (timer_Flag != 3) {
				remain_Time = remain_Time - 0.5f;
				progressBar(length);
				length++;
				if (timer_Flag == 0) {
					sendEmptyMessageDelayed(0, 500);
				}
			}
		}
	};
	/**
	 * Keeps mService in step with the billing service connection; Buy and AlreadyPurchaseItems
	 * call it, and while it is null their calls end in their catch blocks.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	/**
	 * Asks the billing service (API version 3) for a buy intent for the given product and starts
	 * its BUY_INTENT with request code 1001, which onActivityResult checks. Any exception is
	 * printed and no purchase screen opens.
	 */
	public void Buy(String id_item) {
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3,
					getPackageName(), id_item, "inapp", "test");

			PendingIntent pendingIntent = buyIntentBundle
					.getParcelable("BUY_INTENT");
			startIntentSenderForResult(pendingIntent.getIntentSender(), 1001,
					new Intent(), 0, 0, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches owned in-app purchases and consumes each one by the purchaseToken read from its
	 * JSON. RESPONSE_CODE 0 is the billing API's success code; any other code leaves purchases
	 * alone. The full-version state itself lives in DBManager, not in this list.
	 */
	public void AlreadyPurchaseItems() {
		Bundle ownedItems;

		try {
			ownedItems = mService.getPurchases(3, getPackageName(), "inapp",
					null);

			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> purchaseDataList = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				String[] tokens = new String[purchaseDataList.size()];

				for (int i = 0; i < purchaseDataList.size(); ++i) {
					String purchaseData = purchaseDataList.get(i);

					JSONObject o = new JSONObject(purchaseData);
					tokens[i] = o.getString("purchaseToken");
					mService.consumePurchase(3, getPackageName(), tokens[i]);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles only a successful result for request 1001. If mHelper does not claim it, the
	 * purchase data is checked against its signature before setBuy records the full version, so an
	 * unverified or cancelled result changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		System.out.println("requestCode : " + requestCode);
		System.out.println("resultCode : " + resultCode);
		// Pass on the activity result to the helper for handling
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled by the helper, so record the purchase here
				super.onActivityResult(requestCode, resultCode, data);
				if (data != null && verifyPurchase(
						data.getStringExtra("INAPP_PURCHASE_DATA"),
						data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
					setBuy();
				}
			}
		}
	}

	/**
	 * Checks that signature is a valid SHA1withRSA signature of signedData's UTF-8 bytes under the
	 * app's license key, decoded from Base64 as an X.509 RSA public key. Null input and any
	 * exception, such as a malformed key or signature, return false.
	 */
	private boolean verifyPurchase(String signedData, String signature) {
		if (signedData == null || signature == null) {
			return false;
		}
		try {
			byte[] keyBytes = Base64.decode(getString(R.string.app_license_key), Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Makes a floor item draggable and checks its drop against region. While moving, the item is
	 * centred on the finger. Released inside region, the placed copy is shown, the floor view is
	 * removed from layout_Character so it cannot be counted again, and score and phase check run;
	 * outside, it snaps back to the home margins given here.
	 */
	public void setTouchEvent(final ImageView imgV_Floor,
		ImageView imgV_Placed, final int res_id, final int res_id_placed,
		final Region region, final int leftMargin, final int bottomMargin) {

	imgV_Floor.setOnTouchListener(new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			int[] Size;
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					RLParams = (RelativeLayout.LayoutParams) imgV_Floor
							.getLayoutParams();
					_xDelta = X - RLParams.leftMargin;
					_yDelta = height - Y - RLParams.topMargin;
					imgV_Floor.bringToFront();
					break;
				case MotionEvent.ACTION_MOVE:
					Size = getResourceSize(res_id, ratio);
					RLParams = (RelativeLayout.LayoutParams) imgV_Floor
							.getLayoutParams();
					RLParams.leftMargin = X - (int) (Size[0] * 0.5);
					RLParams.bottomMargin = display.heightPixels - Y
							- (int) (Size[1] * 0.5);
					imgV_Floor.setLayoutParams(RLParams);
					break;
				case MotionEvent.ACTION_UP:
					// The test uses the release point, not the item's bounds, so the finger itself
					// must be inside the region.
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
				default:
					break;
			}
			return true;
		}
	});
}

	/**
	 * Same drag and drop as the seven-argument overload, for items that belong in a drawer. While
	 * moving, check_Door_Move opens door_name when the finger is over region_Drawer and closes it
	 * when it leaves. On a successful drop res_name sets the matching placed flag; names not
	 * listed set nothing. Every release then calls check_Door_Up.
	 */
	public void setTouchEvent(final ImageView imgV_Floor,
								 ImageView imgV_Placed, final int res_id, final int res_id_placed,
								 final Region region, final int leftMargin, final int bottomMargin,
								 final String res_name, final String door_name) {

		imgV_Floor.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				int[] Size;
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						RLParams = (RelativeLayout.LayoutParams) imgV_Floor
								.getLayoutParams();
						_xDelta = X - RLParams.leftMargin;
						_yDelta = height - Y - RLParams.topMargin;
						imgV_Floor.bringToFront();
						break;
					case MotionEvent.ACTION_MOVE:
						Size = getResourceSize(res_id, ratio);
						RLParams = (RelativeLayout.LayoutParams) imgV_Floor
								.getLayoutParams();
						RLParams.leftMargin = X - (int) (Size[0] * 0.5);
						RLParams.bottomMargin = display.heightPixels - Y
								- (int) (Size[1] * 0.5);
						imgV_Floor.setLayoutParams(RLParams);
						check_Door_Move(door_name, X, Y);
						break;
					case MotionEvent.ACTION_UP:
						if (region.contains(X, Y)) {
							imgV_Placed.setImageResource(res_id_placed);
							imgV_Placed.setVisibility(View.VISIBLE);
							imgV_Floor.setImageResource(0);
							imgV_Floor.setVisibility(View.INVISIBLE);

							if (!res_name.equals("no")) {
								if (res_name.equals("pen")) {
									pen_placed = true;
								} else if (res_name.equals("operating_knife")) {
									operating_knife_placed = true;
								} else if (res_name.equals("needle")) {
									needle_placed = true;
								} else if (res_name.equals("scissors")) {
									scissors_placed = true;
								} else if (res_name.equals("tool1")) {
									tool1_placed = true;
								} else if (res_name.equals("syringe")) {
									syringe_placed = true;
								} else if (res_name.equals("medicine")) {
									medicine_placed = true;
								} else if (res_name.equals("stethoscope")) {
									stethoscope_placed = true;
								} else if (res_name.equals("bandaid")) {
									bandaid_placed = true;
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
						// This runs after the placed flag is set, so the item just dropped is
						// hidden along with its drawer and shows again whenever that drawer opens.
						check_Door_Up(door_name);
						break;
					default:
						break;
				}

				return true;
			}
		});
	}

	/**
	 * Opens or closes the named drawer from the finger position while an item is dragged. Entering
	 * region_Drawer opens it once, guarded by door_opened, and shows the items already placed in
	 * it; leaving closes it, plays the close sound when allowed and hides those items. A name
	 * other than drawer1 or drawer2 does nothing.
	 */
	public void check_Door_Move(String door_name, int X, int Y) {
		if (door_name.equals("drawer1")) {
			if (region_Drawer.contains(X, Y)) {
				if (!door_opened) {
					door_opened = true;
					imgV_Drawer1.setVisibility(View.VISIBLE);
					if (pen_placed) {
						imgV_Pen.setVisibility(View.VISIBLE);
					}
					if (operating_knife_placed) {
						imgV_Operating_Knife.setVisibility(View.VISIBLE);
					}
					if (needle_placed) {
						imgV_Needle.setVisibility(View.VISIBLE);
					}
					if (scissors_placed) {
						imgV_Scissors.setVisibility(View.VISIBLE);
					}
					if (tool1_placed) {
						imgV_Tool1.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (door_opened) {
					door_opened = false;
					if(btn_spk_flag){
						// The current player is released and replaced only when idle, so a sound
						// already playing is not cut off and one effect player exists at a time.
						if(!effect_Mp.isPlaying()){
							effect_Mp.release();
							effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.drawer_closed);
							effect_Mp.setLooping(false);
							effect_Mp.setVolume(1, 1);
							effect_Mp.start();
						}

					}
					imgV_Drawer1.setVisibility(View.INVISIBLE);
					if (pen_placed) {
						imgV_Pen.setVisibility(View.INVISIBLE);

					}
					if (operating_knife_placed) {
						imgV_Operating_Knife.setVisibility(View.INVISIBLE);

					}
					if (needle_placed) {
						imgV_Needle.setVisibility(View.INVISIBLE);

					}
					if (scissors_placed) {
						imgV_Scissors.setVisibility(View.INVISIBLE);

					}
					if (tool1_placed) {
						imgV_Tool1.setVisibility(View.INVISIBLE);

					}
				}
			}
		} else if (door_name.equals("drawer2")) {
			if (region_Drawer.contains(X, Y)) {
				if (!door_opened) {
					door_opened = true;
					imgV_Drawer2.setVisibility(View.VISIBLE);
					if (syringe_placed) {
						imgV_Syringe.setVisibility(View.VISIBLE);
					}
					if (medicine_placed) {
						imgV_Medicine.setVisibility(View.VISIBLE);
					}
					if (stethoscope_placed) {
						imgV_Stethoscope.setVisibility(View.VISIBLE);
					}
					if (bandaid_placed) {
						imgV_Bandaid.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (door_opened) {
					door_opened = false;
					if(btn_spk_flag){
						if(!effect_Mp.isPlaying()){
							effect_Mp.release();
							effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.drawer_closed);
							effect_Mp.setLooping(false);
							effect_Mp.setVolume(1, 1);
							effect_Mp.start();
						}

					}
					imgV_Drawer2.setVisibility(View.INVISIBLE);
					if (syringe_placed) {
						imgV_Syringe.setVisibility(View.INVISIBLE);
					}
					if (medicine_placed) {
						imgV_Medicine.setVisibility(View.INVISIBLE);
					}
					if (stethoscope_placed) {
						imgV_Stethoscope.setVisibility(View.INVISIBLE);
					}
					if (bandaid_placed) {
						imgV_Bandaid.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Closes the named drawer when the drag ends, with the same sound and hiding as
	 * check_Door_Move; if the drawer is not open it does nothing.
	 */
	public void check_Door_Up(String door_name) {
		if (door_name.equals("drawer1")) {
			if (door_opened) {
				door_opened = false;
				if(btn_spk_flag){
					if(!effect_Mp.isPlaying()){
						effect_Mp.release();
						effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.drawer_closed);
						effect_Mp.setLooping(false);
						effect_Mp.setVolume(1, 1);
						effect_Mp.start();
					}

				}
				imgV_Drawer1.setVisibility(View.INVISIBLE);
				if (pen_placed) {
					imgV_Pen.setVisibility(View.INVISIBLE);
				}
				if (operating_knife_placed) {
					imgV_Operating_Knife.setVisibility(View.INVISIBLE);
				}
				if (needle_placed) {
					imgV_Needle.setVisibility(View.INVISIBLE);
				}
				if (scissors_placed) {
					imgV_Scissors.setVisibility(View.INVISIBLE);
				}
				if (tool1_placed) {
					imgV_Tool1.setVisibility(View.INVISIBLE);
				}
			}
		} else if (door_name.equals("drawer2")) {
			if (door_opened) {
				door_opened = false;
				if(btn_spk_flag){
					if(!effect_Mp.isPlaying()){
						effect_Mp.release();
						effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.drawer_closed);
						effect_Mp.setLooping(false);
						effect_Mp.setVolume(1, 1);
						effect_Mp.start();
					}

				}
				imgV_Drawer2.setVisibility(View.INVISIBLE);
				if (syringe_placed) {
					imgV_Syringe.setVisibility(View.INVISIBLE);
				}
				if (medicine_placed) {
					imgV_Medicine.setVisibility(View.INVISIBLE);
				}
				if (stethoscope_placed) {
					imgV_Stethoscope.setVisibility(View.INVISIBLE);
				}
				if (bandaid_placed) {
					imgV_Bandaid.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Generic drag handler that centres a view on the finger. TnB "T" moves it by top margin, any
	 * other value by bottom margin measured from the screen bottom, matching how the view was
	 * anchored.
	 */
	public void setTouchEvent(final ImageView imgV, final int res_id,
							  final String res_name, final String TnB) {
			imgV.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {

					final int X = (int) event.getRawX();
					final int Y = (int) event.getRawY();
					int[] Size;
					switch (event.getActionMasked()) {
						case MotionEvent.ACTION_MOVE:
							Size = getResourceSize(res_id, ratio);
							RLParams = (RelativeLayout.LayoutParams) imgV
									.getLayoutParams();
							RLParams.leftMargin = X - (int) (Size[0] * 0.5);
							if(TnB.equals("T"))
							{
								RLParams.topMargin = Y - (int) (Size[1] * 0.5);
							}
							else{
								RLParams.bottomMargin = display.heightPixels - Y
										- (int) (Size[1] * 0.5);
							}
							imgV.setLayoutParams(RLParams);
							break;
						case MotionEvent.ACTION_UP:
							RLParams = (RelativeLayout.LayoutParams) imgV
									.getLayoutParams();
							float l_margin = ((float) RLParams.leftMargin / display.widthPixels);
							if(TnB.equals("T"))
							{
								float t_margin = ((float) RLParams.topMargin / display.heightPixels);
							}else{
								float b_margin = ((float) RLParams.bottomMargin / display.heightPixels);
							}
							break;
						default:
							break;
					}
					return true;
				}
			});
		}
}
