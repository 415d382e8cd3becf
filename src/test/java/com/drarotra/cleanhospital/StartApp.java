package com.drarotra.cleanhospital;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppListServer;
import com.android.vending.billing.StoreBillingService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's start under Robolectric, its host here: a 1280 x 720 landscape screen, sound that
 * plays, the store's billing stand-in bound for the billing intent and the app-list stand-in
 * reached through the proxy settings. It launches Main, waits until loading ends and prints what
 * the screen shows. Run it with mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.SCREEN)
public class StartApp
{
	static final String SCREEN = "w1280dp-h720dp-land-mdpi";

	// The host's part: sound, the store's billing service and the app-list server
	static AppListServer host() throws Exception
	{
		// Sounds last 300 ms. Robolectric's player queues one more event at each loop of a looping
		// sound, so the music is given a song's length and does not loop within a run
		DataSource music = DataSource.toDataSource("android.resource://com.drarotra.cleanhospital/" + R.raw.candy_valley_short);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(dataSource.equals(music) ? 180000 : 300, 0));
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", StoreBillingService.class.getName()), new StoreBillingService());
		AppListServer server = new AppListServer();
		server.useAsProxy();
		return server;
	}

	// Runs the main looper, and the background work that posts to it, until the view is hidden
	static void idleUntilHidden(View view) throws InterruptedException
	{
		for(int i = 0; i < 400 && view.isShown(); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(25);
		}
	}

	@Test
	public void start() throws Exception
	{
		AppListServer server = host();
		try
		{
			Main main = Robolectric.buildActivity(Main.class).setup().get();
			idleUntilHidden(main.findViewById(R.id.loading));
			print(main.getWindow().getDecorView(), "");
		}
		finally
		{
			server.stop();
		}
	}

	static void print(View view, String indent)
	{
		if(!view.isShown())
			return;
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView)view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text
				+ " " + new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()).toShortString());
		if(view instanceof ViewGroup)
			for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				print(((ViewGroup)view).getChildAt(i), indent + "  ");
	}
}
