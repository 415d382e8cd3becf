/*
 * Runs the app's main menu screen and wires it to a local database, in-app billing, an
 * interstitial ad and a downloaded list of other apps to promote. onCreate seeds the database,
 * binds the billing service, builds the menu through setViews and starts a loading overlay whose
 * handler polls until the ad and the promo icons are ready, then shows a promo popup. Promo data
 * comes either from the database, refreshed at most once a day by getData, or from bundled
 * fallback icons and store links. The purchased_full flag, read from the database, decides which
 * rooms are locked and whether ads are used, and setBuy rebuilds the screen once a purchase is
 * verified. When seven promo rows are stored, rows 0 to 3 fill the bottom strip, rows 4 and 5 the
 * exit dialog, and row 6 the popup.
 */
package com.drarotra.cleanhospital;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")

public class Main extends SharingPanda
{
	/**
	 * purchased_full mirrors the database purchase flag; 1 means the full version is owned, and
	 * any other value means ads are shown and rooms stay locked.
	 */
	int ads_height, interest_show_flag = 0, purchased_full;
	DisplayMetrics display;
	RelativeLayout background, background_Dialog, layout_InApp_Purchase_Dialog, background_Loading, custom_Dialog, background_Custom_Dialog;
	RelativeLayout.LayoutParams RLParams;

	HorizontalScrollView scrollV;
	DBManager dbManager;
	IabHelper mHelper;
	IInAppBillingService mService;

	RelativeLayout background_Dialog_O;
	RelativeLayout layout_Dialog;
	/**
	 * Set true once the promo rows are either fresh from the network or judged recent enough; the
	 * loading handler waits on it.
	 */
	boolean m_icon_complete;
	ArrayList<ListItem> listItem = new ArrayList<ListItem>();
	private InterstitialAd interest;
	LinearLayout layout_ScrollV;
	float[] ratio;
	/**
	 * Set true only by the offline timeout in onCreate, telling the handler to stop waiting for
	 * the ad.
	 */
	boolean load_flag;
	
	/**
	 * Polls every 500 ms after setLoading posts the first message. If the full version is owned it
	 * closes the loading overlay at once and shows the popup; purchased_full is checked first
	 * because interest is never created in that case. Otherwise it re-posts itself until the ad
	 * has loaded and the icons are complete, unless load_flag was set by the offline timeout, in
	 * which case it shows the popup and stops polling.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(purchased_full == 1)
			{
				background_Loading.setVisibility(View.INVISIBLE);
				showDialog();
			}
			else
			{
				if(load_flag == false)
				{
					if(interest.isLoaded() && m_icon_complete)
					{
						background_Loading.setVisibility(View.INVISIBLE);
						showDialog();
					}
					else
						handler.sendEmptyMessageDelayed(0, 500);
				}
				else
					showDialog();
			}
		}
	};
		
	/**
	 * The order below matters: the database must exist before the purchase flag is read, interest
	 * must be created before setLoading starts the handler that reads it, and setLoading must run
	 * before the offline timer checks background_Loading.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
	    final ActionBar actionBar = getSupportActionBar();
	    actionBar.hide();
		
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		// Every database read and write in this class goes through this manager, which onDestroy
		// closes.
		dbManager = new DBManager(getApplicationContext(), "FINGER.db", null, 1);

		Bundle bundle = getIntent().getExtras();
		// No extras means the screen was not opened with a bundle from another screen, so the date
		// table is set up, the tables are cleared and the speaker flag row is inserted and set to
		// 1.
		if(bundle == null)
		{
			dbManager.setDateTable();
			dbManager.removeAll();
			dbManager.insert("insert into SPEAKER_FLAG (filename) values('SPEAKER_FLAG');");
			dbManager.update("update SPEAKER_FLAG set flag = 1 where filename = 'SPEAKER_FLAG';");
		}
		
		display = getDisplaySpec();
		ratio = getLayoutSizeRatio(display, R.mipmap.bg_dentist);
		
		background = (RelativeLayout)findViewById(R.id.background);
		
		background_Dialog = (RelativeLayout)findViewById(R.id.background_Dialog);
		background_Dialog.setVisibility(View.INVISIBLE);
		// The empty listener makes the overlay clickable so taps are consumed here instead of
		// reaching the menu buttons underneath; the same is done for the purchase and popup
		// overlays below.
		background_Dialog.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	}
		});
		
		layout_Dialog = new RelativeLayout(this);
		// MATCH_PARENT is read through the still-null RLParams field; as a static constant it does
		// not dereference the field.
		RLParams = getRLParams(RLParams.MATCH_PARENT, RLParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		background_Dialog.addView(layout_Dialog, RLParams);
		
		layout_InApp_Purchase_Dialog = (RelativeLayout)findViewById(R.id.layout_InApp_Purchase_Dialog);
		layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);
		layout_InApp_Purchase_Dialog.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	}
		});
		
		layout_ScrollV = (LinearLayout)findViewById(R.id.layout_scrollV);
		
		custom_Dialog = (RelativeLayout)findViewById(R.id.custom_Dialog);
		background_Custom_Dialog = (RelativeLayout)findViewById(R.id.background_Custom_Dialog);
		background_Custom_Dialog.setVisibility(View.INVISIBLE);
		background_Custom_Dialog.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	}
		});
		
	    // Binding is asynchronous: mService stays null until mServiceConn.onServiceConnected runs,
	    // and Buy and AlreadyPurchaseItems both call it.
	    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
	    serviceIntent.setPackage("com.android.vending");
	    bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		
	    String base64EncodedPublicKey = getString(R.string.app_license_key);
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);
		// The setup callback calls AlreadyPurchaseItems whether setup succeeded or not; its
		// exceptions are only printed.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			public void onIabSetupFinished(IabResult result)
			{
				if(!result.isSuccess())
				{	}
				AlreadyPurchaseItems();
			}
		});
		
		// A missing country code marks the first run, when setUserInfo seeds the country, purchase
		// and status rows that later reads expect.
		if(dbManager.getCountryCode() == null)
			setUserInfo();
		
		purchased_full = dbManager.getPurchaseFullFlag();
		ads_height = 0;
		
		// The interstitial exists only for users without the full version; every later use of
		// interest is behind the same purchased_full check.
		if(purchased_full != 1)
		{
			interest = new InterstitialAd(this);
			interest.setAdUnitId(getString(R.string.full_ad_unit_id));

			interest.setAdListener(new AdListener()
			{
				@Override
				public void onAdClosed()
				{	}

				// A failed load immediately asks for another ad; requestNewInterstitial does
				// nothing while offline.
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					super.onAdFailedToLoad(errorCode);
					requestNewInterstitial();
				}
			});

			requestNewInterstitial();
		}

		// setViews needs display, ratio and purchased_full, all set above.
		setViews();
		
		final WebView webView = (WebView)findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		final RelativeLayout background_WebView = (RelativeLayout)findViewById(R.id.background_WebView);
		int[] Size = getResourceSize(R.mipmap.btn_close, ratio[0], ratio[1]);
		final ImageView imgV_Close = (ImageView)findViewById(R.id.imgV_Close);
		imgV_Close.setImageResource(R.mipmap.btn_close);
		RLParams = (RelativeLayout.LayoutParams)imgV_Close.getLayoutParams();
		RLParams.width = Size[0];
		RLParams.height = Size[1];
		imgV_Close.setLayoutParams(RLParams);
		TextView textV = (TextView)findViewById(R.id.textView);
		// Tapping the text opens the privacy page in the embedded WebView, with JavaScript
		// enabled; the close image hides the WebView, the close image and its backdrop again.
		textV.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				webView.loadUrl("http://apps.example/privacy.php");
				webView.setVisibility(View.VISIBLE);
				imgV_Close.setVisibility(View.VISIBLE);
				background_WebView.setVisibility(View.VISIBLE);
			}
		});
		imgV_Close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				webView.setVisibility(View.INVISIBLE);
				imgV_Close.setVisibility(View.INVISIBLE);
				background_WebView.setVisibility(View.INVISIBLE);
			}
		});
		
		load_flag = false;
		setLoading();
		m_icon_complete = false;
		// Online, getIcons either downloads the promo list or reuses stored rows; both paths end
		// in setMoreGames.
		boolean internet_avail = isOnline();
		Log.d("online", String.valueOf(internet_avail));
		
		if(internet_avail)
			getIcons();
		else
		{
			// Offline, the ad can never load, so after 5 seconds the overlay is hidden, load_flag
			// lets the handler show the popup on its next tick, and the strip is built from
			// whatever the database holds. The check skips this if the overlay was already hidden.
			Handler tHandler1 = new Handler();
	        tHandler1.postDelayed(new Runnable()
	        {
				@Override
				public void run()
				{
					if(background_Loading.isShown())
					{
						background_Loading.setVisibility(View.INVISIBLE);
						load_flag = true;
						setMoreGames();
					}
				}
	        }, 5000);
		}
	}

	/**
	 * Rebuilds the whole menu from scratch: it clears background first, so calling it again, as
	 * setBuy does, does not stack duplicate views.
	 */
	public void setViews()
	{
		background.removeAllViews();
		// status unlocks the dental room without a purchase once it reaches 1 or more.
		int status = dbManager.getStatus();
		int[] Size = getResourceSize(R.mipmap.bg_main, ratio);
		RLParams = getRLParams(Size[0], Size[1], RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		RLParams.leftMargin = display.widthPixels * 0;
		RLParams.bottomMargin = 0;
		ImageView imgV_Main_Bg = new ImageView(this);
		imgV_Main_Bg.setImageResource(R.mipmap.bg_main);
		imgV_Main_Bg.setScaleType(ImageView.ScaleType.FIT_XY);
		background.addView(imgV_Main_Bg, RLParams);
		
		ImageView imgV_Btn_Eye = new ImageView(this);
		// Positions are fixed fractions of the screen width and height, so the layout scales with
		// the device.
		setImageView(imgV_Btn_Eye, background, R.mipmap.btn_main_eye, ratio, (int)(display.widthPixels * 0.1389), (int)(display.heightPixels * 0.2297), "T");
		imgV_Btn_Eye.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each room button finishes this screen before starting the room, so back from a
				// room does not return to this instance.
				finish();
				System.gc();
				Intent intent_Level = new Intent(getApplicationContext(), OphthalmicClinic.class);
				startActivity(intent_Level);
			}
		});
		
		ImageView imgV_Btn_Dent = new ImageView(this);
		if(purchased_full == 1)
		{
			setImageView(imgV_Btn_Dent, background, R.mipmap.btn_main_dental, ratio, (int)(display.widthPixels * 0.525), (int)(display.heightPixels * 0.2297), "T");
			imgV_Btn_Dent.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
					System.gc();
					Intent intent_Level = new Intent(getApplicationContext(), DentalClinic.class);
					startActivity(intent_Level);
				}
			});
		}
		else
		{
			// With status below 1 and no purchase, the dental button gets a dimmed layer and a
			// lock icon and no click listener, so it does nothing when tapped.
			if(status < 1)
			{
				setImageView(imgV_Btn_Dent, background, R.mipmap.btn_main_dental, ratio, (int)(display.widthPixels * 0.525), (int)(display.heightPixels * 0.2297), "T");
				ImageView imgV_Btn_Lock_Bg = new ImageView(getApplicationContext());
				setImageView(imgV_Btn_Lock_Bg, background, R.mipmap.bg_main_deactivated, ratio, (int)(display.widthPixels * 0.525), (int)(display.heightPixels * 0.2297), "T");
				ImageView imgV_Btn_Lock = new ImageView(getApplicationContext());
				setImageView(imgV_Btn_Lock, background, R.mipmap.bg_main_deactivated, ratio, (int)(display.widthPixels * 0.525), (int)(display.heightPixels * 0.2297), "T");
				imgV_Btn_Lock.setImageResource(R.mipmap.icon_lock_big);
				imgV_Btn_Lock.setScaleType(ImageView.ScaleType.CENTER);
			}
			else
			{
				setImageView(imgV_Btn_Dent, background, R.mipmap.btn_main_dental, ratio, (int)(display.widthPixels * 0.525), (int)(display.heightPixels * 0.2297), "T");
				imgV_Btn_Dent.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finish();
						System.gc();
						Intent intent_Level = new Intent(getApplicationContext(), DentalClinic.class);
						startActivity(intent_Level);
					}
				});
			}
		}
		
		ImageView imgV_Btn_Oper = new ImageView(this);
		if(purchased_full == 1)
		{
			setImageView(imgV_Btn_Oper, background, R.mipmap.btn_main_operating, ratio, (int)(display.widthPixels * 0.525), (int)(display.heightPixels * 0.5336), "T");
			imgV_Btn_Oper.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
					System.gc();
					Intent intent_Level = new Intent(getApplicationContext(), OperatingRoom.class);
					startActivity(intent_Level);
				}
			});
		}
		else
		{
			// Without the full version the operating room is always locked, whatever status holds;
			// its lock icon opens the purchase dialog instead of the room.
			setImageView(imgV_Btn_Oper, background, R.mipmap.btn_main_operating, ratio, (int)(display.widthPixels * 0.525), (int)(display.heightPixels * 0.5336), "T");
			ImageView imgV_Btn_Lock_Bg = new ImageView(getApplicationContext());
			setImageView(imgV_Btn_Lock_Bg, background, R.mipmap.bg_main_deactivated, ratio, (int)(display.widthPixels * 0.525), (int)(display.heightPixels * 0.5336), "T");
			ImageView imgV_Btn_Lock = new ImageView(getApplicationContext());
			setImageView(imgV_Btn_Lock, background, R.mipmap.bg_main_deactivated, ratio, (int)(display.widthPixels * 0.525), (int)(display.heightPixels * 0.5336), "T");
			imgV_Btn_Lock.setImageResource(R.mipmap.icon_lock_big);
			imgV_Btn_Lock.setScaleType(ImageView.ScaleType.CENTER);
			imgV_Btn_Lock.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					show_InApp_Purchase_Dialog();
				}
			});
		}
		
		ImageView imgV_Btn_Full_Version = new ImageView(this);
		setImageView(imgV_Btn_Full_Version, background, R.mipmap.btn_full_version, ratio, (int)(display.widthPixels * 0.7375), display.heightPixels * 0, "T");
		imgV_Btn_Full_Version.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				show_InApp_Purchase_Dialog();
			}
		});
	}
	
	/**
	 * Removing queued messages stops the polling handler from touching views after the screen is
	 * destroyed.
	 */
	public void onDestroy()
	{
		handler.removeMessages(0);
		dbManager.close();
		if(mServiceConn != null)
			unbindService(mServiceConn);
		System.gc();
		super.onDestroy();
	}

	public void requestNewInterstitial()
	{
		if(isOnline())
		{
			// Ads are requested with the emulator registered as a test device.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interest.loadAd(adRequest);   
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	}
	
	/**
	 * Must run after interest is created, because the first handler tick half a second later may
	 * read it.
	 */
	public void setLoading()
	{
		background_Loading = (RelativeLayout)findViewById(R.id.loading);
		handler.sendEmptyMessageDelayed(0, 500);
	}
	
	@Override
	public void onBackPressed()
	{
		show_Exit_Dialog();
	}

	/**
	 * Builds the exit dialog fresh on each back press: removeAllViews clears the previous copy,
	 * then the background, yes, no, rate and resume buttons and two promo tiles are added.
	 */
	public void show_Exit_Dialog()
	{
		layout_Dialog.removeAllViews();
		List<String> list_appName_Short = dbManager.get_appname_Short();
		List<String> list_Icon = dbManager.get_Icon_More();
		List<String> list_Url = dbManager.get_StoreUrl();
		
		// Bundled fallback promos, used when fewer than seven promo rows are stored.
		int[] icon = new int[] {R.mipmap.logo_android_wedding_salon, R.mipmap.logo_android_nail_salon};
		String[] url = new String[] {"market://details?id=com.drarotra.weddingsalon", "market://details?id=com.drarotra.dew"};
		String[] appname_short = new String[] {"Wedding Salon", "Nail Salon"};
		
		ImageView imgV_Dialog = new ImageView(getApplicationContext());
		int[] Size = getResourceSize(R.mipmap.bg_quit, ratio[0], ratio[1]);
		setImageView(imgV_Dialog, layout_Dialog, R.mipmap.bg_quit, ratio, (int)((display.widthPixels - Size[0])  * 0.5), (int)(display.heightPixels * 0.5 - Size[1] * 0.5), "T");

		ImageView img_btn_positive = new ImageView(getApplicationContext());
		img_btn_positive.setOnClickListener(new OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				// Yes ends the whole process, not just this screen.
				finish();
				System.gc();
				System.exit(0);
			}
		});
		setImageView(img_btn_positive, layout_Dialog, R.mipmap.btn_yes, ratio, (int)(display.widthPixels * 0.52), (int)(display.heightPixels * 0.323), "T");

		ImageView img_btn_negative = new ImageView(getApplicationContext());
		img_btn_negative.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closing with no asks for a new ad, since the one shown when the dialog opened
				// has been used.
				if(purchased_full != 1)
					requestNewInterstitial();
				layout_Dialog.removeAllViews();
				background_Dialog.setVisibility(View.INVISIBLE);
			}
		});
		Size = getResourceSize(R.mipmap.btn_no, ratio);
		setImageView(img_btn_negative, layout_Dialog, R.mipmap.btn_no, ratio, (int)(display.widthPixels * 0.48 - Size[0]), (int)(display.heightPixels * 0.323), "T");
		
		ImageView img_btn_rate = new ImageView(getApplicationContext());
		img_btn_rate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Uri uri = Uri.parse("market://details?id=com.drarotra.cleanhospital");
				Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent_uri);
			}
		});
		setImageView(img_btn_rate, layout_Dialog, R.mipmap.btn_rate_us, ratio, (int)(display.widthPixels * 0.52), (int)(display.heightPixels * 0.662), "T");
		
		Size = getResourceSize(R.mipmap.btn_resume, ratio);
		ImageView img_btn_resume = new ImageView(getApplicationContext());
		img_btn_resume.setOnClickListener(new OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				layout_Dialog.removeAllViews();
				background_Dialog.setVisibility(View.INVISIBLE);
			}
		});
		setImageView(img_btn_resume, layout_Dialog, R.mipmap.btn_resume, ratio, (int)(display.widthPixels * 0.48 - Size[0]), (int)(display.heightPixels * 0.662), "T");
		
		Size = getResourceSize(R.mipmap.icon_cleanhouse, ratio);
		ImageView img_btn_app[] = new ImageView[2];
		RelativeLayout layout[] = new RelativeLayout[2];
		
		// Tile 0 sits at 53% of the screen width and tile 1 ends at 47%, placing them either side
		// of the centre.
		for(int a = 0; a < 2; a++)
		{
			Size = getResourceSize(R.mipmap.icon_cleanhouse, ratio);
			layout[a] = new RelativeLayout(this);
			img_btn_app[a] = new ImageView(this);
			setImageView(img_btn_app[a], layout[a], R.mipmap.icon_cleanhouse, ratio, (int)(Size[0] * 0.075), 0, 0.8f, 0.85f, "T");
			img_btn_app[a].setImageResource(0);
			// b is a copy of the loop variable so the click listener can capture it; a is not
			// effectively final.
			int b = a;
			FontFitTextView txt_AppName = new FontFitTextView(this, "height", (int)(Size[1] * 0.1));
			RLParams = getRLParams(Size[0], (int)(Size[1] * 0.2), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
			RLParams.rightMargin = 0;
			RLParams.topMargin = (int)(Size[1] * 0.8);
			layout[a].addView(txt_AppName, RLParams);
			txt_AppName.setSingleLine();
			txt_AppName.setGravity(Gravity.CENTER);
			txt_AppName.setTextColor(Color.BLACK);
			if(a == 0)
			{
				RLParams = getRLParams(Size[0], Size[1], RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
				RLParams.leftMargin = (int)(display.widthPixels * 0.53);
				RLParams.topMargin = (int)(display.heightPixels * 0.46);
			}
			else
			{
				RLParams = getRLParams(Size[0], Size[1], RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
				RLParams.leftMargin = (int)(display.widthPixels * 0.47 - Size[0]);
				RLParams.topMargin = (int)(display.heightPixels * 0.46);
			}
			
			// Fewer than seven short names means the download has not filled the table, so bundled
			// icons and links are used.
			if(list_appName_Short.size() < 7)
			{
				img_btn_app[a].setImageResource(icon[a]);
				txt_AppName.setText(appname_short[a]);
				img_btn_app[a].setOnClickListener(new OnClickListener()
				{	
					@Override
					public void onClick(View v)
					{
						Uri uri = Uri.parse(url[b]);
						Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent_uri);
					}
				});
			}
			else
			{
				// With seven or more rows, tiles 0 and 1 use rows size-3 and size-2; for seven
				// rows that is rows 4 and 5. Icon, name and link all use the same index.
				img_btn_app[a].setImageBitmap(getImageBitmap(getApplicationContext(), list_Icon.get(list_appName_Short.size() - 3 + a)));
				txt_AppName.setText(list_appName_Short.get(list_appName_Short.size() - 3 + a));
				img_btn_app[a].setOnClickListener(new OnClickListener()
				{	
					@Override
					public void onClick(View v)
					{
						Uri uri = Uri.parse(list_Url.get(list_appName_Short.size() - 3 + b));
						Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent_uri);
					}
				});
			}
			
			layout_Dialog.addView(layout[a], RLParams);
		}
		background_Dialog.setVisibility(View.VISIBLE);
		// The interstitial is shown over the dialog only if one has finished loading; otherwise
		// nothing is shown.
		if(purchased_full != 1)
        {
			interest_show_flag = 1;
        	if(interest.isLoaded())
    			interest.show();
        }
	}
	
	
	/**
	 * Only slot 0 is filled, with the SIM's country ISO code.
	 */
	private String[] getUserInfo()
	{
		String[] userInfo = new String[2];
		TelephonyManager telephonyManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		userInfo [0] = telephonyManager.getSimCountryIso();
		return userInfo;
	}
	
	/**
	 * Seeds the first-run rows: the country code with flag 1, the full-version purchase flag at 0
	 * and the status flag at 0, the values setViews and the purchase check read later.
	 */
	private void setUserInfo()
	{
		String[] userInfo=getUserInfo();
		dbManager.insert("insert into COUNTRY_CODE (country_code) values('" + userInfo[0] + "');");
		dbManager.update("update COUNTRY_CODE set flag  = 1 where country_code = '" + userInfo[0] + "';");
		dbManager.insert("insert into PURCHASE_FULL (purchase_full) values('PURCHASE_FULL');");
		dbManager.update("update PURCHASE_FULL set flag  = 0 where purchase_full = 'PURCHASE_FULL';");
		dbManager.insert("insert into STATUS (status) values('STATUS');");
		dbManager.update("update STATUS set flag  = 0 where status = 'STATUS';");
	}
	
	/**
	 * Fills the promo popup defined in the layout and makes it visible. Sizes and margins are all
	 * taken from the screen width, so the popup keeps its shape in either orientation. The second
	 * button only hides the popup.
	 */
	private void showDialog()
	{
		List<String> list_appName = dbManager.get_AppNames();
		List<String> list_icons = dbManager.get_Icon_More();
		final List<String> list_url = dbManager.get_StoreUrl();
		List<String> list_appName_Short = dbManager.get_appname_Short();
		
		background_Custom_Dialog.setVisibility(View.VISIBLE);
		// The popup is 80% of the screen width wide and 42% of it high, centred.
		RLParams = getRLParams((int)(display.widthPixels * 0.8), (int)(display.widthPixels * 0.42), RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_VERTICAL);
		custom_Dialog.setLayoutParams(RLParams);
		custom_Dialog.setBackgroundColor(Color.WHITE);
		custom_Dialog.setBackgroundResource(R.drawable.border_w);
		
		TextView txt = (TextView)findViewById(R.id.txt_Dialog);
		txt.setGravity(Gravity.CENTER);
		RLParams = getRLParams((int)(display.widthPixels * 0.35), (int)(display.widthPixels * 0.35), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
		RLParams.leftMargin = (int)(display.widthPixels * 0.02);
		RLParams.topMargin = (int)(display.widthPixels * 0.02);
		final ImageView imgV = (ImageView)findViewById(R.id.imgV_Dialog);
		imgV.setScaleType(ImageView.ScaleType.FIT_XY);
		imgV.setLayoutParams(RLParams);
		
		FontFitTextView txt_AppName = new FontFitTextView(this, "height", (int)(display.widthPixels * 0.025));
		RLParams = getRLParams((int)(display.widthPixels * 0.35), (int)(display.widthPixels * 0.05), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
		RLParams.leftMargin = 0;
		RLParams.topMargin = (int)(display.widthPixels * 0.365);
		custom_Dialog.addView(txt_AppName, RLParams);
		txt_AppName.setSingleLine();
		txt_AppName.setGravity(Gravity.CENTER);
		txt_AppName.setTextColor(Color.BLACK);
		
		RLParams = getRLParams((int)(display.widthPixels * 0.37), (int)(display.widthPixels * 0.2), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
		RLParams.leftMargin = (int)(display.widthPixels * 0.4);
		RLParams.topMargin = (int)(display.widthPixels * 0.05);
		txt.setLayoutParams(RLParams);
		
		Button btn1 = (Button)findViewById(R.id.button1);
		Button btn2 = (Button)findViewById(R.id.button2);
		btn2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				background_Custom_Dialog.setVisibility(View.INVISIBLE);
			}
		});
		
		RLParams = getRLParams((int)(display.widthPixels * 0.2), (int)(display.widthPixels * 0.1), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		RLParams.leftMargin = (int)(display.widthPixels * 0.38);
		RLParams.bottomMargin = (int)(display.widthPixels * 0.02);
		btn1.setLayoutParams(RLParams);
		
		RLParams = getRLParams((int)(display.widthPixels * 0.2), (int)(display.widthPixels * 0.1), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		RLParams.leftMargin = (int)(display.widthPixels * 0.59);
		RLParams.bottomMargin = (int)(display.widthPixels * 0.02);
		btn2.setLayoutParams(RLParams);
		
		// With seven or more rows the popup promotes the last row, row 6 when there are seven;
		// otherwise a bundled app is shown.
		if(list_appName.size() < 7)
		{
			txt.setText("Clean House 2" + "\n\n" + "Let's play and have fun!");
			imgV.setImageResource(R.mipmap.logo_android_clean_house2);
			txt_AppName.setText("Clean House2");
			
			btn1.setOnClickListener(new OnClickListener()
			{	
				@Override
				public void onClick(View v)
				{
					Uri uri = Uri.parse("market://details?id=com.drarotra.cleanhouse");
					Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent_uri);
					background_Custom_Dialog.setVisibility(View.INVISIBLE);
				}
			});
		}
		else
		{
			txt.setText(list_appName.get(list_appName.size()-1) + "\n\n" + "Let's play and have fun!");
			imgV.setImageBitmap(getImageBitmap(this, list_icons.get(list_icons.size()-1)));
			txt_AppName.setText(list_appName_Short.get(list_appName_Short.size()-1));
			
			btn1.setOnClickListener(new OnClickListener()
			{	
				@Override
				public void onClick(View v)
				{
					Uri uri = Uri.parse(list_url.get(list_url.size()-1));
					Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent_uri);
					background_Custom_Dialog.setVisibility(View.INVISIBLE);
				}
			});
		}
	}
	
	/**
	 * Shows the full-version offer centred on screen. Owners see a purchased image with no
	 * listener; others get a price button that starts the purchase and then hides and empties the
	 * dialog.
	 */
	public void show_InApp_Purchase_Dialog()
	{
		layout_InApp_Purchase_Dialog.setVisibility(View.VISIBLE);
		
		int[] Size = getResourceSize(R.mipmap.bg_full_version, ratio);
		ImageView imgV_Bg_InApp = new ImageView(this);
		setImageView(imgV_Bg_InApp, layout_InApp_Purchase_Dialog, R.mipmap.bg_full_version, ratio, (int)(display.widthPixels * 0.5 - Size[0] * 0.5), (int)(display.heightPixels * 0.5 - Size[1] * 0.5), "T");
	
		ImageView imgV_Btn_Close = new ImageView(this);
		setImageView(imgV_Btn_Close, layout_InApp_Purchase_Dialog, R.mipmap.btn_close, ratio, (int)(display.widthPixels * 0.8583), (int)(display.heightPixels * 0.2984), "T");
		imgV_Btn_Close.setOnClickListener(new OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);
			}
		});
		
		// The sale button's size centres whichever image is placed here.
		Size = getResourceSize(R.mipmap.btn_price_full_sale, ratio);
		ImageView imgV_Btn_Full = new ImageView(this);
		if(purchased_full == 1)
			setImageView(imgV_Btn_Full, layout_InApp_Purchase_Dialog, R.mipmap.btn_purchased, ratio, (int)(display.widthPixels * 0.5 - Size[0] * 0.5), (int)(display.heightPixels * 0.644), "T");
		else
		{
			setImageView(imgV_Btn_Full, layout_InApp_Purchase_Dialog, R.mipmap.btn_price_ad, ratio, (int)(display.widthPixels * 0.5 - Size[0] * 0.5), (int)(display.heightPixels * 0.644), "T");
			imgV_Btn_Full.setOnClickListener(new OnClickListener()
			{	
				@Override
				public void onClick(View v)
				{
					Buy("full_version");
					layout_InApp_Purchase_Dialog.setVisibility(View.INVISIBLE);
					layout_InApp_Purchase_Dialog.removeAllViews();
				}
			});
		}
	}
	
	/**
	 * Asks the billing service, API version 3, for a purchase intent for an in-app item and
	 * launches it with request code 1001, the code onActivityResult checks. Failures, including a
	 * missing service, are only printed.
	 */
	public void Buy(String id_item)
	{
		Bundle buyIntentBundle;
		try
		{
			buyIntentBundle = mService.getBuyIntent(3, getPackageName(), id_item, "inapp", "test");
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the in-app items the account owns and, when the response code is 0, consumes each
	 * one by its purchaseToken; consumed items can be bought again.
	 */
	public void AlreadyPurchaseItems()
	{
		try
		{
			int response;
			Bundle ownedItems=mService.getPurchases(3, getPackageName(), "inapp", null);
			response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0)
			{
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				String[] tokens = new String[purchaseDataList.size()];
				for (int i = 0; i < purchaseDataList.size(); ++i)
				{
					String purchaseData = purchaseDataList.get(i);
					JSONObject jo = new JSONObject(purchaseData);
					tokens[i] = jo.getString("purchaseToken");
					mService.consumePurchase(3, getPackageName(), tokens[i]);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only a successful result for request 1001 is handled. IabHelper sees it first; if it does
	 * not take the result, the purchase is granted only after isPurchaseVerified passes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		System.out.println("requestCode : " + requestCode);
		System.out.println("resultCode : " + resultCode);
		if(requestCode == 1001 && resultCode == RESULT_OK)
		{
			if(!mHelper.handleActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data);
				if(isPurchaseVerified(data))
					setBuy();
			}
		}
	}
	
	/**
	 * Returns true only when the purchase JSON is signed by the app's license key and names the
	 * full_version product. Missing data, a bad signature or any parsing or crypto exception gives
	 * false.
	 */
	private boolean isPurchaseVerified(Intent data)
	{
		if(data == null)
			return false;
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		if(purchaseData == null || signature == null)
			return false;
		try
		{
			// The license key string is the Base64 of an X.509 RSA public key; the signature is
			// SHA1withRSA over the UTF-8 bytes of the purchase JSON.
			byte[] keyBytes = Base64.decode(getString(R.string.app_license_key), Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(purchaseData.getBytes("UTF-8"));
			if(!sig.verify(Base64.decode(signature, Base64.DEFAULT)))
				return false;
			return "full_version".equals(new JSONObject(purchaseData).optString("productId"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Stores the purchase, re-reads the flag so the field matches the database, and rebuilds the
	 * menu, which unlocks the rooms.
	 */
	public void setBuy()
	{
		dbManager.update("update PURCHASE_FULL set flag  = 1 where purchase_full = 'PURCHASE_FULL';");
		purchased_full = dbManager.getPurchaseFullFlag();
		background.removeAllViews();
		setViews();
		// setViews cleared background, so the promo strip backdrop must be added again; the scroll
		// row is emptied first so its four tiles are not added twice.
		layout_ScrollV.removeAllViews();
		setMoreGames();
	}
	
	/**
	 * Keeps mService in step with the binding: set on connect, null on disconnect.
	 */
	ServiceConnection mServiceConn = new ServiceConnection()
	{
	   @Override
	   public void onServiceDisconnected(ComponentName name)
	   {
		   mService = null;
	   }

	   @Override
	   public void onServiceConnected(ComponentName name, IBinder service)
	   {
		   mService = IInAppBillingService.Stub.asInterface(service);
	   }
	};
	
	/**
	 * Makes an image draggable: each move centres it under the finger, using the resource size
	 * scaled by ratio for the offset.
	 */
	public void setTouchEvent(final ImageView imgV, final int res_id)
	{
		imgV.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				float ratioW = 0, ratioH = 0;
				int[] Size;
				final int action = event.getActionMasked();
				// Raw coordinates are relative to the screen, while the margins are relative to
				// the parent, so the image tracks the finger only when the parent starts at the
				// screen's top left.
				int X = (int)event.getRawX(), Y = (int)event.getRawY();
			    switch (action)
			    {
			        case MotionEvent.ACTION_MOVE:
					    Size = getResourceSize(res_id, ratio);
						RLParams = (RelativeLayout.LayoutParams)imgV.getLayoutParams();
						RLParams.leftMargin = X - (int)(Size[0] * 0.5);
						RLParams.topMargin = Y - (int)(Size[1] * 0.5);
						imgV.setLayoutParams(RLParams);
			            break;
			        case MotionEvent.ACTION_UP:
						RLParams = (RelativeLayout.LayoutParams)imgV.getLayoutParams();
						ratioW = (float)RLParams.leftMargin / (float)display.widthPixels;
						ratioH = (float)RLParams.topMargin / (float)display.heightPixels;
			            break;
			        default:
			            break;
			    }
				// Returning true for every event, including the initial down, is what keeps the
				// move and up events coming to this listener.
				return true;
			}
		});
	}
	
	/**
	 * At most one download a day: when compare_Date reports a new day the stored icons are removed
	 * and the list is fetched again; otherwise the stored rows are used at once.
	 */
	public void getIcons()
	{
		if(compare_Date())
		{
			dbManager.removeIcons();
			String s = "http://apps.example/ws.php?act=app_list";
			getData(s);
			Log.d("g", "g");
		}
		else
		{
			m_icon_complete = true;
			setMoreGames();
		}
	}
	
	// Today's date as a yyyymmdd number
	public int check_Date()
	{
		Calendar c = Calendar.getInstance();
		// Calendar months start at 0, hence the +1; year Y, month index 4 and day 7 give Y*10000 +
		// 500 + 7.
		int date = c.get(Calendar.YEAR)*10000 + (c.get(Calendar.MONTH)+1)*100 + c.get(Calendar.DAY_OF_MONTH);
		return date;
	}
	
	/**
	 * Returns true when today's number is above the stored one, and stores today's. On the first
	 * run it stores yesterday's number first, so the difference is 1 and the first run always
	 * downloads. Any later day gives a larger number, even across months, so a day change is
	 * always seen.
	 */
	public boolean compare_Date()
	{
		boolean bool = false;
		int pre_date = dbManager.getDate_Flag();
		if(pre_date == 0)
		{
			dbManager.insert("insert into DATE (name, date) values('curr_date', '" + String.valueOf(check_Date()-1) + "');");
			pre_date = dbManager.getDate_Flag();
		}
		
		int cur_date = check_Date();
		// From day 31 to day 1 of the next month the number rises by 70, still at least 1.
		if(cur_date - pre_date >= 1)
		{
			bool = true;
			dbManager.update("update DATE set date  = '" + String.valueOf(cur_date) + "' where name = 'curr_date';");
		}
		Log.d("date", String.valueOf(pre_date) + ", " + String.valueOf(check_Date()) + String.valueOf(bool));
		return bool;
	}
	
	/**
	 * Fetches the promo list on a background thread and ends on the UI thread with setMoreGames,
	 * whatever the outcome.
	 */
	public void getData(String url)
	{
		// doInBackground reads the whole response, parses it, downloads the icons and writes the
		// database rows; onPostExecute only flags completion and builds the strip.
		class GetDataJSON extends AsyncTask<String, Void, String>
		{
			private String count;
			
			@Override
			protected String doInBackground(String... params)
			{
				String uri = params[0];
				BufferedReader bufferedReader = null;
				try
				{
					URL url = new URL(uri);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					StringBuilder sb = new StringBuilder();
					bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
					String json;
					while((json = bufferedReader.readLine()) != null)
					{
						// Lines are joined with newlines and the text is trimmed before parsing.
						sb.append(json + "\n");
					}
					bufferedReader.close();
					
					try
					{
						// Each list entry needs app_name, url_playstore, app_name_short and
						// icon_url; a missing field ends parsing, keeping the entries already
						// added.
						JSONObject root = new JSONObject(sb.toString().trim());
						count = root.getString("total_cnt");
						JSONArray ja = root.getJSONArray("list");
						for(int i = 0; i < ja.length(); i++)
						{
							JSONObject jo = ja.getJSONObject(i);
							final String txt1 = jo.getString("app_name");
							final String txt2 = jo.getString("url_playstore");
							final String txt3 = jo.getString("app_name_short");
							final String txt4 = jo.getString("icon_url");
							
							// The entry for this app's own title is skipped so the app never
							// promotes itself.
							if(!txt1.equals("Clean Hospital"))
								listItem.add(new ListItem(txt1, txt2, txt3, txt4));
						}
						
					}
					catch(JSONException e)
					{
						e.printStackTrace();
					}
					
					// Keeps the last seven entries with their downloaded icons
					for(int a = listItem.size()-7; a < listItem.size(); a++)
					{
						// Only the last seven entries are stored, for example entries 3 to 9 of
						// ten, saved as app3.png to app9.png. With fewer than seven entries the
						// start index is negative, get throws, and the outer catch returns null
						// before any row is written.
						String txt1 = listItem.get(a).getData(0);
						String txt2 = listItem.get(a).getData(1);
						String txt3 = listItem.get(a).getData(2);
						String urldisplay1 = listItem.get(a).getData(3);
						String name1 = "";
						
						try
						{
							InputStream in = new URL(urldisplay1).openStream();
							Bitmap mIcon1 = BitmapFactory.decodeStream(in);
							in.close();
							// The file name uses the list index, so each run overwrites files of
							// the same index.
							name1 = "app" + String.valueOf(a) + ".png";
							saveToInternalSorage(getApplicationContext(), mIcon1, name1);
						}
						catch(Exception e)
						{
							Log.e("Error", "image download error");
							Log.e("Error", e.getMessage());
							e.printStackTrace();
						}
						// Single quotes are doubled so names containing apostrophes stay valid SQL
						// string literals. If the icon download failed, the row is still inserted
						// with an empty icon name.
						dbManager.insert("insert into ICON_LIST (app_name, playstore_url, app_name_short, icon_name) values('" + txt1.replace("'", "''") + "', '" + txt2.replace("'", "''") + "', '" + txt3.replace("'", "''") + "', '" + name1 + "');");
					}
					
					return sb.toString().trim();
				}
				catch(Exception e)
				{
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result)
			{
				// Completing, even with a null result, lets the loading handler move on once the
				// ad is ready.
				m_icon_complete = true;
				setMoreGames();
			}
		}

		GetDataJSON g = new GetDataJSON();
		g.execute(url);
	}
	
	/**
	 * Adds the strip backdrop to background and four tiles to the horizontal scroll row, each with
	 * an icon, a white one-line name and a store link. The tiles are spaced by a left margin of
	 * 4.5% of the screen width.
	 */
	public void setMoreGames()
	{
		List<String> filename_more = dbManager.get_Icon_More();
		final List<String> storeurl_list = dbManager.get_StoreUrl();
		List<String> appname_shor_list = dbManager.get_appname_Short();
		int[] Size = getResourceSize(R.mipmap.bg_more_games, ratio[0], ratio[1]);
		RLParams = getRLParams(Size[0], Size[1], RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		RLParams.leftMargin = 0;
		RLParams.bottomMargin = 0;
		ImageView imgV_Bg_More_Games = new ImageView(this);
		imgV_Bg_More_Games.setImageResource(R.mipmap.bg_more_games);
		imgV_Bg_More_Games.setScaleType(ImageView.ScaleType.FIT_XY);
		background.addView(imgV_Bg_More_Games, RLParams);
		
		scrollV = (HorizontalScrollView)findViewById(R.id.scrollV);
		setScrollV(scrollV, R.mipmap.bg_bottom_tools_2, ratio, 0, 0, 1.0f, 1.5f);
		scrollV.setBackgroundResource(0);
		
		final int width = (int)(display.widthPixels * 0.045);
		ImageView imgV_Btn_Icon[] = new ImageView[4];
		RelativeLayout layout[] = new RelativeLayout[4];
		
		// With no stored icons four bundled apps are shown; otherwise rows 0 to 3 are used, so at
		// least four stored rows are needed.
		if(filename_more.size() == 0)
		{
			int[] icons = new int[] {R.mipmap.logo_android_clean_house, R.mipmap.logo_android_wedding_nail, R.mipmap.logo_android_hair_salon, R.mipmap.logo_android_wedding_spa};
			final String[] urls = new String[] {"market://details?id=com.drarotra.abccleanhouse", "market://details?id=com.drarotra.weddingnailsalon", "market://details?id=com.drarotra.beautyhairsalon", "market://details?id=com.drarotra.weddingspasalon"};
			String[] appname_short = new String[] {"Clean House", "Wedding Nail", "Hair Salon", "Wedding Spa"};

			for(int a = 0; a < 4; a++)
			{
				Size = getResourceSize(R.mipmap.btn_clean_house2, ratio);
				layout[a] = new RelativeLayout(this);
				imgV_Btn_Icon[a] = new ImageView(this);
				setImageView(imgV_Btn_Icon[a], layout[a], R.mipmap.btn_clean_house2, ratio, (int)(Size[0] * 0.075), 0, 0.8f, 0.85f, "T");
				imgV_Btn_Icon[a].setImageResource(icons[a]);
				final int b = a;
				imgV_Btn_Icon[a].setOnClickListener(new OnClickListener()
				{	
					@Override
					public void onClick(View v)
					{
						Uri uri = Uri.parse(urls[b]);
						Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent_uri);
					}
				});
				FontFitTextView txt_AppName = new FontFitTextView(this, "height", (int)(Size[1] * 0.1));
				RLParams = getRLParams(Size[0], (int)(Size[1] * 0.2), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
				RLParams.rightMargin = 0;
				RLParams.topMargin = (int)(Size[1] * 0.8);
				layout[a].addView(txt_AppName, RLParams);
				txt_AppName.setText(appname_short[a]);
				txt_AppName.setSingleLine();
				txt_AppName.setGravity(Gravity.CENTER);
				txt_AppName.setTextColor(Color.WHITE);
				LinearLayout.LayoutParams LParams = new LinearLayout.LayoutParams(Size[0], Size[1]);
				LParams.gravity = Gravity.CENTER_VERTICAL;
				LParams.leftMargin = width;
				layout_ScrollV.addView(layout[a], LParams);
			}
		}
		else
		{
			for(int a = 0; a < 4; a++)
			{
				Size = getResourceSize(R.mipmap.btn_clean_house2, ratio);
				layout[a] = new RelativeLayout(this);
				imgV_Btn_Icon[a] = new ImageView(this);
				setImageView(imgV_Btn_Icon[a], layout[a], R.mipmap.btn_clean_house2, ratio, (int)(Size[0] * 0.075), 0, 0.8f, 0.85f, "T");
				imgV_Btn_Icon[a].setImageResource(0);
				// Clearing the resource first leaves only the stored bitmap; icon, name and link
				// share the row index a.
				imgV_Btn_Icon[a].setImageBitmap(getImageBitmap(getApplicationContext(), filename_more.get(a)));
				final int b = a;
				imgV_Btn_Icon[a].setOnClickListener(new OnClickListener()
				{	
					@Override
					public void onClick(View v)
					{
						// storeurl_list is read when the tile is tapped, using the row index
						// captured in b.
						Uri uri = Uri.parse(storeurl_list.get(b));
						Intent intent_uri = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent_uri);
					}
				});
				FontFitTextView txt_AppName = new FontFitTextView(this, "height", (int)(Size[1] * 0.1));
				RLParams = getRLParams(Size[0], (int)(Size[1] * 0.2), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
				RLParams.rightMargin = 0;
				RLParams.topMargin = (int)(Size[1] * 0.8);
				layout[a].addView(txt_AppName, RLParams);
				txt_AppName.setText(appname_shor_list.get(a));
				txt_AppName.setSingleLine();
				txt_AppName.setGravity(Gravity.CENTER);
				txt_AppName.setTextColor(Color.WHITE);
				LinearLayout.LayoutParams LParams = new LinearLayout.LayoutParams(Size[0], Size[1]);
				LParams.gravity = Gravity.CENTER_VERTICAL;
				LParams.leftMargin = width;
				layout_ScrollV.addView(layout[a], LParams);
			}
		}
	}
}
