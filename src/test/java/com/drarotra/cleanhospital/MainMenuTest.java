/*
 * Tests the start menu: loading and the promo, the lock rules, the first-run records, the privacy
 * page, the quit dialog, and purchases and ads. It also provides helpers the level tests use. db
 * opens the game's own database. record writes progress before Main first starts. launch waits
 * until loading ends. clicked taps a view and returns the intent it started.
 */
package com.drarotra.cleanhospital;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.vending.billing.StoreBillingService;
import com.google.android.gms.ads.InterstitialAd;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainMenuTest extends Hosted
{
	static DBManager db()
	{
		// The same file name and version as the game, so both read and write the same records.
		return new DBManager(RuntimeEnvironment.getApplication(), "FINGER.db", null, 1);
	}

	// Written before Main's first launch, as the records a purchase or a won level leave
	static void record(String table, int flag)
	{
		DBManager db = db();
		// The country row is written too. For example, record("STATUS", 1) leaves STATUS at 1 and
		// PURCHASE_FULL at 0, one row each.
		db.insert("insert into COUNTRY_CODE (country_code) values('us');");
		for(String t : new String[] {"PURCHASE_FULL", "STATUS"})
			db.getWritableDatabase().execSQL("insert into " + t + " values(?, ?)", new Object[] {t, t.equals(table) ? flag : 0});
		db.close();
	}

	static Main launch()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		try
		{
			// Main is usable only after the loading view hides.
			StartApp.idleUntilHidden(main.findViewById(R.id.loading));
		}
		catch(InterruptedException e)
		{
			// Wrapping the interrupt lets callers skip a throws clause.
			throw new AssertionError(e);
		}
		return main;
	}

	static Intent clicked(Activity activity, View view)
	{
		// performClick is true only when a listener ran; the result is null if no activity was
		// started.
		assertTrue(view.performClick());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsLoadingThenMenuWithLockedLevelsAndPromo() throws Exception
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View loading = main.findViewById(R.id.loading);
		// Loading shows first; once it hides, the promo dialog is up.
		assertTrue(loading.isShown());
		StartApp.idleUntilHidden(loading);
		assertFalse(loading.isShown());
		assertTrue(main.findViewById(R.id.background_Custom_Dialog).isShown());

		View background = main.findViewById(R.id.background);
		assertEquals(OphthalmicClinic.class.getName(), clicked(main, Play.image(background, R.mipmap.btn_main_eye)).getComponent().getClassName());
		// Dental lies under its lock and does nothing; Operating's lock opens the purchase dialog
		assertFalse(Play.image(background, R.mipmap.btn_main_dental).hasOnClickListeners());
		assertEquals(2, Play.images(background, R.mipmap.icon_lock_big).size());
		assertFalse(Play.image(background, R.mipmap.btn_main_operating).hasOnClickListeners());
		// The second lock sits over the operating level and opens the purchase dialog without
		// starting any screen.
		Play.images(background, R.mipmap.icon_lock_big).get(1).performClick();
		assertTrue(main.findViewById(R.id.layout_InApp_Purchase_Dialog).isShown());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void lockRulesFollowStatusAndFullVersion()
	{
		record("STATUS", 1);
		Main main = launch();
		View background = main.findViewById(R.id.background);
		assertEquals(DentalClinic.class.getName(), clicked(main, Play.image(background, R.mipmap.btn_main_dental)).getComponent().getClassName());
		assertEquals(1, Play.images(background, R.mipmap.icon_lock_big).size());
		// With status 1 dental opens and one lock remains, and the operating button is still not
		// clickable.
		assertFalse(Play.image(background, R.mipmap.btn_main_operating).hasOnClickListeners());
		main.finish();

		db().update("update STATUS set flag = 0 where status = 'STATUS';");
		db().update("update PURCHASE_FULL set flag = 1 where purchase_full = 'PURCHASE_FULL';");
		main = launch();
		background = main.findViewById(R.id.background);
		// With the full version, both levels open even though status is back to 0.
		assertTrue(Play.images(background, R.mipmap.icon_lock_big).isEmpty());
		assertEquals(DentalClinic.class.getName(), clicked(main, Play.image(background, R.mipmap.btn_main_dental)).getComponent().getClassName());
		assertEquals(OperatingRoom.class.getName(), clicked(main, Play.image(background, R.mipmap.btn_main_operating)).getComponent().getClassName());
	}

	@Test
	public void firstRunRecordsAreMadeOnceAndSurviveRestart() throws Exception
	{
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// The SIM country is read at first launch; fr here and de later show that only the first
		// value is stored.
		shadowOf(tm).setSimCountryIso("fr");
		ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
		DBManager db = db();
		assertEquals("fr", db.getCountryCode());
		assertEquals(0, db.getPurchaseFullFlag());
		assertEquals(0, db.getStatus());
		// First launch records no purchase, status 0 and speaker on.
		assertEquals(1, db.getSpkFlag());

		// Changed before the restart, so the next checks show what a relaunch keeps and what it
		// rewrites.
		db.update("update SPEAKER_FLAG set flag = 0 where filename = 'SPEAKER_FLAG';");
		db.update("update STATUS set flag = 1 where status = 'STATUS';");
		// the restart comes once the app list is stored, as the menu is usable only then
		StartApp.idleUntilHidden(first.get().findViewById(R.id.loading));
		first.pause().stop().destroy();
		shadowOf(tm).setSimCountryIso("de");
		Robolectric.buildActivity(Main.class).setup();
		assertEquals("fr", db.getCountryCode());
		assertEquals(1, db.getStatus());
		// Status 1 and country fr survive, but the speaker flag is back to 1.
		assertEquals(1, db.getSpkFlag());
		for(String table : new String[] {"SPEAKER_FLAG", "COUNTRY_CODE", "PURCHASE_FULL", "STATUS"})
			assertEquals(table, 1, android.database.DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table));
	}

	@Test
	public void privacyLinkOpensAndClosesTheWebView()
	{
		Main main = launch();
		WebView webView = main.findViewById(R.id.webView);
		View close = main.findViewById(R.id.imgV_Close);
		// The text link opens the privacy page in the web view, and the close button hides both
		// the web view and its background.
		main.findViewById(R.id.textView).performClick();
		assertTrue(webView.isShown());
		assertTrue(close.isShown());
		assertEquals("http://apps.example/privacy.php", shadowOf(webView).getLastLoadedUrl());
		close.performClick();
		assertFalse(webView.isShown());
		assertFalse(main.findViewById(R.id.background_WebView).isShown());
	}

	@Test
	public void quitDialogButtons()
	{
		Main main = launch();
		View dialog = main.findViewById(R.id.background_Dialog);
		main.onBackPressed();
		assertTrue(dialog.isShown());
		assertTrue(Play.image(dialog, R.mipmap.btn_yes).hasOnClickListeners());
		// Rate opens the store page of this game's own package.
		assertEquals("market://details?id=com.drarotra.cleanhospital", clicked(main, Play.image(dialog, R.mipmap.btn_rate_us)).getDataString());
		// the two tiles open their store pages: with the stored list, its fifth and sixth entries
		ViewGroup layout_Dialog = (ViewGroup)main.layout_Dialog;
		// The tile is the first child of the second-to-last item in the dialog layout.
		View tile = ((ViewGroup)layout_Dialog.getChildAt(layout_Dialog.getChildCount() - 2)).getChildAt(0);
		assertEquals(main.dbManager.get_StoreUrl().get(4), clicked(main, tile).getDataString());
		Play.image(dialog, R.mipmap.btn_no).performClick();
		assertFalse(dialog.isShown());

		main.onBackPressed();
		assertTrue(dialog.isShown());
		Play.image(dialog, R.mipmap.btn_resume).performClick();
		assertFalse(dialog.isShown());
	}

	@Test
	public void buyReachesTheStoreAndNothingUnlocks()
	{
		Main main = launch();
		// The billing connection is the StoreBillingService set up by the test host.
		assertTrue(main.mService instanceof StoreBillingService);
		View dialog = main.findViewById(R.id.layout_InApp_Purchase_Dialog);
		Play.image(main.findViewById(R.id.background), R.mipmap.btn_full_version).performClick();
		assertTrue(dialog.isShown());
		// Close hides the purchase dialog without buying anything.
		Play.image(dialog, R.mipmap.btn_close).performClick();
		assertFalse(dialog.isShown());

		Play.image(main.findViewById(R.id.background), R.mipmap.btn_full_version).performClick();
		Play.image(dialog, R.mipmap.btn_price_ad).performClick();
		assertFalse(dialog.isShown());
		// Buy hides the dialog but starts no activity for result, so the record stays 0 and both
		// locks remain.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertEquals(0, main.dbManager.getPurchaseFullFlag());
		assertEquals(2, Play.images(main.findViewById(R.id.background), R.mipmap.icon_lock_big).size());
	}

	@Test
	public void purchaseResultsThatDoNotVerifyAreRefused() throws Exception
	{
		Main main = launch();
		String data = "{\"productId\":\"full_version\",\"purchaseToken\":\"token\"}";
		// Signed with a key pair made here, not the key the game checks against.
		KeyPair foreign = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initSign(foreign.getPrivate());
		sig.update(data.getBytes("UTF-8"));
		String signature = android.util.Base64.encodeToString(sig.sign(), android.util.Base64.NO_WRAP);

		// Four results under request code 1001: no intent, data without a signature, a signature
		// from the wrong key, and text that is not Base64.
		main.onActivityResult(1001, Activity.RESULT_OK, null);
		main.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", data));
		main.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature));
		main.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "not base64 !"));
		// None of the four results sets the purchase record or removes a lock.
		assertEquals(0, main.dbManager.getPurchaseFullFlag());
		assertEquals(2, Play.images(main.findViewById(R.id.background), R.mipmap.icon_lock_big).size());
	}

	@Test
	public void adsShowOnDialogsUnlessFullVersion()
	{
		Main main = launch();
		InterstitialAd interest = (InterstitialAd)Play.field(main, "interest");
		// The interstitial is used up when the quit dialog shows and is loaded again after "no".
		assertTrue(interest.isLoaded());
		main.onBackPressed();
		assertFalse(interest.isLoaded());
		Play.image(main.findViewById(R.id.background_Dialog), R.mipmap.btn_no).performClick();
		assertTrue(interest.isLoaded());
		main.finish();

		db().update("update PURCHASE_FULL set flag = 1 where purchase_full = 'PURCHASE_FULL';");
		main = launch();
		// With the full version there is no interstitial, yet back still opens the quit dialog.
		assertNull(Play.field(main, "interest"));
		main.onBackPressed();
		assertTrue(main.findViewById(R.id.background_Dialog).isShown());
	}
}
