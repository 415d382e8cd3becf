/*
 * Checks how Main's list of other apps is fetched, stored in dbManager and shown, against the
 * server that the Hosted base provides. Each test launches through MainMenuTest and reads the
 * names from the scroll strip, the dialog text and the dialog tiles after a back press. Tests
 * cover a served list, a failed refetch a day later, and having no network.
 */
package com.drarotra.cleanhospital;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MoreGamesTest extends Hosted
{
	static final List<String> BUILT_IN = Arrays.asList("Clean House", "Wedding Nail", "Hair Salon", "Wedding Spa");

	/**
	 * The texts under layout_scrollV, in drawing order, which are the short names on the scroll
	 * strip.
	 */
	static List<String> strip(Main main)
	{
		return Play.texts(main.findViewById(R.id.layout_scrollV));
	}

	@Test
	public void onlineTheLastSevenAppsAreStoredAndShown()
	{
		Main main = MainMenuTest.launch();
		// eight apps are served: the last seven are kept, so the first falls out
		assertEquals(Arrays.asList("Bakery Shop Cooking", "Garden Flower Care", "Toy Room Tidy Up", "Laundry Day Fun",
				"Kitchen Chef's Diner", "Ice Cream Truck", "Farm Barn Cleanup"), main.dbManager.get_AppNames());
		assertEquals("market://details?id=com.example.bakery", main.dbManager.get_StoreUrl().get(0));
		for(String icon : main.dbManager.get_Icon_More())
			assertNotNull(icon, main.getImageBitmap(main, icon));
		// The strip holds the short names of the first four stored apps, while the dialog opens on
		// the last one.
		assertEquals(Arrays.asList("Bakery Shop", "Garden Care", "Toy Room", "Laundry Day"), strip(main));
		assertTrue(((TextView)main.findViewById(R.id.txt_Dialog)).getText().toString().startsWith("Farm Barn Cleanup"));

		main.onBackPressed();
		// After the back press, the dialog shows tiles for the fifth and sixth stored apps.
		List<String> tiles = Play.texts(main.findViewById(R.id.background_Dialog));
		assertEquals(Arrays.asList("Chef's Diner", "Ice Cream"), tiles);
	}

	@Test
	public void theListIsFetchedOncePerDay()
	{
		MainMenuTest.launch().finish();
		// the server is gone: its port refuses
		int port = server.getPort();
		server.stop();
		// The proxy now points at a port that refuses connections, so any request fails and any
		// list shown must come from the database.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// the same day the stored list is kept
		Main main = MainMenuTest.launch();
		assertEquals(7, main.dbManager.get_AppNames().size());
		assertEquals("Bakery Shop", strip(main).get(0));
		main.finish();

		// a day later it is fetched again: here the fetch fails and the built-in tiles show
		main.dbManager.getWritableDatabase().execSQL("update DATE set date = ? where name = 'curr_date'", new Object[] {String.valueOf(main.check_Date() - 1)});
		main = MainMenuTest.launch();
		// The failed fetch leaves no stored apps, yet the date flag still moves to today.
		assertEquals(0, main.dbManager.get_AppNames().size());
		assertEquals(main.check_Date(), main.dbManager.getDate_Flag());
		assertEquals(BUILT_IN, strip(main));
	}

	@Test
	public void offlineTheBuiltInTilesShowAfterFiveSeconds()
	{
		ConnectivityManager cm = (ConnectivityManager)RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the launch is made to run offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Main main = MainMenuTest.launch();
		assertEquals(BUILT_IN, strip(main));
		assertTrue(((TextView)main.findViewById(R.id.txt_Dialog)).getText().toString().startsWith("Clean House 2"));
		main.onBackPressed();
		assertEquals(Arrays.asList("Wedding Salon", "Nail Salon"), Play.texts(main.findViewById(R.id.background_Dialog)));
	}
}
