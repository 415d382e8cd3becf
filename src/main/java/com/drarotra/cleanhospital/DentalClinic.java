/*
 * Runs one timed round of a tidy-up game in which the player drags 21 scattered items to their
 * shelf, closet or drawer spots, then sweeps four dirt marks with a broom and wipes two splashes
 * with a sponge, 27 steps in all. onCreate builds the scene through getRegions and then setViews,
 * and starts two chains: a 500 ms tick on handler that counts remain_Time down from 50, and a 200
 * ms heartbeat animation; both run only while timer_Flag is 0. Each finished step raises
 * total_Item_Ctn and calls show_Complete_Dialog, which reveals the next cleaning tool and opens
 * the result panel at 27. The hundredth tick opens the same panel as a failure. A full-version
 * purchase through the in-app billing service is signature-checked, stored through DBManager, and
 * rebuilds the scene without the ad banner, which is shown until then along with interstitial ads.
 */
package com.drarotra.cleanhospital;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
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
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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

public class DentalClinic extends SharingPanda {
	
	/**
	 * Overlay and heads-up views built in onCreate and set_Top_Buttons; imgV_Time_HeartBeat is the
	 * image whose frame set_HeartBeat swaps, and imgV_Hint is the overlay that setHint blinks.
	 */
	ImageView imgV_Hint, imgV_Top_Menu, imgV_Top_Speaker, imgV_Top_Home, imgV_Top_Exit, imgV_Btn_Hint, imgV_Time_HeartBeat;
	// For Character
	ImageView imgV_Door, imgV_Towel, imgV_Drawer3, imgV_Drawer2, imgV_Drawer1, imgV_Toilet_Paper, imgV_Bottle2, imgV_Bottle5, imgV_Bandage, imgV_Bandaid,
	imgV_PenLight, imgV_Stethoscope, imgV_ToothBrush, imgV_ToothPaste, imgV_Tool1, imgV_Tool2, imgV_Tool3, imgV_Operating_Knife, imgV_Syringe,
	imgV_Pinset1, imgV_Pinset2, imgV_Scissors, imgV_Towel_Floor, imgV_Bottle1, imgV_Bottle1_Floor, imgV_Bottle2_Floor, imgV_Bottle3, imgV_Bottle3_Floor, 
	imgV_Bottle4, imgV_Bottle4_Floor, imgV_Bottle5_Floor, imgV_Toilet_Paper_Floor, imgV_Bandage_Floor, imgV_Bandaid_Floor, 
	imgV_PenLight_Floor, imgV_ToothPaste_Floor, imgV_Tool1_Floor, imgV_Tool2_Floor, imgV_Tool3_Floor, imgV_Pinset1_Floor, imgV_Scissors_Floor,
	imgV_Dust_Pan, imgV_Broom, imgV_Sponge_Swipe, imgV_Stethoscope_Floor, imgV_Syringe_Floor, imgV_Pinset2_Floor, 
	imgV_Operating_Knife_Floor, imgV_ToothBrush_Floor;
	/**
	 * Hit areas in raw screen pixels, filled by getRegions; region_Drawer serves all three
	 * drawers, and which drawer sprite opens depends on the name each item passes to
	 * check_Door_Move.
	 */
	Region region_Bottle1_3_4, region_Bottle2_5, region_Door, region_Drawer, region_PaperTowel, region_Towel;
	/**
	 * One hit area per dirt sprite, built in setViews from the sprite's own bounds; indexes 0, 1,
	 * 4 and 5 are swept by the broom and 2 and 3 are wiped by the sponge.
	 */
	Region[] region_Dirt = new Region[6];
	
	/**
	 * txt_Score shows total_Item_Ctn and is refreshed by refresh_txt_Score; txt_Time shows the
	 * countdown written by progressBar.
	 */
	FontFitTextView txt_Score, txt_Time;
	TextView txt;
	
	/**
	 * Scratch layout params shared by many methods and listeners; each use reads or builds them
	 * just before applying, so no value is meant to survive between calls.
	 */
	RelativeLayout.LayoutParams RLParams;
    RelativeLayout layout_Background, layout_Character, layout_Dialog, layout_Buttons, layout_Top_Buttons, background_Dialog, layout_InApp_Purchase_Dialog,
    layout_Purchase_Dialog, background_Photo, background_Album;
	
	/**
	 * Scale factors taken from the bg_dentist image, passed to every setImageView and
	 * getResourceSize call so sprites and offsets scale together with the background.
	 */
	float[] ratio;
	DisplayMetrics display;
	
	/**
	 * ads_height is the banner height in pixels, or 0 once the full version is owned; floor items
	 * anchored at the bottom add it so they sit above the banner.
	 */
	int _xDelta, _yDelta, purchased_full, height, ads_height;
	MediaPlayer back_Mp;
	DBManager dbManager;
	
	/**
	 * total_Item_Ctn counts finished steps toward complete_Cnt; interest_show_flag is set to 1
	 * each time an interstitial show is attempted.
	 */
	int interest_show_flag = 0, total_Item_Ctn = 0;
	/**
	 * Seconds left in the round; each tick removes 0.5, so 50 seconds last exactly 100 ticks of
	 * 500 ms.
	 */
	float remain_Time = 50;
	
	/**
	 * door_opened is a single flag shared by the closet door and all three drawers, so it tracks
	 * whichever one the item being dragged has opened. Each name_placed flag records that its item
	 * now sits behind a door or drawer, so opening that door shows it again. hint_on and
	 * hint_btn_clicked drive the blinking in setHint.
	 */
	boolean btn_menu_flag, btn_spk_flag, time_display_flag, door_opened, hint_on, hint_btn_clicked, towel_placed, toiletpaper_placed, 
	bottle2_placed, bottle5_placed, bandage_placed, bandaid_placed, penlight_placed, stethoscope_placed, toothbrush_placed,
	toothpaste_placed, tool1_placed, tool2_placed, tool3_placed, operating_knife_placed, syringe_placed, pinset1_placed, pinset2_placed,
	scissors_placed;
	
	/**
	 * timer_Flag is 0 while the tick and heartbeat run, 1 while paused (one tick already queued
	 * still counts once), and 3 once the round is over or the activity is destroyed. length is the
	 * tick number handed to progressBar, starting at 1.
	 */
	int timer_Flag = 0, heartbeat_cnt,  length = 1, hint_cnt = 0, sponge_cnt, broom_cnt; 
	/**
	 * A dirt mark is flagged as soon as its tool first touches it, before the animation ends, so
	 * further moves across the same mark cannot count it twice.
	 */
	boolean[] dirt_Complete = new boolean[6];
	
	IabHelper mHelper;
	IInAppBillingService mService;
	
	private InterstitialAd interest;
	AdView mAdView;
	
	/**
	 * Countdown engine: each message 0 is one tick, and the chain keeps itself going by posting
	 * the next message 500 ms later.
	 */
	private android.os.Handler handler = new android.os.Handler(){
		public void handleMessage(Message msg){
				// At 3 the tick does nothing, which ends the chain for good.
				if(timer_Flag != 3){
					remain_Time -= 0.5;
					// Trace: the first tick leaves remain_Time at 49.5 and calls progressBar(1);
					// the hundredth leaves 0 and calls progressBar(100), which ends the round.
					progressBar(length);
					length++;
					
					// Only a running timer schedules the next tick; under timer_Flag 1 this tick
					// is the last until something sends message 0 again.
					if(timer_Flag == 0){
						handler.sendEmptyMessageDelayed(0, 500);
					}
				}
		}
	};
	
	/**
	 * Matches the round's steps: 21 floor items plus 6 dirt marks.
	 */
	static final int complete_Cnt = 27;
	
	/**
	 * Builds the whole screen, then starts the countdown and heartbeat. The order matters:
	 * purchased_full and ads_height must be known before setViews, which chooses item positions
	 * from them, and getRegions must run before setViews, because the drag listeners capture the
	 * Region objects as they stand at that moment.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dental_clinic);

		// The scene is drawn edge to edge, so the action bar is hidden and the window made
		// fullscreen; the drag code treats raw screen coordinates as layout coordinates, which
		// holds only when the layout fills the screen.
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		// ratio scales every later sprite relative to the background image.
		display = getDisplaySpec();
		ratio = getLayoutSizeRatio(display, R.mipmap.bg_dentist);
		
		getIntent().getExtras();
		// The database holds the speaker flag, the full-version flag and the list of other apps
		// for the exit overlay.
		dbManager = new DBManager(getApplicationContext(), "FINGER.db", null, 1);
		
		// Binds the billing service explicitly by package; mService is set only when mServiceConn
		// reports the connection, so Buy and AlreadyPurchaseItems depend on that having happened.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
		
		String base64EncodedPublicKey = getString(R.string.app_license_key);
		
		// The helper takes the base64 public key from resources; verifyPurchase decodes the same
		// resource itself.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {}
				    // AlreadyPurchaseItems runs whether or not setup succeeded.
				    AlreadyPurchaseItems();
			}
		});
		
		// 1 means the full version is owned; any other value keeps ads and the free layout of
		// floor items.
		purchased_full = dbManager.getPurchaseFullFlag();
		
		ads_height = 0;
		
		// Ads are set up only for the free version, so mAdView and interest stay unset when the
		// flag is 1, and every later use of them checks the flag first.
		if(purchased_full != 1){
			
			//Ad Mob
			mAdView = (AdView) findViewById(R.id.adView);		
			// The request marks the emulator as a test device, so emulator runs receive test ads.
			final AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.setAdListener(new AdListener(){
				public void onAdFailedToLoad(int errorCode){
					super.onAdFailedToLoad(errorCode);
					// A failed banner load retries at once with the same request.
					mAdView.loadAd(adRequest);
				}
			});
			
			float ads_size = 50;
			// Converts 50 dp to pixels; with a density of 2.0 the banner and ads_height are 100
			// px.
			ads_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ads_size, getResources().getDisplayMetrics());
					
			// The banner spans the full screen width and sits at the bottom centre.
			RLParams = getRLParams(display.widthPixels, ads_height, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);
			mAdView.setLayoutParams(RLParams);
	
			// The first load is skipped when offline; the failure listener still retries loads
			// that were started.
			if(isOnline()){ mAdView.loadAd(adRequest); }
				
			//Interest AD Initialize
			interest = new InterstitialAd(this);
			// The interstitial reloads through requestNewInterstitial on failure, which itself
			// does nothing while offline.
			interest.setAdUnitId(getString(R.string.full_ad_unit_id));
			interest.setAdListener(new AdListener(){
				public void onAdFailedToLoad(int errorCode){
					super.onAdFailedToLoad(errorCode);
					requestNewInterstitial();
				}
				
				public void onAdClosed(){}
			});
			requestNewInterstitial();
		}
		
		// Background music loops quietly at 0.2 volume and starts only if the stored speaker flag
		// is on.
		back_Mp = MediaPlayer.create(this, R.raw.candy_valley_short);
		back_Mp.setVolume(0.2f, 0.2f);
		back_Mp.setLooping(true);
		
		// effect_Mp exists from the start, so later code can call isPlaying and release on it
		// before creating the next sound.
		effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.drawer_closed);
		effect_Mp.setLooping(false);
		effect_Mp.setVolume(1, 1);
		
		// A stored 0 means sound off; btn_spk_flag mirrors the stored value for the rest of the
		// screen.
		if(dbManager.getSpkFlag() == 0){ btn_spk_flag = false; } 
		else{ btn_spk_flag = true; back_Mp.start(); }
		
		// MainLayout for BackGround
		layout_Background = (RelativeLayout) findViewById(R.id.layout_Background);
		layout_Character = (RelativeLayout) findViewById(R.id.layout_Character);
		layout_Buttons = (RelativeLayout) findViewById(R.id.layout_Buttons);
		layout_Top_Buttons = (RelativeLayout) findViewById(R.id.layout_Top_Buttons);
		
		// background_Dialog hosts layout_Dialog as its child 0, which holds the result panel, and
		// the exit overlay views are added after it.
		background_Dialog = (RelativeLayout) findViewById(R.id.background_Dialog);
		background_Dialog.setVisibility(View.INVISIBLE);
		// Dialog Layout
		layout_Dialog = new RelativeLayout(this);
		RLParams = getRLParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Child 0 must be layout_Dialog, because show_Exit_Dialog removes every child from index 1
		// onward.
		background_Dialog.addView(layout_Dialog, RLParams);

		background_Photo = (RelativeLayout) findViewById(R.id.background_photo);
		background_Photo.setVisibility(View.INVISIBLE);
		background_Album = (RelativeLayout) findViewById(R.id.background_Album);
		background_Album.setVisibility(View.INVISIBLE);
		
		layout_Purchase_Dialog = (RelativeLayout) findViewById(R.id.layout_Purchase_Dialog);
		layout_Purchase_Dialog.setVisibility(View.INVISIBLE);
		layout_InApp_Purchase_Dialog = (RelativeLayout) findViewById(R.id.layout_InApp_Purchase_Dialog);
		layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);
		
		// These empty listeners make each overlay clickable, so while one is visible it consumes
		// taps instead of passing them to the scene beneath.
		layout_InApp_Purchase_Dialog.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){ }
		});
		layout_Purchase_Dialog.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){ }
		});
		background_Album.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){ }
		});
		background_Photo.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){ }
		});
		background_Dialog.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){ }
		});
		
		// Regions first: setViews hands region_Drawer, region_Door and region_Bottle1_3_4 to
		// listeners that keep the references they receive.
		getRegions();
		setViews();
				
		imgV_Hint = new ImageView(this);
		// The hint overlay covers the screen from the top-left corner; setHint later swaps its
		// image.
		setImageView(imgV_Hint, layout_Buttons, R.mipmap.bg_dentist, ratio, display.widthPixels * 0, 0, 3, "T");

		imgV_Top_Menu = new ImageView(this);
		setImageView(imgV_Top_Menu, layout_Buttons, R.mipmap.btn_top_menu, ratio, (int)(display.widthPixels * 0.02), (int)(display.heightPixels * 0.02), "T");
		imgV_Top_Menu.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// A second tap on the menu button clears the top buttons; set_Top_Buttons builds
				// them afresh on each opening.
				if(btn_menu_flag == true){ layout_Top_Buttons.removeAllViews(); layout_Top_Buttons.invalidate(); btn_menu_flag = false;}
				else{ set_Top_Buttons(); btn_menu_flag = true; }
			}
		});
		
		ImageView imgV_Bg_Score = new ImageView(this);
		setImageView(imgV_Bg_Score, layout_Buttons, R.mipmap.bg_score, ratio, (int)(display.widthPixels * 0.17), (int)(display.heightPixels * 0.04), "T");
		
		// The score count is right-anchored over the left half of the score background: with a
		// screen width of 1280 and a 200 px background, rightMargin is 1049 - 100, so 949 px.
		int[] Size = getResourceSize(R.mipmap.bg_score, ratio);
		txt_Score = new FontFitTextView(this, "height", (int)(Size[1] * 0.47));
		RLParams = getRLParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(Size[1] * 0.8), RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP);
		RLParams.rightMargin = (int)((display.widthPixels * 0.82) - Size[0] * 0.5);
		RLParams.topMargin = (int)((display.heightPixels * 0.04) + Size[1] * 0.1);
		layout_Buttons.addView(txt_Score, RLParams);
		txt_Score.setText(String.valueOf(total_Item_Ctn));
		txt_Score.setSingleLine();
		txt_Score.setTextColor(0xFF000000);
		txt_Score.setGravity(Gravity.CENTER);
		
		Size = getResourceSize(R.mipmap.bg_score, ratio);
		// The " / 27" label uses the same base but shifts right by 0.85 of the background width,
		// so it sits just right of the count.
		FontFitTextView txt_Total_Score = new FontFitTextView(this, "height", (int)(Size[1] * 0.45));
		RLParams = getRLParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(Size[1] * 0.8), RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP);
		RLParams.rightMargin = (int)((display.widthPixels * 0.82) - Size[0] * 0.85);
		RLParams.topMargin = (int)((display.heightPixels * 0.04) + Size[1] * 0.1);
		layout_Buttons.addView(txt_Total_Score, RLParams);
		txt_Total_Score.setText(" / " + String.valueOf(complete_Cnt));
		txt_Total_Score.setSingleLine();
		txt_Total_Score.setGravity(Gravity.CENTER);
		
		ImageView imgV_Time_Bg = new ImageView(this);
		setImageView(imgV_Time_Bg, layout_Buttons, R.mipmap.bg_time, ratio, (int)(display.widthPixels * 0.46), (int)(display.heightPixels * 0.025), "T");
		
		imgV_Time_HeartBeat = new ImageView(this);
		// The heartbeat image starts at frame 1; set_HeartBeat moves it through frames 2, 3, 4 and
		// back to 1.
		setImageView(imgV_Time_HeartBeat, layout_Buttons, R.mipmap.score_1, ratio, (int)(display.widthPixels * 0.475), (int)(display.heightPixels * 0.043), "T");
		
		Size = getResourceSize(R.mipmap.bg_score, ratio);
		txt_Time = new FontFitTextView(this, "height", (int)(Size[1] * 0.45));
		RLParams = getRLParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(Size[1] * 0.8), RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP);
		RLParams.rightMargin = (int)((display.widthPixels * 0.2027)); 
		RLParams.topMargin = (int)((display.heightPixels * 0.04) + Size[1] * 0.1);
		layout_Buttons.addView(txt_Time, RLParams);
		
		// With the initial 50 seconds this shows "00 : 50"; the over-60 branch shows minutes as
		// "01".
		if(remain_Time > 60){
			txt_Time.setText("01 : " + String.valueOf((int)(remain_Time-60)));
		}else{
			txt_Time.setText("00 : " + String.valueOf((int)remain_Time));
		}	
		txt_Time.setSingleLine();
		txt_Time.setGravity(Gravity.CENTER);
		
		// Lets the clock label be dragged with the finger.
		setTouchEvent(txt_Time);
		
		ImageView imgV_Btn_Cart = new ImageView(this);
		setImageView(imgV_Btn_Cart, layout_Buttons, R.mipmap.btn_cart, ratio, (int)(display.widthPixels * 0.85), (int)(display.heightPixels * 0.02), "T");
		imgV_Btn_Cart.setOnClickListener(new View.OnClickListener(){
			// Opening the shop pauses the timer; see show_InApp_Purchase_Dialog.
			public void onClick(View v){ show_InApp_Purchase_Dialog(); }
		});
		
		hint_btn_clicked = false;
		
		Size = getResourceSize(R.mipmap.btn_hint, ratio);
		imgV_Btn_Hint = new ImageView(this);
		// The hint button sits in the bottom-right corner above the banner: its top is H - 1.2 ×
		// ads_height - its own height, so 720 - 120 - 80 = 520 for a 720 px screen, a 100 px
		// banner and an 80 px button.
		setImageView(imgV_Btn_Hint, layout_Buttons, R.mipmap.btn_hint, ratio, (int)(display.widthPixels - Size[0]), (int)(display.heightPixels - (ads_height * 1.2) - Size[1]), "T");
		imgV_Btn_Hint.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// hint_btn_clicked blocks a second blink sequence until setHint finishes the
				// current one.
				if(!hint_btn_clicked){ 
					hint_btn_clicked = true;
					hint_cnt = 0;
					imgV_Hint.setImageResource(R.mipmap.hint_dental);
					hint_on = true;
					setHint();
				}
			}
		});
		
		heartbeat_cnt = 0;
		time_display_flag = false;
		
		// Starts the countdown chain and the heartbeat chain, both tied to timer_Flag staying 0.
		handler.sendEmptyMessageDelayed(0, 500);
		set_HeartBeat();
	}
	
	/**
	 * Advances the heartbeat image by one frame and schedules itself again in 200 ms, so a full
	 * four-frame beat takes 800 ms. When timer_Flag is not 0 it neither changes the frame nor
	 * reschedules, which ends the chain; each place that resumes the timer calls it again to
	 * restart the animation.
	 */
	public void set_HeartBeat(){
		if(timer_Flag == 0){
			switch(heartbeat_cnt){
				case 0: imgV_Time_HeartBeat.setImageResource(R.mipmap.score_2); heartbeat_cnt++; break;
				case 1: imgV_Time_HeartBeat.setImageResource(R.mipmap.score_3); heartbeat_cnt++; break;
				case 2: imgV_Time_HeartBeat.setImageResource(R.mipmap.score_4); heartbeat_cnt++; break;
				case 3: imgV_Time_HeartBeat.setImageResource(R.mipmap.score_1); heartbeat_cnt = 0; break;
			}
			
			// A plain Handler on the UI thread, so the frame change in run happens on the thread
			// that owns the views.
			android.os.Handler tHandler1 = new android.os.Handler();
			tHandler1.postDelayed(new Runnable(){
				public void run(){ 
					set_HeartBeat(); 
				}
			}, 200);
		}
	}
	
	/**
	 * Builds the playfield in layout_Character: background, door and drawer sprites, the
	 * placed-item sprites, the six dirt marks with their regions, the 21 draggable floor items and
	 * the hidden cleaning tools. Views are drawn in the order they are added, so each drawer
	 * sprite is added before the items that sit in it. setBuy calls it again after clearing
	 * layout_Character, so everything here must rebuild state from scratch.
	 */
	public void setViews(){
		ImageView imgV_Bg = new ImageView(this);
		// Added first so every later sprite draws above the background.
		setImageView(imgV_Bg, layout_Character, R.mipmap.bg_dentist, ratio, display.widthPixels * 0, display.heightPixels * 0, "T");
			
		imgV_Door = new ImageView(this);
		setImageView(imgV_Door, layout_Character, R.mipmap.dentist_closet_door, ratio, (int)(display.widthPixels * 0.3708), (int)(display.heightPixels * 0.0961), "T");
		// The open closet is hidden until an item dragged over region_Door makes check_Door_Move
		// show it.
		imgV_Door.setVisibility(View.INVISIBLE);
		
		imgV_Bottle1 = new ImageView(this);
		// These are the items in their tidied places; the drag listeners swap in their placed
		// image and show them when the matching floor item is dropped.
		setImageView(imgV_Bottle1, layout_Character, R.mipmap.dentist__bottle1_org, ratio, (int)(display.widthPixels * 0.6412), (int)(display.heightPixels * 0.3555), 3, "T");
		imgV_Bottle2 = new ImageView(this);
		setImageView(imgV_Bottle2, layout_Character, R.mipmap.dentist_bottle2_org, ratio, (int)(display.widthPixels * 0.6833), (int)(display.heightPixels * 0.2165), 3, "T");
		imgV_Bottle3 = new ImageView(this);
		setImageView(imgV_Bottle3, layout_Character, R.mipmap.dentist_bottle3_org, ratio, (int)(display.widthPixels * 0.8931), (int)(display.heightPixels * 0.4078), 3, "T");
		imgV_Bottle4 = new ImageView(this);
		setImageView(imgV_Bottle4, layout_Character, R.mipmap.dentist_bottle4_org, ratio, (int)(display.widthPixels * 0.7722), (int)(display.heightPixels * 0.3609), 3, "T");
		imgV_Bottle5 = new ImageView(this);
		setImageView(imgV_Bottle5, layout_Character, R.mipmap.dentist_bottle5_org, ratio, (int)(display.widthPixels * 0.7819), (int)(display.heightPixels * 0.2234), 3, "T");
		imgV_Toilet_Paper = new ImageView(this);
		setImageView(imgV_Toilet_Paper, layout_Character, R.mipmap.dentist_toilet_paper_org, ratio, (int)(display.widthPixels * 0.7847), (int)(display.heightPixels * 0.1672), 3, "T");
		imgV_Towel = new ImageView(this);
		setImageView(imgV_Towel, layout_Character, R.mipmap.dentist_towel_org, ratio, (int)(display.widthPixels * 0.6277), (int)(display.heightPixels * 0.1), 3, "T");
		
		// Each drawer sprite is added before its contents so the contents draw on top when it
		// opens.
		imgV_Drawer3 = new ImageView(this);
		setImageView(imgV_Drawer3, layout_Character, R.mipmap.dentist_drawer_3, ratio, (int)(display.widthPixels * 0.6222), (int)(display.heightPixels * 0.607), "T");
		imgV_Drawer3.setVisibility(View.INVISIBLE);
		imgV_Bandage = new ImageView(this);
		setImageView(imgV_Bandage, layout_Character, R.mipmap.dentist_bandage_org, ratio, (int)(display.widthPixels * 0.78611), (int)(display.heightPixels * 0.6383), 3, "T");
		imgV_Bandaid = new ImageView(this);
		setImageView(imgV_Bandaid, layout_Character, R.mipmap.dentist_bandaid_org, ratio, (int)(display.widthPixels * 0.7708), (int)(display.heightPixels * 0.6391), 3, "T");
		imgV_PenLight = new ImageView(this);
		setImageView(imgV_PenLight, layout_Character, R.mipmap.dentist_penlight_org, ratio, (int)(display.widthPixels * 0.7097), (int)(display.heightPixels * 0.632), 3, "T");
		imgV_Stethoscope = new ImageView(this);
		setImageView(imgV_Stethoscope, layout_Character, R.mipmap.dentist_stethoscope_org, ratio, (int)(display.widthPixels * 0.6403), (int)(display.heightPixels * 0.643), 3, "T");

		imgV_Drawer2 = new ImageView(this);
		setImageView(imgV_Drawer2, layout_Character, R.mipmap.dentist_drawer_2, ratio, (int)(display.widthPixels * 0.6222), (int)(display.heightPixels * 0.539), "T");
		imgV_Drawer2.setVisibility(View.INVISIBLE);
		
		imgV_ToothBrush = new ImageView(this);
		setImageView(imgV_ToothBrush, layout_Character, R.mipmap.dentist_toothbrush_org, ratio, (int)(display.widthPixels * 0.6389), (int)(display.heightPixels * 0.5469), 3, "T");
		imgV_ToothPaste = new ImageView(this);
		setImageView(imgV_ToothPaste, layout_Character, R.mipmap.dentist_toothpaste_org, ratio, (int)(display.widthPixels * 0.6458), (int)(display.heightPixels * 0.55), 3, "T");
		imgV_Tool2 = new ImageView(this);
		setImageView(imgV_Tool2, layout_Character, R.mipmap.dentist_tool2_org, ratio, (int)(display.widthPixels * 0.75), (int)(display.heightPixels * 0.5697), 3, "T");
		imgV_Tool1 = new ImageView(this);
		setImageView(imgV_Tool1, layout_Character, R.mipmap.dentist_tool1_org, ratio, (int)(display.widthPixels * 0.7666), (int)(display.heightPixels * 0.5578), 3, "T");
		imgV_Tool3 = new ImageView(this);
		setImageView(imgV_Tool3, layout_Character, R.mipmap.dentist_tool3_org, ratio, (int)(display.widthPixels * 0.8028), (int)(display.heightPixels * 0.5508), 3, "T");
		
		imgV_Drawer1 = new ImageView(this);
		setImageView(imgV_Drawer1, layout_Character, R.mipmap.dentist_drawer_1, ratio, (int)(display.widthPixels * 0.6222), (int)(display.heightPixels * 0.4711), "T");
		imgV_Drawer1.setVisibility(View.INVISIBLE);
		
		imgV_Operating_Knife = new ImageView(this);
		setImageView(imgV_Operating_Knife, layout_Character, R.mipmap.dentist_operating_knife_org, ratio, (int)(display.widthPixels * 0.6736), (int)(display.heightPixels * 0.4715), 3, "T");
		imgV_Syringe = new ImageView(this);
		setImageView(imgV_Syringe, layout_Character, R.mipmap.dentist_syringe_org, ratio, (int)(display.widthPixels * 0.6375), (int)(display.heightPixels * 0.4719), 3, "T");
		imgV_Pinset1 = new ImageView(this);
		setImageView(imgV_Pinset1, layout_Character, R.mipmap.dentist_pinset1_org, ratio, (int)(display.widthPixels * 0.7736), (int)(display.heightPixels * 0.4719), 3, "T");
		imgV_Pinset2 = new ImageView(this);
		setImageView(imgV_Pinset2, layout_Character, R.mipmap.dentist_pinset2_org, ratio, (int)(display.widthPixels * 0.75), (int)(display.heightPixels * 0.475), 3, "T");
		imgV_Scissors = new ImageView(this);
		setImageView(imgV_Scissors, layout_Character, R.mipmap.dentist_scissors_org, ratio, (int)(display.widthPixels * 0.8347), (int)(display.heightPixels * 0.4711), 3, "T");
		
		// Set Dirts
		final ImageView[] imgV_Dirt = new ImageView[6];
		// The dirt array is final because the broom and sponge listeners capture it.
		imgV_Dirt[0] = new ImageView(this);
		// Dirt is anchored by bottom margin, so its top in screen terms is H - bottomMargin -
		// height: with H 720, bottomMargin 126 and height 60 the region spans y 534 to 594.
		RLParams = setImageView(imgV_Dirt[0], layout_Character, R.mipmap.dirt1, ratio, (int)(display.widthPixels * 0.7125), (int)(display.heightPixels * 0.175), "B");
		Path p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width, display.heightPixels - RLParams.bottomMargin - RLParams.height, display.heightPixels - RLParams.bottomMargin);
		region_Dirt[0] = getRegion(p);
		
		imgV_Dirt[1] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[1], layout_Character, R.mipmap.dirt2, ratio, (int)(display.widthPixels * 0.0153), (int)(display.heightPixels * 0.19375), "B");
		p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width, display.heightPixels - RLParams.bottomMargin - RLParams.height, display.heightPixels - RLParams.bottomMargin);
		region_Dirt[1] = getRegion(p);
		
		imgV_Dirt[2] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[2], layout_Character, R.mipmap.splash1, ratio, (int)(display.widthPixels * 0.1042), (int)(display.heightPixels * 0.5883), "B");
		p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width, display.heightPixels - RLParams.bottomMargin - RLParams.height, display.heightPixels - RLParams.bottomMargin);
		region_Dirt[2] = getRegion(p);
		
		imgV_Dirt[3] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[3], layout_Character, R.mipmap.splash2, ratio, (int)(display.widthPixels * 0.3958), (int)(display.heightPixels * 0.6523), "B");
		p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width, display.heightPixels - RLParams.bottomMargin - RLParams.height, display.heightPixels - RLParams.bottomMargin);
		region_Dirt[3] = getRegion(p);
		
		imgV_Dirt[4] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[4], layout_Character, R.mipmap.trash1, ratio, (int)(display.widthPixels * 0.06), (int)(display.heightPixels * 0.12), "B");
		p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width, display.heightPixels - RLParams.bottomMargin - RLParams.height, display.heightPixels - RLParams.bottomMargin);
		region_Dirt[4] = getRegion(p);
		
		imgV_Dirt[5] = new ImageView(this);
		RLParams = setImageView(imgV_Dirt[5], layout_Character, R.mipmap.trash2, ratio, (int)(display.widthPixels * 0.9042), (int)(display.heightPixels * 0.2633), "B");
		p = getPath(RLParams.leftMargin, RLParams.leftMargin + RLParams.width, display.heightPixels - RLParams.bottomMargin - RLParams.height, display.heightPixels - RLParams.bottomMargin);
		region_Dirt[5] = getRegion(p);
		
		// The two branches build the same 21 items and differ only in where six of them start:
		// knife, first pinset, toilet paper, third tool, toothbrush and toothpaste.
		if(purchased_full == 0){
			imgV_Bottle1_Floor = new ImageView(this);
			// Bottles 1, 3 and 4 use the variant with no door, so they stay visible on the open
			// shelf once placed.
			setImageView(imgV_Bottle1_Floor, layout_Character, R.mipmap.dentist__bottle1, ratio, display.widthPixels * 0, (int)(display.heightPixels * 0.2109), "B");
			setTouchEvent(imgV_Bottle1_Floor, imgV_Bottle1, R.mipmap.dentist__bottle1, R.mipmap.dentist__bottle1_org, region_Bottle1_3_4, display.widthPixels * 0, (int)(display.heightPixels * 0.2109));
			
			imgV_Bottle2_Floor = new ImageView(this);
			setImageView(imgV_Bottle2_Floor, layout_Character, R.mipmap.dentist_bottle2, ratio, (int)(display.widthPixels * 0.3903), (int)(display.heightPixels * 0.3039), "B");
			// The named variant opens the closet while the bottle hovers over region_Door and
			// records bottle2_placed so the closet shows it later.
			setTouchEvent(imgV_Bottle2_Floor, imgV_Bottle2, R.mipmap.dentist_bottle2, R.mipmap.dentist_bottle2_org, region_Door, (int)(display.widthPixels * 0.3903), (int)(display.heightPixels * 0.3039), "bottle2", "door");
			
			imgV_Bottle3_Floor = new ImageView(this);
			// A bottom margin of ads_height puts this bottle just above the banner, or at the
			// bottom edge once the banner is gone.
			setImageView(imgV_Bottle3_Floor, layout_Character, R.mipmap.dentist_bottle3, ratio, (int)(display.widthPixels * 0.3903), display.heightPixels * 0 + ads_height, "B");
			setTouchEvent(imgV_Bottle3_Floor, imgV_Bottle3, R.mipmap.dentist_bottle3, R.mipmap.dentist_bottle3_org, region_Bottle1_3_4, (int)(display.widthPixels * 0.3903), display.heightPixels * 0 + ads_height);
			
			imgV_Bottle4_Floor = new ImageView(this);
			setImageView(imgV_Bottle4_Floor, layout_Character, R.mipmap.dentist_bottle4, ratio, (int)(display.widthPixels * 0.9472), (int)(display.heightPixels * 0.2187), "B");
			setTouchEvent(imgV_Bottle4_Floor, imgV_Bottle4, R.mipmap.dentist_bottle4, R.mipmap.dentist_bottle4_org, region_Bottle1_3_4, (int)(display.widthPixels * 0.9472), (int)(display.heightPixels * 0.2187));
			
			imgV_Bottle5_Floor = new ImageView(this);
			setImageView(imgV_Bottle5_Floor, layout_Character, R.mipmap.dentist_bottle5, ratio, (int)(display.widthPixels * 0.8931), (int)(display.heightPixels * 0.2055), "B");
			setTouchEvent(imgV_Bottle5_Floor, imgV_Bottle5, R.mipmap.dentist_bottle5, R.mipmap.dentist_bottle5_org, region_Door, (int)(display.widthPixels * 0.8931), (int)(display.heightPixels * 0.2055), "bottle5", "door");
			
			imgV_Bandage_Floor = new ImageView(this);
			setImageView(imgV_Bandage_Floor, layout_Character, R.mipmap.dentist_bandage, ratio, (int)(display.widthPixels * 0.7292), (int)(display.heightPixels * 0.2055), "B");
			// Items name the drawer they belong to; any drop in region_Drawer counts, but only the
			// named drawer opens while dragging.
			setTouchEvent(imgV_Bandage_Floor, imgV_Bandage, R.mipmap.dentist_bandage, R.mipmap.dentist_bandage_org, region_Drawer, (int)(display.widthPixels * 0.7292), (int)(display.heightPixels * 0.2055), "bandage", "drawer3");
			
			imgV_Bandaid_Floor = new ImageView(this);
			setImageView(imgV_Bandaid_Floor, layout_Character, R.mipmap.dentist_bandaid, ratio, (int)(display.widthPixels * 0.225), (int)(display.heightPixels * 0.3328), "B");
			setTouchEvent(imgV_Bandaid_Floor, imgV_Bandaid, R.mipmap.dentist_bandaid, R.mipmap.dentist_bandaid_org, region_Drawer, (int)(display.widthPixels * 0.225), (int)(display.heightPixels * 0.3328), "bandaid", "drawer3");
			
			imgV_Operating_Knife_Floor = new ImageView(this);
			setImageView(imgV_Operating_Knife_Floor, layout_Character, R.mipmap.dentist_operating_knife, ratio, (int)(display.widthPixels * 0.1889), (int)(display.heightPixels * 0.2602), "B");
			setTouchEvent(imgV_Operating_Knife_Floor, imgV_Operating_Knife, R.mipmap.dentist_operating_knife, R.mipmap.dentist_operating_knife_org, region_Drawer, (int)(display.widthPixels * 0.1889), (int)(display.heightPixels * 0.2602), "operating_knife", "drawer1");
			
			imgV_PenLight_Floor = new ImageView(this);
			setImageView(imgV_PenLight_Floor, layout_Character, R.mipmap.dentist_penlight, ratio, (int)(display.widthPixels * 0.1986), (int)(display.heightPixels * 0.282), "B");
			setTouchEvent(imgV_PenLight_Floor, imgV_PenLight, R.mipmap.dentist_penlight, R.mipmap.dentist_penlight_org, region_Drawer, (int)(display.widthPixels * 0.1986), (int)(display.heightPixels * 0.282), "penlight", "drawer3");
			
			imgV_Pinset1_Floor = new ImageView(this);
			setImageView(imgV_Pinset1_Floor, layout_Character, R.mipmap.dentist_pinset1, ratio, (int)(display.widthPixels * 0.3153), (int)(display.heightPixels * 0.2719), "B");
			setTouchEvent(imgV_Pinset1_Floor, imgV_Pinset1, R.mipmap.dentist_pinset1, R.mipmap.dentist_pinset1_org, region_Drawer, (int)(display.widthPixels * 0.3153), (int)(display.heightPixels * 0.2719), "pinset1", "drawer1");
			
			imgV_Pinset2_Floor = new ImageView(this);
			setImageView(imgV_Pinset2_Floor, layout_Character, R.mipmap.dentist_pinset2, ratio, (int)(display.widthPixels * 0.2278), (int)(display.heightPixels * 0.1367), "B");
			setTouchEvent(imgV_Pinset2_Floor, imgV_Pinset2, R.mipmap.dentist_pinset2, R.mipmap.dentist_pinset2_org, region_Drawer, (int)(display.widthPixels * 0.2278), (int)(display.heightPixels * 0.1367), "pinset2", "drawer1");
			
			imgV_Scissors_Floor = new ImageView(this);
			setImageView(imgV_Scissors_Floor, layout_Character, R.mipmap.dentist_scissors, ratio, (int)(display.widthPixels * 0.8292), (int)(display.heightPixels * 0.1726), "B");
			setTouchEvent(imgV_Scissors_Floor, imgV_Scissors, R.mipmap.dentist_scissors, R.mipmap.dentist_scissors_org, region_Drawer, (int)(display.widthPixels * 0.8292), (int)(display.heightPixels * 0.1726), "scissors", "drawer1");
					
			imgV_Stethoscope_Floor = new ImageView(this);
			setImageView(imgV_Stethoscope_Floor, layout_Character, R.mipmap.dentist_stethoscope, ratio, (int)(display.widthPixels * 0.0111), display.heightPixels * 0 + ads_height, "B");
			setTouchEvent(imgV_Stethoscope_Floor, imgV_Stethoscope, R.mipmap.dentist_stethoscope, R.mipmap.dentist_stethoscope_org, region_Drawer, (int)(display.widthPixels * 0.0111), display.heightPixels * 0 + ads_height, "stethoscope", "drawer3");
			
			imgV_Syringe_Floor = new ImageView(this);
			setImageView(imgV_Syringe_Floor, layout_Character, R.mipmap.dentist_syringe, ratio, (int)(display.widthPixels * 0.1639), (int)(display.heightPixels * 0.3922), "B");
			setTouchEvent(imgV_Syringe_Floor, imgV_Syringe, R.mipmap.dentist_syringe, R.mipmap.dentist_syringe_org, region_Drawer, (int)(display.widthPixels * 0.1639), (int)(display.heightPixels * 0.3922), "syringe", "drawer1");
			
			imgV_Toilet_Paper_Floor = new ImageView(this);
			setImageView(imgV_Toilet_Paper_Floor, layout_Character, R.mipmap.dentist_toilet_paper, ratio, (int)(display.widthPixels * 0.0611), (int)(display.heightPixels * 0.1992), "B");
			setTouchEvent(imgV_Toilet_Paper_Floor, imgV_Toilet_Paper, R.mipmap.dentist_toilet_paper, R.mipmap.dentist_toilet_paper_org, region_Door, (int)(display.widthPixels * 0.0611), (int)(display.heightPixels * 0.1992), "toiletpaper", "door");
					
			imgV_Tool1_Floor = new ImageView(this);
			setImageView(imgV_Tool1_Floor, layout_Character, R.mipmap.dentist_tool1, ratio, (int)(display.widthPixels * 0.0764), (int)(display.heightPixels * 0.1593), "B");
			setTouchEvent(imgV_Tool1_Floor, imgV_Tool1, R.mipmap.dentist_tool1, R.mipmap.dentist_tool1_org, region_Drawer, (int)(display.widthPixels * 0.0764), (int)(display.heightPixels * 0.1593), "tool1", "drawer2");
			
			imgV_Tool2_Floor = new ImageView(this);
			setImageView(imgV_Tool2_Floor, layout_Character, R.mipmap.dentist_tool2, ratio, (int)(display.widthPixels * 0.5681), (int)(display.heightPixels * 0.1664), "B");
			setTouchEvent(imgV_Tool2_Floor, imgV_Tool2, R.mipmap.dentist_tool2, R.mipmap.dentist_tool2_org, region_Drawer, (int)(display.widthPixels * 0.5681), (int)(display.heightPixels * 0.1664), "tool2", "drawer2");
			
			imgV_Tool3_Floor = new ImageView(this);
			setImageView(imgV_Tool3_Floor, layout_Character, R.mipmap.dentist_tool3, ratio, (int)(display.widthPixels * 0.1931), (int)(display.heightPixels * 0.2781), "B");
			setTouchEvent(imgV_Tool3_Floor, imgV_Tool3, R.mipmap.dentist_tool3, R.mipmap.dentist_tool3_org, region_Drawer, (int)(display.widthPixels * 0.1931), (int)(display.heightPixels * 0.2781), "tool3", "drawer2");
			
			imgV_ToothBrush_Floor = new ImageView(this);
			setImageView(imgV_ToothBrush_Floor, layout_Character, R.mipmap.dentist_toothbrush, ratio, (int)(display.widthPixels * 0.7708), (int)(display.heightPixels * 0 + ads_height * 0.9), "B");
			setTouchEvent(imgV_ToothBrush_Floor, imgV_ToothBrush, R.mipmap.dentist_toothbrush, R.mipmap.dentist_toothbrush_org, region_Drawer, (int)(display.widthPixels * 0.7708), (int)(display.heightPixels * 0 + ads_height * 0.9), "toothbrush", "drawer2");
			
			imgV_ToothPaste_Floor = new ImageView(this);
			setImageView(imgV_ToothPaste_Floor, layout_Character, R.mipmap.dentist_toothpaste, ratio, (int)(display.widthPixels * 0.0167), (int)(display.heightPixels * 0.1695), "B");
			setTouchEvent(imgV_ToothPaste_Floor, imgV_ToothPaste, R.mipmap.dentist_toothpaste, R.mipmap.dentist_toothpaste_org, region_Drawer, (int)(display.widthPixels * 0.0167), (int)(display.heightPixels * 0.1695), "toothpaste", "drawer2");
			
			imgV_Towel_Floor = new ImageView(this);
			setImageView(imgV_Towel_Floor, layout_Character, R.mipmap.dentist_towel, ratio, (int)(display.widthPixels * 0.2028), display.heightPixels * 0 + ads_height, "B");
			setTouchEvent(imgV_Towel_Floor, imgV_Towel, R.mipmap.dentist_towel, R.mipmap.dentist_towel_org, region_Door, (int)(display.widthPixels * 0.2028), display.heightPixels * 0 + ads_height, "towel", "door");
		}else{
			imgV_Bottle1_Floor = new ImageView(this);
			setImageView(imgV_Bottle1_Floor, layout_Character, R.mipmap.dentist__bottle1, ratio, display.widthPixels * 0, (int)(display.heightPixels * 0.2109), "B");
			setTouchEvent(imgV_Bottle1_Floor, imgV_Bottle1, R.mipmap.dentist__bottle1, R.mipmap.dentist__bottle1_org, region_Bottle1_3_4, display.widthPixels * 0, (int)(display.heightPixels * 0.2109));
			
			imgV_Bottle2_Floor = new ImageView(this);
			setImageView(imgV_Bottle2_Floor, layout_Character, R.mipmap.dentist_bottle2, ratio, (int)(display.widthPixels * 0.3903), (int)(display.heightPixels * 0.3039), "B");
			setTouchEvent(imgV_Bottle2_Floor, imgV_Bottle2, R.mipmap.dentist_bottle2, R.mipmap.dentist_bottle2_org, region_Door, (int)(display.widthPixels * 0.3903), (int)(display.heightPixels * 0.3039), "bottle2", "door");
			
			imgV_Bottle3_Floor = new ImageView(this);
			setImageView(imgV_Bottle3_Floor, layout_Character, R.mipmap.dentist_bottle3, ratio, (int)(display.widthPixels * 0.3903), display.heightPixels * 0 + ads_height, "B");
			setTouchEvent(imgV_Bottle3_Floor, imgV_Bottle3, R.mipmap.dentist_bottle3, R.mipmap.dentist_bottle3_org, region_Bottle1_3_4, (int)(display.widthPixels * 0.3903), display.heightPixels * 0 + ads_height);
			
			imgV_Bottle4_Floor = new ImageView(this);
			setImageView(imgV_Bottle4_Floor, layout_Character, R.mipmap.dentist_bottle4, ratio, (int)(display.widthPixels * 0.9472), (int)(display.heightPixels * 0.2187), "B");
			setTouchEvent(imgV_Bottle4_Floor, imgV_Bottle4, R.mipmap.dentist_bottle4, R.mipmap.dentist_bottle4_org, region_Bottle1_3_4, (int)(display.widthPixels * 0.9472), (int)(display.heightPixels * 0.2187));
			
			imgV_Bottle5_Floor = new ImageView(this);
			setImageView(imgV_Bottle5_Floor, layout_Character, R.mipmap.dentist_bottle5, ratio, (int)(display.widthPixels * 0.8931), (int)(display.heightPixels * 0.2055), "B");
			setTouchEvent(imgV_Bottle5_Floor, imgV_Bottle5, R.mipmap.dentist_bottle5, R.mipmap.dentist_bottle5_org, region_Door, (int)(display.widthPixels * 0.8931), (int)(display.heightPixels * 0.2055), "bottle5", "door");
			
			imgV_Bandage_Floor = new ImageView(this);
			setImageView(imgV_Bandage_Floor, layout_Character, R.mipmap.dentist_bandage, ratio, (int)(display.widthPixels * 0.7292), (int)(display.heightPixels * 0.2055), "B");
			setTouchEvent(imgV_Bandage_Floor, imgV_Bandage, R.mipmap.dentist_bandage, R.mipmap.dentist_bandage_org, region_Drawer, (int)(display.widthPixels * 0.7292), (int)(display.heightPixels * 0.2055), "bandage", "drawer3");
			
			imgV_Bandaid_Floor = new ImageView(this);
			setImageView(imgV_Bandaid_Floor, layout_Character, R.mipmap.dentist_bandaid, ratio, (int)(display.widthPixels * 0.225), (int)(display.heightPixels * 0.3328), "B");
			setTouchEvent(imgV_Bandaid_Floor, imgV_Bandaid, R.mipmap.dentist_bandaid, R.mipmap.dentist_bandaid_org, region_Drawer, (int)(display.widthPixels * 0.225), (int)(display.heightPixels * 0.3328), "bandaid", "drawer3");
			
			imgV_Operating_Knife_Floor = new ImageView(this);
			setImageView(imgV_Operating_Knife_Floor, layout_Character, R.mipmap.dentist_operating_knife, ratio, (int)(display.widthPixels * 0.0667), (int)(display.heightPixels * 0.1008), "B");
			setTouchEvent(imgV_Operating_Knife_Floor, imgV_Operating_Knife, R.mipmap.dentist_operating_knife, R.mipmap.dentist_operating_knife_org, region_Drawer, (int)(display.widthPixels * 0.0667), (int)(display.heightPixels * 0.1008), "operating_knife", "drawer1");
			
			imgV_PenLight_Floor = new ImageView(this);
			setImageView(imgV_PenLight_Floor, layout_Character, R.mipmap.dentist_penlight, ratio, (int)(display.widthPixels * 0.1986), (int)(display.heightPixels * 0.282), "B");
			setTouchEvent(imgV_PenLight_Floor, imgV_PenLight, R.mipmap.dentist_penlight, R.mipmap.dentist_penlight_org, region_Drawer, (int)(display.widthPixels * 0.1986), (int)(display.heightPixels * 0.282), "penlight", "drawer3");
			
			imgV_Pinset1_Floor = new ImageView(this);
			setImageView(imgV_Pinset1_Floor, layout_Character, R.mipmap.dentist_pinset1, ratio, (int)(display.widthPixels * 0.7916), (int)(display.heightPixels * 0.132), "B");
			setTouchEvent(imgV_Pinset1_Floor, imgV_Pinset1, R.mipmap.dentist_pinset1, R.mipmap.dentist_pinset1_org, region_Drawer, (int)(display.widthPixels * 0.7916), (int)(display.heightPixels * 0.132), "pinset1", "drawer1");
			
			imgV_Pinset2_Floor = new ImageView(this);
			setImageView(imgV_Pinset2_Floor, layout_Character, R.mipmap.dentist_pinset2, ratio, (int)(display.widthPixels * 0.2278), (int)(display.heightPixels * 0.1367), "B");
			setTouchEvent(imgV_Pinset2_Floor, imgV_Pinset2, R.mipmap.dentist_pinset2, R.mipmap.dentist_pinset2_org, region_Drawer, (int)(display.widthPixels * 0.2278), (int)(display.heightPixels * 0.1367), "pinset2", "drawer1");
			
			imgV_Scissors_Floor = new ImageView(this);
			setImageView(imgV_Scissors_Floor, layout_Character, R.mipmap.dentist_scissors, ratio, (int)(display.widthPixels * 0.8292), (int)(display.heightPixels * 0.1726), "B");
			setTouchEvent(imgV_Scissors_Floor, imgV_Scissors, R.mipmap.dentist_scissors, R.mipmap.dentist_scissors_org, region_Drawer, (int)(display.widthPixels * 0.8292), (int)(display.heightPixels * 0.1726), "scissors", "drawer1");
					
			imgV_Stethoscope_Floor = new ImageView(this);
			setImageView(imgV_Stethoscope_Floor, layout_Character, R.mipmap.dentist_stethoscope, ratio, (int)(display.widthPixels * 0.0111), display.heightPixels * 0 + ads_height, "B");
			setTouchEvent(imgV_Stethoscope_Floor, imgV_Stethoscope, R.mipmap.dentist_stethoscope, R.mipmap.dentist_stethoscope_org, region_Drawer, (int)(display.widthPixels * 0.0111), display.heightPixels * 0 + ads_height, "stethoscope", "drawer3");
			
			imgV_Syringe_Floor = new ImageView(this);
			setImageView(imgV_Syringe_Floor, layout_Character, R.mipmap.dentist_syringe, ratio, (int)(display.widthPixels * 0.1639), (int)(display.heightPixels * 0.3922), "B");
			setTouchEvent(imgV_Syringe_Floor, imgV_Syringe, R.mipmap.dentist_syringe, R.mipmap.dentist_syringe_org, region_Drawer, (int)(display.widthPixels * 0.1639), (int)(display.heightPixels * 0.3922), "syringe", "drawer1");
			
			imgV_Toilet_Paper_Floor = new ImageView(this);
			setImageView(imgV_Toilet_Paper_Floor, layout_Character, R.mipmap.dentist_toilet_paper, ratio, (int)(display.widthPixels * 0.8778), (int)(display.heightPixels * 0.057), "B");
			setTouchEvent(imgV_Toilet_Paper_Floor, imgV_Toilet_Paper, R.mipmap.dentist_toilet_paper, R.mipmap.dentist_toilet_paper_org, region_Door, (int)(display.widthPixels * 0.8778), (int)(display.heightPixels * 0.057), "toiletpaper", "door");
					
			imgV_Tool1_Floor = new ImageView(this);
			setImageView(imgV_Tool1_Floor, layout_Character, R.mipmap.dentist_tool1, ratio, (int)(display.widthPixels * 0.0764), (int)(display.heightPixels * 0.1593), "B");
			setTouchEvent(imgV_Tool1_Floor, imgV_Tool1, R.mipmap.dentist_tool1, R.mipmap.dentist_tool1_org, region_Drawer, (int)(display.widthPixels * 0.0764), (int)(display.heightPixels * 0.1593), "tool1", "drawer2");
			
			imgV_Tool2_Floor = new ImageView(this);
			setImageView(imgV_Tool2_Floor, layout_Character, R.mipmap.dentist_tool2, ratio, (int)(display.widthPixels * 0.5681), (int)(display.heightPixels * 0.1664), "B");
			setTouchEvent(imgV_Tool2_Floor, imgV_Tool2, R.mipmap.dentist_tool2, R.mipmap.dentist_tool2_org, region_Drawer, (int)(display.widthPixels * 0.5681), (int)(display.heightPixels * 0.1664), "tool2", "drawer2");
			
			imgV_Tool3_Floor = new ImageView(this);
			setImageView(imgV_Tool3_Floor, layout_Character, R.mipmap.dentist_tool3, ratio, (int)(display.widthPixels * 0.2778), (int)(display.heightPixels * 0.2703), "B");
			setTouchEvent(imgV_Tool3_Floor, imgV_Tool3, R.mipmap.dentist_tool3, R.mipmap.dentist_tool3_org, region_Drawer, (int)(display.widthPixels * 0.2778), (int)(display.heightPixels * 0.2703), "tool3", "drawer2");
			
			imgV_ToothBrush_Floor = new ImageView(this);
			setImageView(imgV_ToothBrush_Floor, layout_Character, R.mipmap.dentist_toothbrush, ratio, (int)(display.widthPixels * 0.5), (int)(display.heightPixels * 0 + ads_height * 0.9), "B");
			setTouchEvent(imgV_ToothBrush_Floor, imgV_ToothBrush, R.mipmap.dentist_toothbrush, R.mipmap.dentist_toothbrush_org, region_Drawer, (int)(display.widthPixels * 0.5), (int)(display.heightPixels * 0 + ads_height * 0.9), "toothbrush", "drawer2");
			
			imgV_ToothPaste_Floor = new ImageView(this);
			setImageView(imgV_ToothPaste_Floor, layout_Character, R.mipmap.dentist_toothpaste, ratio, (int)(display.widthPixels * 0.2986), (int)(display.heightPixels * 0.082), "B");
			setTouchEvent(imgV_ToothPaste_Floor, imgV_ToothPaste, R.mipmap.dentist_toothpaste, R.mipmap.dentist_toothpaste_org, region_Drawer, (int)(display.widthPixels * 0.2986), (int)(display.heightPixels * 0.082), "toothpaste", "drawer2");
			
			imgV_Towel_Floor = new ImageView(this);
			setImageView(imgV_Towel_Floor, layout_Character, R.mipmap.dentist_towel, ratio, (int)(display.widthPixels * 0.2028), display.heightPixels * 0 + ads_height, "B");
			setTouchEvent(imgV_Towel_Floor, imgV_Towel, R.mipmap.dentist_towel, R.mipmap.dentist_towel_org, region_Door, (int)(display.widthPixels * 0.2028), display.heightPixels * 0 + ads_height, "towel", "door");
		}
			
		// Reset here because setBuy reruns setViews and every dirt mark must be sweepable again.
		for(int a=0 ; a<6 ; a++){
			dirt_Complete[a] = false;
		}
		
		// Pan and broom start at the same spot, with the broom added later so it draws over the
		// pan.
		imgV_Dust_Pan = new ImageView(this);
		setImageView(imgV_Dust_Pan, layout_Character, R.mipmap.dust_pan, ratio, (int)(display.widthPixels * 0.45), (int)(display.heightPixels * 0.3), "B");
		imgV_Broom = new ImageView(this);
		setImageView(imgV_Broom, layout_Character, R.mipmap.broom, ratio, (int)(display.widthPixels * 0.45), (int)(display.heightPixels * 0.3), "B");
		// Dragging the broom moves the pan with it; touching an unswept broom dirt mark starts
		// that mark's sweep animation.
		imgV_Broom.setOnTouchListener(new View.OnTouchListener(){
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getActionMasked();

				// Raw coordinates are screen pixels, the same space the regions use.
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();

				switch (action) {   
				case MotionEvent.ACTION_DOWN:
					RelativeLayout.LayoutParams LParams = (RelativeLayout.LayoutParams) imgV_Broom.getLayoutParams();
					// The deltas are kept in shared fields and recomputed on each touch-down.
					_xDelta = X - LParams.leftMargin;
					_yDelta = height - Y -LParams.bottomMargin;
					break;		
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					// The broom centres horizontally on the finger, and its bottom edge sits 10%
					// of its height below the finger: with H 720, Y 400 and a 120 px broom,
					// bottomMargin is 720 - 400 - 12 = 308.
					int[] Size = getResourceSize(R.mipmap.broom, ratio);
					LParams = (RelativeLayout.LayoutParams) imgV_Broom.getLayoutParams();
					LParams.leftMargin = X - (int)(Size[0] * 0.5);
					LParams.bottomMargin = display.heightPixels - Y - (int)(Size[1] * 0.1);
					imgV_Broom.setLayoutParams(LParams);
					
					// The pan takes the same margins, computed from the broom's size, so the two
					// move as one.
					RelativeLayout.LayoutParams LParams1 = (RelativeLayout.LayoutParams) imgV_Dust_Pan.getLayoutParams();
					LParams1.leftMargin = X - (int)(Size[0] * 0.5);
					LParams1.bottomMargin = display.heightPixels - Y - (int)(Size[1] * 0.1);
					imgV_Dust_Pan.setLayoutParams(LParams1);
		
					// Only one mark is tested per move event, in the order 0, 1, 4, 5. Disabling
					// the broom stops its touch listener from being called until setBroom_Ani
					// re-enables it when the sweep animation ends.
					if(region_Dirt[0].contains(X, Y)){ 
						if(!dirt_Complete[0]){ imgV_Broom.setEnabled(false); setBroom_Ani(imgV_Dirt[0]);  dirt_Complete[0] = true; }
					}else if(region_Dirt[1].contains(X, Y)){
						if(!dirt_Complete[1]){ imgV_Broom.setEnabled(false); setBroom_Ani(imgV_Dirt[1]);  dirt_Complete[1] = true; }
					}else if(region_Dirt[4].contains(X, Y)){
						if(!dirt_Complete[4]){ imgV_Broom.setEnabled(false); setBroom_Ani(imgV_Dirt[4]);  dirt_Complete[4] = true; }
					}else if(region_Dirt[5].contains(X, Y)){
						if(!dirt_Complete[5]){ imgV_Broom.setEnabled(false); setBroom_Ani(imgV_Dirt[5]);  dirt_Complete[5] = true; }
					}break;
				case MotionEvent.ACTION_UP:
					break;
				}       
				return true;
			}
		});
		
		// The sponge starts higher up the screen and wipes the two splash marks.
		imgV_Sponge_Swipe = new ImageView(this);
		setImageView(imgV_Sponge_Swipe, layout_Character, R.mipmap.sponge_cleaning, ratio, (int)(display.widthPixels * 0.45), (int)(display.heightPixels * 0.7), "B");
		imgV_Sponge_Swipe.setOnTouchListener(new View.OnTouchListener(){
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getActionMasked();

				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();

				switch (action) {   
				case MotionEvent.ACTION_DOWN:
					RelativeLayout.LayoutParams LParams = (RelativeLayout.LayoutParams) imgV_Sponge_Swipe.getLayoutParams();
					_xDelta = X - LParams.leftMargin;
					_yDelta = height - Y -LParams.topMargin;
					break;		
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					int[] Size = getResourceSize(R.mipmap.sponge_cleaning, ratio);
					LParams = (RelativeLayout.LayoutParams) imgV_Sponge_Swipe.getLayoutParams();
					LParams.leftMargin = X - (int)(Size[0] * 0.5);
					// The sponge centres on the finger in both directions.
					LParams.bottomMargin = display.heightPixels - Y - (int)(Size[1] * 0.5);
					imgV_Sponge_Swipe.setLayoutParams(LParams);
					
					// Same rule as the broom: one mark per move, marked done at once and the
					// sponge disabled until its fade finishes.
					if(region_Dirt[2].contains(X, Y)){ 
						if(!dirt_Complete[2]){ imgV_Sponge_Swipe.setEnabled(false); setSponge_Ani(imgV_Dirt[2]);  dirt_Complete[2] = true; }
					}else if(region_Dirt[3].contains(X, Y)){
						if(!dirt_Complete[3]){ imgV_Sponge_Swipe.setEnabled(false); setSponge_Ani(imgV_Dirt[3]);  dirt_Complete[3] = true; }
					}break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return true;
			}
		});
		
		// The tools start hidden; a parent does not pass touches to an INVISIBLE child, so
		// cleaning cannot start before show_Complete_Dialog reveals them.
		imgV_Dust_Pan.setVisibility(View.INVISIBLE);
		imgV_Broom.setVisibility(View.INVISIBLE);
		imgV_Sponge_Swipe.setVisibility(View.INVISIBLE);
	}
		
	/**
	 * Builds the drop-down menu of speaker, home and exit buttons in layout_Top_Buttons; it is
	 * rebuilt on each opening because closing it removes all its views.
	 */
	public void set_Top_Buttons(){
		// imgView_Top_Bg
		ImageView imgV_Top_Btn_Bg = new ImageView(this);
		setImageView(imgV_Top_Btn_Bg, layout_Top_Buttons, R.mipmap.bg_top_menu, ratio, (int)(display.widthPixels * 0.042), (int)(display.heightPixels * 0.05), 0.7f, 1, "T");
		
		// The speaker icon follows the stored flag, and btn_spk_flag is re-synced to it here.
		int spk = dbManager.getSpkFlag();
		getResourceSize(R.mipmap.btn_sound_on, ratio);
		int width = (int)(display.widthPixels * 0.06);
		// This local height hides the field of the same name; both width and height here are pixel
		// offsets for the buttons, not sizes.
		int height = (int)(display.heightPixels * 0.105);
		
		imgV_Top_Speaker = new ImageView(this);
		if(spk == 0){
			btn_spk_flag = false;
			setImageView(imgV_Top_Speaker, layout_Top_Buttons, R.mipmap.btn_sound_off, ratio, width, height, "T");
		}else{
			btn_spk_flag = true;
			setImageView(imgV_Top_Speaker, layout_Top_Buttons, R.mipmap.btn_sound_on, ratio, width, height, "T");
		}

		// Each toggle pauses or resumes the music and writes the new state to the database, so it
		// holds on later screens and launches.
		imgV_Top_Speaker.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if(btn_spk_flag){ 
					btn_spk_flag = false; 
					back_Mp.pause(); 
					imgV_Top_Speaker.setImageResource(R.mipmap.btn_sound_off); 
					dbManager.update("update SPEAKER_FLAG set flag = 0 where filename = 'SPEAKER_FLAG';");
				}
				else{ 
					btn_spk_flag = true; 
					back_Mp.start(); 
					imgV_Top_Speaker.setImageResource(R.mipmap.btn_sound_on); 
					dbManager.update("update SPEAKER_FLAG set flag = 1 where filename = 'SPEAKER_FLAG';");
				}
			}
		});
		
		imgV_Top_Home = new ImageView(this);
		// The home and exit buttons are stacked below the speaker at 1.5 and 2 times its vertical
		// offset.
		setImageView(imgV_Top_Home, layout_Top_Buttons, R.mipmap.btn_home, ratio, (int)(width * 0.9), (int)(height * 1.5), 0.8f, 0.8f, "T");
		imgV_Top_Home.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){ 
				show_Home_Dialog(); 
				// Shows an interstitial on the way home if one is loaded; choosing No in the home
				// dialog asks for the next one.
				if(purchased_full != 1){
					interest_show_flag = 1;
					if (interest.isLoaded()) {
						interest.show();
					}
				}
			}
		});
		
		imgV_Top_Exit = new ImageView(this);
		setImageView(imgV_Top_Exit, layout_Top_Buttons, R.mipmap.btns_exit, ratio, (int)(width * 0.9), (int)(height * 2), "T");
		imgV_Top_Exit.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){ 
				show_Exit_Dialog();
			}
		});
	}
	
	/**
	 * Toggles the hint overlay once per call and reschedules itself every 500 ms until hint_cnt
	 * reaches 5. Trace from a tap, which shows the hint and sets hint_on: call 1 hides it, call 2
	 * shows it, call 3 hides it, call 4 shows it, call 5 hides it and frees the button, so the
	 * hint is seen twice for 500 ms over about 2 seconds.
	 */
	public void setHint(){
		hint_cnt++;
		
		// An image resource of 0 clears the overlay image.
		if(hint_on == true){ imgV_Hint.setImageResource(0); hint_on = false; }
		else{ imgV_Hint.setImageResource(R.mipmap.hint_dental); hint_on = true; }
		
		if(hint_cnt < 5){ 
			android.os.Handler tHandler1 = new android.os.Handler();
			tHandler1.postDelayed(new Runnable(){
				public void run(){ setHint(); }
			}, 500);
		}
		// Only at the fifth call can the hint button start another sequence.
		if(hint_cnt == 5){ hint_btn_clicked = false; }
	}
	
	/**
	 * Lets the clock label be dragged; the label is right-anchored, so the finger's distance from
	 * the right edge is written into rightMargin.
	 */
	public void setTouchEvent(final FontFitTextView imgV){
		imgV.setOnTouchListener(new View.OnTouchListener(){
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getActionMasked();

				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();

				switch (action) {   
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					RLParams = (RelativeLayout.LayoutParams) imgV.getLayoutParams();
					// The label is right-anchored, so its horizontal position comes from the
					// finger's distance to the right edge, and topMargin centres it vertically on
					// the finger.
					RLParams.rightMargin = display.widthPixels - X - (int)(RLParams.width * 0.5);
					RLParams.topMargin = Y - (int)(RLParams.height * 0.5);
					imgV.setLayoutParams(RLParams);
					break;
				case MotionEvent.ACTION_UP:
					RLParams = (RelativeLayout.LayoutParams) imgV.getLayoutParams();
					float cur_x = (float)RLParams.rightMargin/display.widthPixels; 
					float cur_y = (float)RLParams.topMargin/display.heightPixels;
					break;
				}       
				return true;
			}
		});
	}
	
	/**
	 * Asks before leaving for the main screen. setCancelable(false) means the back key cannot
	 * dismiss it, so only Yes or No close it.
	 */
	public void show_Home_Dialog(){
		android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(this);
		alt_bld.setMessage("Do you really want to go main page?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The activity finishes first and then Main is started, so this game
						// screen does not stay on the back stack.
						finish();
						System.gc();
						Intent intent_Reset = new Intent(getApplicationContext(), Main.class);
						startActivity(intent_Reset);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The home button may already have shown the loaded interstitial, so
						// staying requests a fresh one.
						if(purchased_full != 1) requestNewInterstitial();
						dialog.cancel();
					}
				});
		android.app.AlertDialog alert = alt_bld.create(); 
		alert.setTitle("Reset Game");
		alert.show();
	}

	/**
	 * Builds the three drop targets as rectangles given as fractions of the screen. On a 1280 ×
	 * 720 screen the drawer area spans x 664 to 1280 and y 300 to 531, the closet door x 640 to
	 * 1280 and y 14 to 255, and the bottle shelf x 736 to 1280 and y 235 to 328.
	 */
	public void getRegions(){
		Path p = getPath((int)(display.widthPixels * 0.5194), display.widthPixels * 1, (int)(display.heightPixels * 0.4172), (int)(display.heightPixels * 0.7375));
		region_Drawer = getRegion(p);
		p = getPath((int)(display.widthPixels * 0.5), display.widthPixels * 1, (int)(display.heightPixels * 0.0200), (int)(display.heightPixels * 0.3551));
		region_Door = getRegion(p);
		p = getPath((int)(display.widthPixels * 0.5750), display.widthPixels * 1, (int)(display.heightPixels * 0.3273), (int)(display.heightPixels * 0.4563));
		region_Bottle1_3_4 = getRegion(p);
	}
	
	/**
	 * Shows the full-version shop over the scene and pauses the round by setting timer_Flag to 1;
	 * the tick already queued still runs once and stops the chain, and the heartbeat stops at its
	 * next frame.
	 */
	public void show_InApp_Purchase_Dialog(){
		timer_Flag = 1;
		layout_InApp_Purchase_Dialog.setVisibility(View.VISIBLE);
		int[] Size = getResourceSize(R.mipmap.bg_full_version, ratio);
		ImageView imgV_Bg_InApp = new ImageView(this);
		// Centred: x = w/2 - width/2, and the same for y.
		setImageView(imgV_Bg_InApp, layout_InApp_Purchase_Dialog, R.mipmap.bg_full_version, ratio, (int)(display.widthPixels * 0.5 - Size[0] * 0.5), (int)(display.heightPixels * 0.5 - Size[1] * 0.5), "T");
		
		ImageView imgV_Btn_Close = new ImageView(this);
		setImageView(imgV_Btn_Close, layout_InApp_Purchase_Dialog, R.mipmap.btn_close, ratio, (int)(display.widthPixels * 0.8583), (int)(display.heightPixels * 0.2984), "T");
		imgV_Btn_Close.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){ 
				layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);
				timer_Flag = 0;
				// The next tick is sent at once rather than after 500 ms, so closing the dialog
				// counts half a second straight away. A tick still queued from before the dialog is
				// dropped first, or it would run a second chain.
				handler.removeMessages(0);
				handler.sendEmptyMessage(0);
				set_HeartBeat();
			}
		});
		
		Size = getResourceSize(R.mipmap.btn_price_full_sale, ratio);
		ImageView imgV_Btn_Full = new ImageView(this);
		// Once owned, the buy button shows the purchased image and gets no listener.
		if(purchased_full == 1){
			setImageView(imgV_Btn_Full, layout_InApp_Purchase_Dialog, R.mipmap.btn_purchased, ratio, (int)(display.widthPixels * 0.5 - Size[0] * 0.5), (int)(display.heightPixels * 0.644), "T");
		}else{
			setImageView(imgV_Btn_Full, layout_InApp_Purchase_Dialog, R.mipmap.btn_price_ad, ratio, (int)(display.widthPixels * 0.5 - Size[0] * 0.5), (int)(display.heightPixels * 0.644), "T");
			imgV_Btn_Full.setOnClickListener(new View.OnClickListener(){
				// The dialog closes while timer_Flag stays 1, so the round remains paused until
				// setBuy restarts it after a verified purchase.
				public void onClick(View v){ Buy("full_version"); layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);	}
			});	
		}
	}
	
	/**
	 * Applies a verified purchase: stores the flag, drops the banner and rebuilds the scene in its
	 * ad-free layout, then restarts the round from 50 seconds with a zero score. ads_height is
	 * zeroed before setViews so floor items are placed without the banner offset.
	 */
	public void setBuy(){
		dbManager.update("update PURCHASE_FULL set flag  = 1 where purchase_full = 'PURCHASE_FULL';");
		// purchased_full is read back from the database rather than set directly, so memory and
		// storage agree.
		purchased_full = dbManager.getPurchaseFullFlag();
		
		ads_height = 0;
				
		// Clearing first keeps the old floor items and their listeners from staying on screen
		// beside the rebuilt ones.
		layout_Character.removeAllViews();
		
		setViews();
		
		mAdView.destroy();
		
		RLParams = (RelativeLayout.LayoutParams) imgV_Btn_Hint.getLayoutParams();
		// With the banner gone, the hint button drops to the bottom edge.
		RLParams.topMargin = display.heightPixels - RLParams.height;
		imgV_Btn_Hint.setLayoutParams(RLParams);
		
		// The countdown restarts at 50 seconds and tick 1, so the hundredth tick again ends the
		// round.
		remain_Time = 50;
		length = 1;
		timer_Flag = 0;
		total_Item_Ctn = 0;
		time_display_flag = false;
		refresh_txt_Score();
		
		// Restarts both chains, which stopped while the shop dialog kept timer_Flag at 1.
		handler.sendEmptyMessageDelayed(0, 500);
		set_HeartBeat();
	}
	
	/**
	 * Sweeps one dirt mark: sets pan and broom on either side of it, plays the sound, and animates
	 * the broom and the dirt. When the dirt animation ends the broom is re-enabled, the mark is
	 * cleared and counted, and show_Complete_Dialog decides what comes next.
	 */
	public void setBroom_Ani(final ImageView imgV){
		RLParams = (RelativeLayout.LayoutParams) imgV.getLayoutParams();
		RelativeLayout.LayoutParams LParams = (RelativeLayout.LayoutParams) imgV_Dust_Pan.getLayoutParams();
		// The pan sits half its width left of the dirt and the broom half its width right of it;
		// with the dirt at x 500 and both tools 120 px wide, pan 440 and broom 560, all on the
		// dirt's bottom line.
		LParams.leftMargin = RLParams.leftMargin - (int)(LParams.width * 0.5);
		LParams.bottomMargin = RLParams.bottomMargin;
		imgV_Dust_Pan.setLayoutParams(LParams);
		imgV_Dust_Pan.bringToFront();
		
		RelativeLayout.LayoutParams LParams1 = (RelativeLayout.LayoutParams) imgV_Broom.getLayoutParams();
		LParams1.leftMargin = RLParams.leftMargin + (int)(LParams1.width * 0.5);
		LParams1.bottomMargin = RLParams.bottomMargin;
		imgV_Broom.setLayoutParams(LParams1);
		// bringToFront order sets the layering: broom on top, then the dirt, then the pan.
		imgV.bringToFront();
		imgV_Broom.bringToFront();

		// At most one effect plays at a time, and only with sound on. A new player is made only
		// when none exists or the last one has finished, which is released first; otherwise this
		// sound is skipped.
		if(effect_Mp == null) { 
			effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.drawer_open);
			effect_Mp.setLooping(false);
			effect_Mp.start();
		}else{ 
			if(btn_spk_flag && !effect_Mp.isPlaying()){
				effect_Mp.release();
				effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.drawer_open);
				effect_Mp.setLooping(false);
				effect_Mp.setVolume(1, 1);
				effect_Mp.start();
			}
		}
		
		// The broom's own animation has no end action; all follow-up hangs on the dirt animation.
		Animation ani_broom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani);
		ani_broom.setAnimationListener(new AnimationListener() {
		    public void onAnimationStart(Animation animation) { }
		    public void onAnimationRepeat(Animation animation) { }
		    public void onAnimationEnd(Animation animation) {
		    }
		});
		
		Animation ani_dirt = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_left);
		ani_dirt.setAnimationListener(new AnimationListener() {
		    public void onAnimationStart(Animation animation) {
		    }
		    public void onAnimationRepeat(Animation animation) {
		    }
		    public void onAnimationEnd(Animation animation) {
		    	// The broom snaps to the pan's left edge after the sweep.
		    	RLParams = (RelativeLayout.LayoutParams) imgV_Dust_Pan.getLayoutParams();
		    	RelativeLayout.LayoutParams LParams = (RelativeLayout.LayoutParams) imgV_Broom.getLayoutParams();
		    	LParams.leftMargin = RLParams.leftMargin;
		    	imgV_Broom.setEnabled(true);
		    	imgV_Broom.setLayoutParams(LParams);
		    	// Clearing and hiding the mark leaves its region in place, but dirt_Complete stops
		    	// it counting again.
		    	imgV.setImageResource(0);
		    	imgV.setVisibility(View.INVISIBLE);
		    	// Four broom sweeps take the count from 21 to 25, where show_Complete_Dialog swaps
		    	// in the sponge.
		    	total_Item_Ctn++;
		    	broom_cnt++;
		    	refresh_txt_Score();
		    	show_Complete_Dialog();
		    }
		});
		
		// Each animation is attached to its view and started; both run together.
		imgV_Broom.setAnimation(ani_broom);
		ani_broom.start();
		imgV.setAnimation(ani_dirt);
		ani_dirt.start();
	}
	
	/**
	 * Wipes one splash: places the sponge just left of and above it, plays the sponge sound, and
	 * fades the splash out over 800 ms. When the fade ends the splash is counted, and after the
	 * second wipe the sponge is hidden.
	 */
	public void setSponge_Ani(final ImageView imgV){
		RLParams = (RelativeLayout.LayoutParams) imgV.getLayoutParams();
		RelativeLayout.LayoutParams LParams = (RelativeLayout.LayoutParams) imgV_Sponge_Swipe.getLayoutParams();
		// The sponge is shifted left by 10% of its width and up by 30% of its height from the
		// splash's corner.
		LParams.leftMargin = RLParams.leftMargin - (int)(LParams.width * 0.1);
		LParams.bottomMargin = RLParams.bottomMargin + (int)(LParams.height * 0.3);
		imgV_Sponge_Swipe.setLayoutParams(LParams);
		imgV_Sponge_Swipe.bringToFront();

		if(effect_Mp == null) { 
			effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.sponge_sound);
			effect_Mp.setLooping(false);
			effect_Mp.start();
		}else{ 
			if(btn_spk_flag && !effect_Mp.isPlaying()){
				effect_Mp.release();
				effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.sponge_sound);
				effect_Mp.setLooping(false);
				effect_Mp.setVolume(1, 1);
				effect_Mp.start();
			}
		}
		
		// The swipe animation has no end action; counting waits for the fade on the splash.
		Animation ani_dirt = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_swipe);
		ani_dirt.setAnimationListener(new AnimationListener() {
		    public void onAnimationStart(Animation animation) {
		    }
		    public void onAnimationRepeat(Animation animation) {
		    }
		    public void onAnimationEnd(Animation animation) {
		    }
		});
		
		
		Animation fadeOut = new AlphaAnimation(1, 0); // fade alpha from 1 to 0
		fadeOut.setDuration(800);
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
		    @Override
		    public void onAnimationStart(Animation animation) {
		    }
		    @Override
		    public void onAnimationEnd(Animation animation) {
		    	// Two splashes exist, so the second completed wipe hides the sponge; with four
		    	// sweeps before, that makes 27 and opens the success panel.
		    	sponge_cnt++;
		    	if(sponge_cnt == 2){ imgV_Sponge_Swipe.setVisibility(View.INVISIBLE); }
		    	// Re-enabled only after the fade, so the listener cannot start a second wipe
		    	// mid-animation.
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
		
		// Attached with setAnimation only; both begin on the next frame their views are drawn.
		imgV_Sponge_Swipe.setAnimation(ani_dirt);
		imgV.setAnimation(fadeOut);
	}
	
	/**
	 * Loads the next interstitial only when online; callers use it after a show or a failed load
	 * so one is ready for the next chance.
	 */
	public void requestNewInterstitial(){
		if(isOnline()){
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interest.loadAd(adRequest);
		}
	}
	
	@Override
	public void onBackPressed(){ show_Exit_Dialog(); }
	
	/**
	 * Releases media and ads, and sets timer_Flag to 3 so any tick or heartbeat runnable still
	 * queued does nothing when it runs.
	 */
	@Override
	public void onDestroy(){ 
		// mAdView exists only in the free version, hence the flag check.
		if(purchased_full != 1){ mAdView.destroy(); }
		back_Mp.stop();
		back_Mp.release();
		effect_Mp.release();
		dbManager.close();
		timer_Flag = 3;
		
		if (mServiceConn != null) {
			// Pairs with the bindService call in onCreate.
			unbindService(mServiceConn);
		}
		
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Music follows window focus: it pauses when any dialog or other window takes focus and
	 * resumes on return only if the speaker is on.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus){
			if(btn_spk_flag){
				back_Mp.start();
			}else{
				back_Mp.pause();
			}
		}else{
			back_Mp.pause();
		}
	}
	
	/**
	 * Called on every tick with the tick number. Tick 100, when remain_Time has just reached 0,
	 * pauses the timer and opens the failure panel; other ticks refresh the clock every second
	 * tick.
	 */
	public void progressBar(int tick){
		if(tick == 100){
			// Setting 1 first keeps the tick that called here from scheduling another;
			// showDialog_S then sets 3.
			timer_Flag = 1;
			showDialog_S(false);
		}else{
			Log.d("progress", "yes");
			// time_display_flag alternates, so the label changes once per second. Trace: tick 1
			// sets it true and shows "00 : 49" from 49.5, tick 2 only resets it, tick 3 shows "00
			// : 48".
			if(time_display_flag){
				time_display_flag = false;
			}else{
				time_display_flag = true;
				// Above 60 seconds the minutes read 01: 75.5 gives "01 : 15".
				if(remain_Time > 60){
					txt_Time.setText("01 : " + String.valueOf((int)(remain_Time-60)));
				}else if(remain_Time < 10){
					txt_Time.setText("00 : 0" + String.valueOf((int)remain_Time));
				}else{
					txt_Time.setText("00 : " + String.valueOf((int)remain_Time));
				}
			}
		}
	}
		
	/**
	 * Quit overlay built on background_Dialog, over the end-of-round panel if one is shown. Yes
	 * ends the process, No and Resume remove the overlay, and hide background_Dialog unless the
	 * panel is there. Rate opens the store page, and two tiles link to other apps.
	 */
	public void show_Exit_Dialog(){
		// Child 0 is layout_Dialog; the rest is an earlier overlay.
		background_Dialog.removeViews(1, background_Dialog.getChildCount() - 1);
		// Data for the other-app tiles, kept by DBManager; the three lists are read by the same
		// index.
		final List<String> list_appName_Short = dbManager.get_appname_Short();
		List<String> list_Icon = dbManager.get_Icon_More();
		final List<String> list_Url =  dbManager.get_StoreUrl();
		
		// Fallback tiles used while the stored list holds fewer than 7 entries; icon, url and name
		// share an index.
		int[] icon = {R.mipmap.logo_android_wedding_salon, R.mipmap.logo_android_nail_salon};
		final String[] url = {"market://details?id=com.example.weddingsalon", "market://details?id=com.example.dew"};
		String[] appname_short = {"Wedding Salon", "Nail Salon"};
		
		ImageView imgV_Dialog, img_btn_positive, img_btn_negative, img_btn_rate, img_btn_resume;
		
		imgV_Dialog = new ImageView(getApplicationContext());
		int[] Size = getResourceSize(R.mipmap.bg_quit, ratio[0], ratio[1]);
		// The quit panel is centred on the screen.
		setImageView(imgV_Dialog, background_Dialog, R.mipmap.bg_quit, ratio, (int)((display.widthPixels - Size[0]) * 0.5), (int)(display.heightPixels * 0.5 - Size[1] * 0.5), "T");
		
		img_btn_positive = new ImageView(getApplicationContext());
		// Yes finishes the activity and ends the whole process.
		img_btn_positive.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
				System.gc();
				System.exit(0);
			}
		});
		setImageView(img_btn_positive, background_Dialog, R.mipmap.btn_yes, ratio, (int)(display.widthPixels * 0.52), (int)(display.heightPixels * 0.323), "T");
		
		img_btn_negative = new ImageView(getApplicationContext());
		img_btn_negative.setOnClickListener(new View.OnClickListener(){
			public void onClick(View V){
				if(purchased_full != 1){ requestNewInterstitial(); }
				// Clears the overlay back to child 0 and hides the container unless the result
				// panel still fills layout_Dialog.
				background_Dialog.removeViews(1, background_Dialog.getChildCount() - 1);
				if(layout_Dialog.getChildCount() == 0){ background_Dialog.setVisibility(View.INVISIBLE); }
			}
		});
		Size = getResourceSize(R.mipmap.btn_no, ratio);
		setImageView(img_btn_negative, background_Dialog, R.mipmap.btn_no, ratio, (int)(display.widthPixels * 0.48 - Size[0]), (int)(display.heightPixels * 0.323), "T");
		
		img_btn_rate = new ImageView(getApplicationContext());
		img_btn_rate.setOnClickListener(new View.OnClickListener(){
			public void onClick(View V){
				// Opens the store page for the app through a market URI.
				Uri uri = Uri.parse("market://details?id=com.example.cleanmodelsalon");
				Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent_uri);
			}
		});
		setImageView(img_btn_rate, background_Dialog, R.mipmap.btn_rate_us, ratio, (int)(display.widthPixels * 0.52), (int)(display.heightPixels * 0.662), "T");
		
		Size = getResourceSize(R.mipmap.btn_resume, ratio);
		img_btn_resume = new ImageView(getApplicationContext());
		img_btn_resume.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){ background_Dialog.removeViews(1, background_Dialog.getChildCount() - 1);
				if(layout_Dialog.getChildCount() == 0){ background_Dialog.setVisibility(View.INVISIBLE); }
			}
		});
		setImageView(img_btn_resume, background_Dialog, R.mipmap.btn_resume, ratio, (int)(display.widthPixels * 0.48 - Size[0]), (int)(display.heightPixels * 0.662), "T");
	
		getResourceSize(R.mipmap.icon_cleanhouse, ratio);
		
		ImageView[] img_btn_app = new ImageView[2];
		RelativeLayout[] layout_app = new RelativeLayout[2];
		
		// Builds two tiles, each an icon with its name beneath, in a RelativeLayout sized from
		// icon_cleanhouse.
		for(int a=0 ; a<2 ; a++){
			Size = getResourceSize(R.mipmap.icon_cleanhouse, ratio);
			
			layout_app[a] = new RelativeLayout(this);
			img_btn_app[a] = new ImageView(this);
			// The image is set only so setImageView can size the view, then cleared so the real
			// icon can be filled in below.
			setImageView(img_btn_app[a], layout_app[a], R.mipmap.icon_cleanhouse, ratio, (int)((Size[0] * 0.075)), 0, 0.8f, 0.85f, "T");
			img_btn_app[a].setImageResource(0);
			
			// The name label fills the tile's lower 20%, starting at 80% of its height.
			FontFitTextView txt_AppName = new FontFitTextView(this, "height", (int)(Size[1] * 0.1));
			RLParams = getRLParams(Size[0], (int)(Size[1] * 0.2), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
			RLParams.rightMargin = 0;
			RLParams.topMargin = (int)(Size[1] * 0.8);
			layout_app[a].addView(txt_AppName, RLParams);
			
			txt_AppName.setSingleLine();
			txt_AppName.setGravity(Gravity.CENTER);
			txt_AppName.setTextColor(0xff000000);
			
			// Tile 0 starts just right of centre at 0.53 of the width; tile 1 ends just left of
			// centre at 0.47 of the width.
			if(a == 0){	
				RLParams = getRLParams(Size[0], Size[1], RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
				RLParams.leftMargin = (int)(display.widthPixels * 0.53);
				RLParams.topMargin = (int)(display.heightPixels * 0.46);
			}else{
				RLParams = getRLParams(Size[0], Size[1], RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
				RLParams.leftMargin = (int)(display.widthPixels * 0.47 - Size[0]);
				RLParams.topMargin = (int)(display.heightPixels * 0.46);
			}
			
			// A final copy of the loop index for the click listener to capture.
			final int b = a;
			// With 7 or more stored entries the tiles show entries size - 3 and size - 2: for 9
			// entries, indexes 6 and 7.
			if(list_appName_Short.size() < 7){
				img_btn_app[a].setImageResource(icon[a]);
				txt_AppName.setText(appname_short[a]);
				img_btn_app[a].setOnClickListener(new View.OnClickListener(){
					public void onClick(View V){
						Uri uri = Uri.parse(url[b]);
						Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent_uri);
					}
				});	
			}else{
				img_btn_app[a].setImageBitmap(getImageBitmap(getApplicationContext(), list_Icon.get(list_appName_Short.size() - 3 + a)));
				txt_AppName.setText(list_appName_Short.get(list_appName_Short.size() - 3 + a));
				img_btn_app[a].setOnClickListener(new View.OnClickListener(){
					public void onClick(View V){
						Uri uri = Uri.parse(list_Url.get(list_appName_Short.size() - 3 + b));
						Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent_uri);
					}
				});	
			}
			// Tiles are added after the quit panel, so they draw on top of it.
			background_Dialog.addView(layout_app[a], RLParams);
		}
		background_Dialog.setVisibility(View.VISIBLE);
		// Opening the overlay also tries to show an interstitial for the free version; No requests
		// the next one.
		if(purchased_full != 1){
			interest_show_flag = 1;
			if (interest.isLoaded()) {
				interest.show();
			}
		}
	}
	
	/**
	 * Called after every finished step so the label matches total_Item_Ctn.
	 */
	public void refresh_txt_Score(){
		txt_Score.setText(String.valueOf(total_Item_Ctn));
	}
	
	/**
	 * Advances the round by step count: at 21 all floor items are placed and the broom and pan
	 * appear; at 25 the four broom marks are done, so they are hidden and the sponge appears; at
	 * 27 the success panel opens. The counts depend on the three tools appearing in this order,
	 * since each is invisible and untouchable until shown.
	 */
	public void show_Complete_Dialog(){
		if(total_Item_Ctn == complete_Cnt){
			showDialog_S(true);
		}else if(total_Item_Ctn == 21){
			imgV_Dust_Pan.setVisibility(View.VISIBLE);
			imgV_Broom.setVisibility(View.VISIBLE);
		}else if(total_Item_Ctn == 25){
			imgV_Dust_Pan.setVisibility(View.INVISIBLE);
			imgV_Dust_Pan.setImageResource(0);
			imgV_Broom.setVisibility(View.INVISIBLE);
			imgV_Broom.setImageResource(0);
			imgV_Sponge_Swipe.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds and shows the end-of-round panel in layout_Dialog, with a red ribbon and fail message
	 * when success is false or green and congratulations when true, followed by the step count,
	 * the whole seconds left and replay and menu buttons. Setting timer_Flag to 3 stops both
	 * chains for good.
	 */
	public void showDialog_S(Boolean success){
		timer_Flag = 3;
		// Clearing first means a repeat call replaces the panel instead of stacking a second one.
		layout_Dialog.removeAllViews();
		
		ImageView imgV_Dialog = new ImageView(getApplicationContext());
		imgV_Dialog.setImageResource(R.mipmap.complete_bg);
		imgV_Dialog.setScaleType(ScaleType.FIT_XY);
		int[] Size1;
		
		Size1 = getResourceSize(R.mipmap.complete_bg, ratio[0], ratio[1]);
		// The background is centred; the other parts are stacked upward from the bottom by
		// fractions of the screen height: buttons at 0.38, score row at 0.45, message at 0.50,
		// ribbon at 0.56.
		RelativeLayout.LayoutParams params = getRLParams(Size1[0], Size1[1], RelativeLayout.CENTER_IN_PARENT, RelativeLayout.CENTER_IN_PARENT);
		layout_Dialog.addView(imgV_Dialog, params);
			
		if(!success){
			Size1 = getResourceSize(R.mipmap.complete_ribbon_red, ratio[0], ratio[1]);
			params = getRLParams(Size1[0], Size1[1], RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
			params.bottomMargin = (int)(display.heightPixels * 0.56);

			ImageView imgV_Ribbon = new ImageView(getApplicationContext());
			imgV_Ribbon.setImageResource(R.mipmap.complete_ribbon_red);
			imgV_Ribbon.setScaleType(ScaleType.FIT_XY);
			layout_Dialog.addView(imgV_Ribbon, params);
			
			Size1 = getResourceSize(R.mipmap.complete_img_fail, ratio[0], ratio[1]);
			params =  getRLParams(Size1[0], Size1[1], RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
			params.bottomMargin = (int)(display.heightPixels * 0.50);
			
			ImageView imgV_Complete_Msg = new ImageView(getApplicationContext());
			imgV_Complete_Msg.setImageResource(R.mipmap.complete_img_fail);
			imgV_Complete_Msg.setScaleType(ScaleType.FIT_XY);
			layout_Dialog.addView(imgV_Complete_Msg, params);
		}else{
			Size1 = getResourceSize(R.mipmap.complete_ribbon_green, ratio[0], ratio[1]);
			params = getRLParams(Size1[0], Size1[1], RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
			params.bottomMargin = (int)(display.heightPixels * 0.56);

			ImageView imgV_Ribbon = new ImageView(getApplicationContext());
			imgV_Ribbon.setImageResource(R.mipmap.complete_ribbon_green);
			imgV_Ribbon.setScaleType(ScaleType.FIT_XY);
			layout_Dialog.addView(imgV_Ribbon, params);
			
			Size1 = getResourceSize(R.mipmap.complete_img_congrat, ratio[0], ratio[1]);
			params =  getRLParams(Size1[0], Size1[1], RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
			params.bottomMargin = (int)(display.heightPixels * 0.50);
			
			ImageView imgV_Complete_Msg = new ImageView(getApplicationContext());
			imgV_Complete_Msg.setImageResource(R.mipmap.complete_img_congrat);
			imgV_Complete_Msg.setScaleType(ScaleType.FIT_XY);
			layout_Dialog.addView(imgV_Complete_Msg, params);
		}
		
		Size1 = getResourceSize(R.mipmap.complete_img_score, ratio[0], ratio[1]);
		params = getRLParams(Size1[0], Size1[1], RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int)(display.widthPixels * 0.30);
		params.bottomMargin = (int)(display.heightPixels * 0.45);
		ImageView imgV_Score = new ImageView(getApplicationContext());
		imgV_Score.setImageResource(R.mipmap.complete_img_score);
		imgV_Score.setScaleType(ScaleType.FIT_XY);
		layout_Dialog.addView(imgV_Score, params);
		
		// Score and time labels are 1.5 times the height of the score image and sit on its
		// baseline.
		FontFitTextView txt_Total_Chance = new FontFitTextView(this, "height", Size1[1]);
		params = getRLParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(Size1[1] * 1.5), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int)(display.widthPixels * 0.41);
		params.bottomMargin = (int)(display.heightPixels * 0.45);
		layout_Dialog.addView(txt_Total_Chance, params);
		txt_Total_Chance.setText(String.valueOf(total_Item_Ctn));
		txt_Total_Chance.setTextColor(0xffff0000);
		txt_Total_Chance.setGravity(Gravity.CENTER);
		
		FontFitTextView txt_Remain_Time = new FontFitTextView(this, "height", Size1[1]);
		params = getRLParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(Size1[1] * 1.5), RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.rightMargin = (int)(display.widthPixels * 0.37);
		params.bottomMargin = (int)(display.heightPixels * 0.45);
		layout_Dialog.addView(txt_Remain_Time, params);
		// Seconds are truncated: 23.5 left shows 23, and a time-out shows 0.
		txt_Remain_Time.setText(String.valueOf((int)remain_Time));
		txt_Remain_Time.setTextColor(0xffff0000);
		txt_Remain_Time.setGravity(Gravity.CENTER);
		
		Size1 = getResourceSize(R.mipmap.complete_img_time, ratio[0], ratio[1]);
		params = getRLParams(Size1[0], Size1[1], RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int)(display.widthPixels * 0.50);
		params.bottomMargin = (int)(display.heightPixels * 0.45);
		ImageView imgV_Time = new ImageView(getApplicationContext());
		imgV_Time.setImageResource(R.mipmap.complete_img_time);
		imgV_Time.setScaleType(ScaleType.FIT_XY);
		layout_Dialog.addView(imgV_Time, params);
		
		Size1 = getResourceSize(R.mipmap.complete_img_sec, ratio[0], ratio[1]);
		params = getRLParams(Size1[0], Size1[1], RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int)(display.widthPixels * 0.64);
		params.bottomMargin = (int)(display.heightPixels * 0.45);
		ImageView imgV_Sec = new ImageView(getApplicationContext());
		imgV_Sec.setImageResource(R.mipmap.complete_img_sec);
		imgV_Sec.setScaleType(ScaleType.FIT_XY);
		layout_Dialog.addView(imgV_Sec, params);
		
		// Replay finishes this activity and starts a fresh instance of it, which resets every
		// field.
		ImageView img_btn_positive = new ImageView(getApplicationContext());
		img_btn_positive.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
				Intent intent_again = new Intent(getApplicationContext(), DentalClinic.class);
				startActivity(intent_again);
			}
		});
		img_btn_positive.setImageResource(R.mipmap.complete_btn_replay);
		img_btn_positive.setScaleType(ScaleType.FIT_XY);
		img_btn_positive.setPadding(0, 0, 0, 0);
		Size1 = getResourceSize(R.mipmap.complete_btn_replay, ratio[0], ratio[1]);
		// Replay is anchored 0.37 of the width from the right and menu 0.37 from the left, so the
		// pair sits symmetric about the centre.
		params = getRLParams(Size1[0], Size1[1], RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.rightMargin = (int)(display.widthPixels * 0.37);
		params.bottomMargin = (int)(display.heightPixels * 0.38);
		layout_Dialog.addView(img_btn_positive, params);
		
		ImageView img_btn_negative = new ImageView(getApplicationContext());
		img_btn_negative.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
				Intent intent_main = new Intent(getApplicationContext(), Main.class);
				startActivity(intent_main);
			}
		});
		img_btn_negative.setImageResource(R.mipmap.complete_btn_menu);
		img_btn_negative.setScaleType(ScaleType.FIT_XY);
		img_btn_negative.setPadding(0, 0, 0, 0);
		Size1 = getResourceSize(R.mipmap.complete_btn_menu, ratio[0], ratio[1]);
		params = getRLParams(Size1[0], Size1[1], RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = (int)(display.widthPixels * 0.37);
		params.bottomMargin = (int)(display.heightPixels * 0.38);
		layout_Dialog.addView(img_btn_negative, params);
		
		background_Dialog.setVisibility(View.VISIBLE);
		// The panel also tries an interstitial for the free version.
		if(purchased_full != 1){ if(interest.isLoaded()){ interest.show(); } }
	}
	
	/**
	 * Keeps mService current: set when the billing service connects and cleared when it
	 * disconnects.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		   @Override
		   public void onServiceDisconnected(ComponentName name) {
		       mService = null;
		   }

		   @Override
		   public void onServiceConnected(ComponentName name, 
		      IBinder service) {
		       mService = IInAppBillingService.Stub.asInterface(service);               
		   }
	};
	
	// Events for Buy
	public void Buy(String id_item){
		// Any exception, including one from calling before mService has connected, is printed and
		// no purchase screen opens.
		try {
			// Billing API version 3 with item type "inapp" and the payload "test"; the bundle
			// carries the pending intent under "BUY_INTENT".
			Bundle buyIntentBundle = mService.getBuyIntent(3, this.getPackageName(), id_item, "inapp", "test");
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Request code 1001 is the one onActivityResult checks.
			startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the billing service for owned one-time items and consumes every one it returns; it does
	 * not change purchased_full, which is set only through setBuy.
	 */
	public void AlreadyPurchaseItems() {
		try {
		       Bundle ownedItems = mService.getPurchases(3, this.getPackageName(), "inapp", null);
		       int response = ownedItems.getInt("RESPONSE_CODE");
		       // A response code of 0 is the billing API's success value; for any other value
		       // nothing is consumed.
		       if (response == 0) {
		         ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		         String[] tokens = new String[purchaseDataList.size()];
		         
		         for (int i = 0; i < purchaseDataList.size(); ++i) {
		             String purchaseData = purchaseDataList.get(i);
		             JSONObject jo = new JSONObject(purchaseData);
		             // Each entry is a JSON purchase record; its purchaseToken is what
		             // consumePurchase needs.
		             tokens[i] = jo.getString("purchaseToken");
		             mService.consumePurchase(3, this.getPackageName(), tokens[i]);
		         }
		       }
		    } catch (Exception e) {
		       e.printStackTrace();
		    }      
	   }

	/**
	 * Handles the purchase screen's result: only request 1001 with RESULT_OK (-1) counts, and the
	 * helper gets the first chance to handle it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode : "+requestCode);
		
		System.out.println("resultCode : "+resultCode);
		if ((requestCode == 1001) && (resultCode == -1)) {
			if (!this.mHelper.handleActivityResult(
			   requestCode, resultCode, data)){
			    super.onActivityResult(requestCode, resultCode, data);
			    // The full version is granted only when the signature check succeeds.
			    if (verifyPurchase(data)) {
			        setBuy();
			    }
			} 
		} 
	}
	
	/**
	 * Checks that the purchase JSON was signed by the key in the app_license_key resource. Returns
	 * false when the intent or either extra is null, and when decoding, key building or
	 * verification throws.
	 */
	private boolean verifyPurchase(Intent data) {
		if (data == null) return false;
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		if (purchaseData == null || dataSignature == null) return false;
		try {
			byte[] keyBytes = Base64.decode(getString(R.string.app_license_key), Base64.DEFAULT);
			// The resource is a base64 X.509 public key, turned into an RSA key.
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(publicKey);
			// The signed bytes are the purchase JSON string in the platform default charset, which
			// on Android is UTF-8.
			sig.update(purchaseData.getBytes());
			return sig.verify(Base64.decode(dataSignature, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Makes a floor item draggable toward a target with no door. Dropping with the finger inside
	 * region shows the placed sprite, removes the floor item for good and counts one step; any
	 * other drop returns the item to leftMargin and bottomMargin, the coordinates it started from.
	 */
	public void setTouchEvent(final ImageView imgV_Floor, final ImageView imgV_Placed, final int res_id, final int res_id_placed, final Region region, final int leftMargin, final int bottomMargin){
		imgV_Floor.setOnTouchListener(new View.OnTouchListener(){
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getActionMasked();
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();

				switch (action) {   
				case MotionEvent.ACTION_DOWN:
					RLParams = (RelativeLayout.LayoutParams) imgV_Floor.getLayoutParams();
					_xDelta = X - RLParams.leftMargin;
					_yDelta = height - Y -RLParams.topMargin;
					// Brings the grabbed item in front of the other sprites while it is dragged.
					imgV_Floor.bringToFront();
					break;		
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					// The item centres on the finger: with H 720, Y 300 and a 100 px sprite,
					// bottomMargin is 720 - 300 - 50 = 370.
					int[] Size = getResourceSize(res_id, ratio);
					RLParams = (RelativeLayout.LayoutParams) imgV_Floor.getLayoutParams();
					RLParams.leftMargin = X - (int)(Size[0] * 0.5);
					RLParams.bottomMargin = display.heightPixels - Y - (int)(Size[1] * 0.5);
					imgV_Floor.setLayoutParams(RLParams);
					break;
				case MotionEvent.ACTION_UP:
					// The test uses the release point of the finger, not the sprite's bounds.
					if(region.contains(X, Y)){
						imgV_Placed.setImageResource(res_id_placed);
						imgV_Placed.setVisibility(View.VISIBLE);
						imgV_Floor.setImageResource(0);
						imgV_Floor.setVisibility(View.INVISIBLE);
						// Removing the view stops it from being dragged or counted again.
						layout_Character.removeView(imgV_Floor);
						
						total_Item_Ctn++; 
				    	refresh_txt_Score();
				    	show_Complete_Dialog(); 
					}else{
						RLParams = (RelativeLayout.LayoutParams) imgV_Floor.getLayoutParams();
						RLParams.leftMargin = leftMargin;
						RLParams.bottomMargin = bottomMargin;
						imgV_Floor.setLayoutParams(RLParams);
					}
					break;
				}       
				return true;
			}
		});
	}
	
	/**
	 * Same drag as the shorter variant, plus a closet or drawer: while dragging, check_Door_Move
	 * opens door_name when the finger is over its region and closes it when it leaves. On a
	 * successful drop res_name sets the matching placed flag, and check_Door_Up always closes the
	 * door on release.
	 */
	public void setTouchEvent(final ImageView imgV_Floor, final ImageView imgV_Placed, final int res_id, final int res_id_placed, final Region region, final int leftMargin, final int bottomMargin, final String res_name, final String door_name){
		imgV_Floor.setOnTouchListener(new View.OnTouchListener(){
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getActionMasked();
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();

				switch (action) {   
				case MotionEvent.ACTION_DOWN:
					RLParams = (RelativeLayout.LayoutParams) imgV_Floor.getLayoutParams();
					_xDelta = X - RLParams.leftMargin;
					_yDelta = height - Y -RLParams.topMargin;
					imgV_Floor.bringToFront();
					break;		
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					int[] Size = getResourceSize(res_id, ratio);
					RLParams = (RelativeLayout.LayoutParams) imgV_Floor.getLayoutParams();
					RLParams.leftMargin = X - (int)(Size[0] * 0.5);
					RLParams.bottomMargin = display.heightPixels - Y - (int)(Size[1] * 0.5);
					imgV_Floor.setLayoutParams(RLParams);
					check_Door_Move(door_name, X, Y);
					break;
				case MotionEvent.ACTION_UP:
					if(region.contains(X, Y)){
						imgV_Placed.setImageResource(res_id_placed);
						imgV_Placed.setVisibility(View.VISIBLE);
						imgV_Floor.setImageResource(0);
						imgV_Floor.setVisibility(View.INVISIBLE);
						// The name "no" skips the flag update; any unlisted name does the same.
						if(!res_name.equals("no")){
							// Flags are set before check_Door_Up runs, so the just-placed sprite
							// is hidden together with the closing drawer and shows again whenever
							// that drawer reopens.
							if(res_name.equals("syringe")) syringe_placed = true;
							else if(res_name.equals("operating_knife")) operating_knife_placed = true;
							else if(res_name.equals("pinset1")) pinset1_placed = true;
							else if(res_name.equals("pinset2")) pinset2_placed = true;
							else if(res_name.equals("scissors")) scissors_placed = true;
							else if(res_name.equals("toothbrush")) toothbrush_placed = true;
							else if(res_name.equals("toothpaste")) toothpaste_placed = true;
							else if(res_name.equals("tool1")) tool1_placed = true;
							else if(res_name.equals("tool2")) tool2_placed = true;
							else if(res_name.equals("tool3")) tool3_placed = true;
							else if(res_name.equals("penlight")) penlight_placed = true;
							else if(res_name.equals("bandaid")) bandaid_placed = true;
							else if(res_name.equals("bandage")) bandage_placed = true;
							else if(res_name.equals("stethoscope")) stethoscope_placed = true;
							else if(res_name.equals("towel")) towel_placed = true;
							else if(res_name.equals("toiletpaper")) toiletpaper_placed = true;
							else if(res_name.equals("bottle2")) bottle2_placed = true;
							else if(res_name.equals("bottle5")) bottle5_placed = true;
						}
						layout_Character.removeView(imgV_Floor);
				    	total_Item_Ctn++; 
				    	refresh_txt_Score();
				    	show_Complete_Dialog(); 
					}else{
						RLParams = (RelativeLayout.LayoutParams) imgV_Floor.getLayoutParams();
						RLParams.leftMargin = leftMargin;
						RLParams.bottomMargin = bottomMargin;
						imgV_Floor.setLayoutParams(RLParams);
					}
					// Runs on every release, successful or not, so no door stays open after the
					// finger lifts.
					check_Door_Up(door_name);
					break;
				}       
				return true;
			}
		});
	}
	
	/**
	 * Opens or closes the door named door_name as the dragged item enters or leaves its region.
	 * The three drawers share region_Drawer and the door uses region_Door; the shared door_opened
	 * flag makes each opening and closing happen only once per crossing, and on closing the drawer
	 * sound plays only with sound on and no other effect playing.
	 */
	public void check_Door_Move(String door_name, int X, int Y){
		if(door_name.equals("drawer1")){
			if(region_Drawer.contains(X, Y)){
				// Repeated move events inside the region do nothing after the first opening.
				if(!door_opened){
					door_opened = true;
					imgV_Drawer1.setVisibility(View.VISIBLE);
					// Only items already placed are shown with the open drawer; the rest are still
					// on the floor.
					if(syringe_placed == true) imgV_Syringe.setVisibility(View.VISIBLE);
					if(operating_knife_placed == true) imgV_Operating_Knife.setVisibility(View.VISIBLE);
					if(pinset1_placed == true) imgV_Pinset1.setVisibility(View.VISIBLE);
					if(pinset2_placed == true) imgV_Pinset2.setVisibility(View.VISIBLE);
					if(scissors_placed == true) imgV_Scissors.setVisibility(View.VISIBLE);
				}
			}else{
				if(door_opened){ 
					door_opened = false;
					if(btn_spk_flag){
						// A sound still playing is left alone and this closing plays silently.
						if(!effect_Mp.isPlaying()){
							effect_Mp.release();
							effect_Mp = MediaPlayer.create(getApplicationContext(), R.raw.drawer_closed);
							effect_Mp.setLooping(false);
							effect_Mp.setVolume(1, 1);
							effect_Mp.start();
						}
					}
					imgV_Drawer1.setVisibility(View.INVISIBLE);
					if(syringe_placed == true) imgV_Syringe.setVisibility(View.INVISIBLE);
					if(operating_knife_placed == true) imgV_Operating_Knife.setVisibility(View.INVISIBLE);
					if(pinset1_placed == true) imgV_Pinset1.setVisibility(View.INVISIBLE);
					if(pinset2_placed == true) imgV_Pinset2.setVisibility(View.INVISIBLE);
					if(scissors_placed == true) imgV_Scissors.setVisibility(View.INVISIBLE);
				}
			}
		}else if(door_name.equals("drawer2")){
			if(region_Drawer.contains(X, Y)){
				if(!door_opened){
					door_opened = true;
					imgV_Drawer2.setVisibility(View.VISIBLE);
					if(toothbrush_placed == true) imgV_ToothBrush.setVisibility(View.VISIBLE);
					if(toothpaste_placed == true) imgV_ToothPaste.setVisibility(View.VISIBLE);
					if(tool1_placed == true) imgV_Tool1.setVisibility(View.VISIBLE);
					if(tool2_placed == true) imgV_Tool2.setVisibility(View.VISIBLE);
					if(tool3_placed == true) imgV_Tool3.setVisibility(View.VISIBLE);
				}
			}else{
				if(door_opened){ 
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
					if(toothbrush_placed == true) imgV_ToothBrush.setVisibility(View.INVISIBLE);
					if(toothpaste_placed == true) imgV_ToothPaste.setVisibility(View.INVISIBLE);
					if(tool1_placed == true) imgV_Tool1.setVisibility(View.INVISIBLE);
					if(tool2_placed == true) imgV_Tool2.setVisibility(View.INVISIBLE);
					if(tool3_placed == true) imgV_Tool3.setVisibility(View.INVISIBLE);
				}
			}
		}else if(door_name.equals("drawer3")){
			if(region_Drawer.contains(X, Y)){
				if(!door_opened){
					door_opened = true;
					imgV_Drawer3.setVisibility(View.VISIBLE);
					if(penlight_placed == true) imgV_PenLight.setVisibility(View.VISIBLE);
					if(bandaid_placed == true) imgV_Bandaid.setVisibility(View.VISIBLE);
					if(bandage_placed == true) imgV_Bandage.setVisibility(View.VISIBLE);
					if(stethoscope_placed == true) imgV_Stethoscope.setVisibility(View.VISIBLE);
				}
			}else{
				if(door_opened){ 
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
					imgV_Drawer3.setVisibility(View.INVISIBLE);
					if(penlight_placed == true) imgV_PenLight.setVisibility(View.INVISIBLE);
					if(bandaid_placed == true) imgV_Bandaid.setVisibility(View.INVISIBLE);
					if(bandage_placed == true) imgV_Bandage.setVisibility(View.INVISIBLE);
					if(stethoscope_placed == true) imgV_Stethoscope.setVisibility(View.INVISIBLE);
				}
			}
		}else if(door_name.equals("door")){
			// The closet uses its own region, which lies above the drawer area on screen.
			if(region_Door.contains(X, Y)){
				if(!door_opened){
					door_opened = true;
					imgV_Door.setVisibility(View.VISIBLE);
					if(towel_placed == true) imgV_Towel.setVisibility(View.VISIBLE);
					if(toiletpaper_placed == true) imgV_Toilet_Paper.setVisibility(View.VISIBLE);
					if(bottle2_placed == true) imgV_Bottle2.setVisibility(View.VISIBLE);
					if(bottle5_placed == true) imgV_Bottle5.setVisibility(View.VISIBLE);
				}
			}else{
				if(door_opened){ 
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
					imgV_Door.setVisibility(View.INVISIBLE);
					if(towel_placed == true) imgV_Towel.setVisibility(View.INVISIBLE);
					if(toiletpaper_placed == true) imgV_Toilet_Paper.setVisibility(View.INVISIBLE);
					if(bottle2_placed == true) imgV_Bottle2.setVisibility(View.INVISIBLE);
					if(bottle5_placed == true) imgV_Bottle5.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Closes whichever door door_name names if one is open, with the same sound rule and hiding of
	 * placed items as check_Door_Move; called on every release so the next drag starts with all
	 * doors shut.
	 */
	public void check_Door_Up(String door_name){
		if(door_name.equals("drawer1")){
			if(door_opened){ 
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
				if(syringe_placed == true) imgV_Syringe.setVisibility(View.INVISIBLE);
				if(operating_knife_placed == true) imgV_Operating_Knife.setVisibility(View.INVISIBLE);
				if(pinset1_placed == true) imgV_Pinset1.setVisibility(View.INVISIBLE);
				if(pinset2_placed == true) imgV_Pinset2.setVisibility(View.INVISIBLE);
				if(scissors_placed == true) imgV_Scissors.setVisibility(View.INVISIBLE);
			}
		}else if(door_name.equals("drawer2")){
			if(door_opened){ 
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
				if(toothbrush_placed == true) imgV_ToothBrush.setVisibility(View.INVISIBLE);
				if(toothpaste_placed == true) imgV_ToothPaste.setVisibility(View.INVISIBLE);
				if(tool1_placed == true) imgV_Tool1.setVisibility(View.INVISIBLE);
				if(tool2_placed == true) imgV_Tool2.setVisibility(View.INVISIBLE);
				if(tool3_placed == true) imgV_Tool3.setVisibility(View.INVISIBLE);
			}
		}else if(door_name.equals("drawer3")){
			if(door_opened){ 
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
				imgV_Drawer3.setVisibility(View.INVISIBLE);
				if(penlight_placed == true) imgV_PenLight.setVisibility(View.INVISIBLE);
				if(bandaid_placed == true) imgV_Bandaid.setVisibility(View.INVISIBLE);
				if(bandage_placed == true) imgV_Bandage.setVisibility(View.INVISIBLE);
				if(stethoscope_placed == true) imgV_Stethoscope.setVisibility(View.INVISIBLE);
			}
		}else if(door_name.equals("door")){
			if(door_opened){ 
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
				imgV_Door.setVisibility(View.INVISIBLE);
				if(towel_placed == true) imgV_Towel.setVisibility(View.INVISIBLE);
				if(toiletpaper_placed == true) imgV_Toilet_Paper.setVisibility(View.INVISIBLE);
				if(bottle2_placed == true) imgV_Bottle2.setVisibility(View.INVISIBLE);
				if(bottle5_placed == true) imgV_Bottle5.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * A generic drag for any view: it centres on the finger, and TnB picks the anchor, with "T"
	 * moving the top margin and anything else the bottom margin.
	 */
	public void setTouchEvent(final ImageView imgV, final int res_id, final String res_name, final String TnB){
		imgV.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getActionMasked();
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();

				switch (action) {   
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					int[] Size = getResourceSize(res_id, ratio);
					RLParams = (RelativeLayout.LayoutParams) imgV.getLayoutParams();
					RLParams.leftMargin = X - (int)(Size[0] * 0.5);
					if(TnB.equals("T")) RLParams.topMargin = Y - (int)(Size[1] * 0.5);
					else RLParams.bottomMargin = display.heightPixels - Y - (int)(Size[1] * 0.5);
					imgV.setLayoutParams(RLParams);
					break;
				case MotionEvent.ACTION_UP:
					RLParams = (RelativeLayout.LayoutParams) imgV.getLayoutParams();
					float cur_x = (float)RLParams.leftMargin/display.widthPixels; 
					if(TnB.equals("T")){
						float cur_y = (float)RLParams.topMargin/display.heightPixels;
					}else{
						float cur_y = (float)RLParams.bottomMargin/display.heightPixels;
					}
					break;
				}
				return true;
			}
		});
	}
}
