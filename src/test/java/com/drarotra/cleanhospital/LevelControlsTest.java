/*
 * Drives each of the three level screens through their controls: the countdown clock and
 * heartbeat, the purchase dialog, the quit overlay, the top menu's speaker and home buttons, music
 * and effects, the hint and the banner. Levels are built with Robolectric through start, time
 * passes with Play.idle, and private state is read through Play.field. Settings such as the
 * speaker flag or the full-version record are written to the game's database before a level is
 * built, because the level reads them when it starts.
 */
package com.drarotra.cleanhospital;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class LevelControlsTest extends Hosted
{
	/**
	 * The three levels share these controls, so most tests loop over this array and check each
	 * level in turn.
	 */
	static final Class<?>[] LEVELS = {OphthalmicClinic.class, DentalClinic.class, OperatingRoom.class};

	@SuppressWarnings("unchecked")
	static SharingPanda start(Class<?> level)
	{
		// setup takes the activity through create, start and resume; the cast is needed because
		// the array holds Class<?>.
		return Robolectric.buildActivity((Class<SharingPanda>)level).setup().get();
	}

	// The speaker flag as Main stores it at launch, and as the speaker button stores it
	static void speaker(int flag)
	{
		// Uses the same database file the game opens, so the level reads this row when it starts.
		DBManager db = MainMenuTest.db();
		// The row is inserted without a flag, and the update then sets the flag through a bound
		// value.
		db.insert("insert into SPEAKER_FLAG (filename) values('SPEAKER_FLAG');");
		db.getWritableDatabase().execSQL("update SPEAKER_FLAG set flag = ? where filename = 'SPEAKER_FLAG'", new Object[] {flag});
		db.close();
	}

	static int ticks(SharingPanda level)
	{
		// The clock advances in half-second steps: one second of idling adds 2, and a 55-second
		// level times out at 110.
		return (Integer)Play.field(level, "length") - 1;
	}

	static int heart(SharingPanda level)
	{
		// The heartbeat image's resource changes while it animates, so comparing two reads tells
		// whether it is paused.
		return Play.resOf((ImageView)Play.field(level, "imgV_Time_HeartBeat"));
	}

	static View buttons(SharingPanda level)
	{
		return level.findViewById(R.id.layout_Buttons);
	}

	@Test
	public void eachLevelCountsDownAndTimesOutAtItsLimit()
	{
		// Time limits in LEVELS order, shown in the label as "00 : 55" and so on.
		int[] seconds = {55, 50, 45};
		for(int i = 0; i < LEVELS.length; i++)
		{
			SharingPanda level = start(LEVELS[i]);
			assertEquals("00 : " + seconds[i], ((FontFitTextView)Play.field(level, "txt_Time")).getText().toString());
			int frame = heart(level);
			Play.idle(1000);
			assertNotEquals(frame, heart(level));
			assertEquals(2, ticks(level));
			assertEquals("00 : " + (seconds[i] - 1), ((FontFitTextView)Play.field(level, "txt_Time")).getText().toString());

			View dialog = level.findViewById(R.id.background_Dialog);
			// Polls in 100 ms steps up to one step short of the limit, for example 109 for 55
			// seconds, so the dialog is proven hidden until the final step.
			while(ticks(level) < 2 * seconds[i] - 1)
				Play.idle(100);
			assertFalse(dialog.isShown());
			Play.idleUntilShown(dialog);
			// The result panel appears on exactly the final step, and the remaining time reads 0.
			assertEquals(2 * seconds[i], ticks(level));
			assertEquals(0f, (Float)Play.field(level, "remain_Time"), 0f);
			Play.image(dialog, R.mipmap.complete_img_fail);
			assertEquals("0", Play.texts(dialog).get(1));
			Play.idle(5000);
			// Five more seconds add no step, so the clock stops once time is up.
			assertEquals(2 * seconds[i], ticks(level));
			level.finish();
		}
	}

	@Test
	public void purchaseDialogPausesTheClockAndHeartAndCloseResumesThem()
	{
		for(Class<?> c : LEVELS)
		{
			SharingPanda level = start(c);
			// Two seconds in, the clock and heart are mid-run when the dialog opens.
			Play.idle(2000);
			View dialog = level.findViewById(R.id.layout_InApp_Purchase_Dialog);
			Play.image(buttons(level), R.mipmap.btn_cart).performClick();
			assertTrue(dialog.isShown());
			// Waits past one 500 ms step, so the counts taken next no longer change while the
			// dialog stays open.
			Play.idle(600);
			int ticks = ticks(level), frame = heart(level);
			Play.idle(5000);
			assertEquals(c.getSimpleName(), ticks, ticks(level));
			assertEquals(c.getSimpleName(), frame, heart(level));

			// buy reaches the store stand-in, which sells nothing: the dialog closes, the clock stays paused
			Play.image(dialog, R.mipmap.btn_price_ad).performClick();
			assertFalse(dialog.isShown());
			// The purchase record stays 0 after the buy attempt.
			assertEquals(0, (int)(Integer)Play.field(level, "purchased_full"));
			Play.idle(1000);
			// Buying leaves the clock paused even though the dialog has closed.
			assertEquals(ticks, ticks(level));

			Play.image(buttons(level), R.mipmap.btn_cart).performClick();
			// The dialog holds more than one close image; both the second and third are checked to
			// resume play.
			Play.images(dialog, R.mipmap.btn_close).get(1).performClick();
			assertFalse(dialog.isShown());
			Play.idle(200);
			assertNotEquals(c.getSimpleName(), frame, heart(level));
			Play.idle(1000);
			// After closing, the heart moves again within 200 ms, and one second adds at least 2
			// steps.
			assertTrue(c.getSimpleName(), ticks(level) >= ticks + 2);

			// opened and closed before the queued tick comes, the clock keeps its pace
			ticks = ticks(level);
			Play.image(buttons(level), R.mipmap.btn_cart).performClick();
			Play.images(dialog, R.mipmap.btn_close).get(2).performClick();
			Play.idle(5000);
			// Five seconds still give exactly 10 steps, for example 20 to 30: the quick open and
			// close neither skips nor doubles a step.
			assertEquals(c.getSimpleName(), ticks + 10, ticks(level));
			level.finish();
		}
	}

	@Test
	public void quitOverlayComesOnceAndLeavesTheResultPanel()
	{
		for(Class<?> c : LEVELS)
		{
			SharingPanda level = start(c);
			View dialog = level.findViewById(R.id.background_Dialog);
			level.onBackPressed();
			// A second back press must not stack a second quit image on the dialog.
			level.onBackPressed();
			assertEquals(c.getSimpleName(), 1, Play.images(dialog, R.mipmap.bg_quit).size());
			Play.image(dialog, R.mipmap.btn_no).performClick();
			assertFalse(dialog.isShown());
			// After "no", the level keeps running until time runs out and the result panel appears
			// without the quit image.
			Play.idleUntilShown(dialog);
			assertTrue(c.getSimpleName(), Play.images(dialog, R.mipmap.bg_quit).isEmpty());

			// back on the result panel: no and resume leave the panel and its buttons
			level.onBackPressed();
			// Pressing back on the result panel and then choosing no or resume must leave the
			// panel and its replay button in place.
			Play.image(dialog, R.mipmap.btn_no).performClick();
			level.onBackPressed();
			Play.image(dialog, R.mipmap.btn_resume).performClick();
			assertTrue(c.getSimpleName(), dialog.isShown());
			assertTrue(Play.images(dialog, R.mipmap.bg_quit).isEmpty());
			assertTrue(Play.image(dialog, R.mipmap.complete_btn_replay).isShown());
			level.finish();
		}
	}

	@Test
	public void topMenuTogglesTheSpeakerAndGoesHome()
	{
		// Set before start, because the level decides on music when it starts.
		speaker(1);
		OphthalmicClinic eye = (OphthalmicClinic)start(OphthalmicClinic.class);
		assertTrue(eye.back_Mp.isPlaying());
		eye.imgV_Top_Menu.performClick();
		// The menu opens with 4 buttons, and a second tap on the menu removes them all.
		assertEquals(4, eye.layout_Top_Buttons.getChildCount());
		ImageView speakerButton = Play.image(eye.layout_Top_Buttons, R.mipmap.btn_sound_on);
		speakerButton.performClick();
		assertFalse(eye.back_Mp.isPlaying());
		assertEquals(R.mipmap.btn_sound_off, Play.resOf(speakerButton));
		// The speaker button writes its choice straight to the database.
		assertEquals(0, eye.dbManager.getSpkFlag());
		eye.imgV_Top_Menu.performClick();
		assertEquals(0, eye.layout_Top_Buttons.getChildCount());

		// the stored choice is what the menu and the next level show
		eye.imgV_Top_Menu.performClick();
		Play.image(eye.layout_Top_Buttons, R.mipmap.btn_sound_off).performClick();
		assertTrue(eye.back_Mp.isPlaying());
		assertEquals(1, eye.dbManager.getSpkFlag());

		Play.image(eye.layout_Top_Buttons, R.mipmap.btn_home).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		// The negative button keeps the level open; only the positive one below finishes it and
		// starts Main.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Play.idle(10);
		assertFalse(confirm.isShowing());
		assertFalse(eye.isFinishing());
		Play.image(eye.layout_Top_Buttons, R.mipmap.btn_home).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Play.idle(10);
		assertTrue(eye.isFinishing());
		assertEquals(Main.class.getName(), shadowOf(eye).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void musicFollowsTheStoredFlagAndFocusAndEffectsPlay()
	{
		speaker(0);
		OphthalmicClinic eye = (OphthalmicClinic)start(OphthalmicClinic.class);
		// Regaining focus does not start music while the stored flag is 0.
		eye.onWindowFocusChanged(true);
		assertFalse(eye.back_Mp.isPlaying());
		// with the sound off a drawer closes silently
		Play.drag(eye.imgV_Pen_Floor, Play.centre(eye.region_Drawer)[0], Play.centre(eye.region_Drawer)[1]);
		assertFalse(eye.effect_Mp.isPlaying());
		eye.finish();

		// Updates the row written by speaker(0), so the next level starts with sound on.
		MainMenuTest.db().update("update SPEAKER_FLAG set flag = 1 where filename = 'SPEAKER_FLAG';");
		eye = (OphthalmicClinic)start(OphthalmicClinic.class);
		assertTrue(eye.back_Mp.isPlaying());
		// Losing focus pauses the music and regaining it resumes it.
		eye.onWindowFocusChanged(false);
		assertFalse(eye.back_Mp.isPlaying());
		eye.onWindowFocusChanged(true);
		assertTrue(eye.back_Mp.isPlaying());

		// Dropping an item onto the drawer plays the closing sound.
		Play.drag(eye.imgV_Pen_Floor, Play.centre(eye.region_Drawer)[0], Play.centre(eye.region_Drawer)[1]);
		assertEquals(R.raw.drawer_closed, shadowOf(eye.effect_Mp).getSourceResId());
		assertTrue(eye.effect_Mp.isPlaying());
		// Once every item is put away, the broom appears, and moving it over a dirt spot plays the
		// opening sound.
		Play.putAwayAll(eye);
		Play.idle(500);
		int[] dirt = Play.centre(eye.region_Dirt[0]);
		Play.touch(eye.imgV_Broom, MotionEvent.ACTION_MOVE, dirt[0], dirt[1]);
		assertEquals(R.raw.drawer_open, shadowOf(eye.effect_Mp).getSourceResId());
		assertTrue(eye.effect_Mp.isPlaying());

		// the finished player is released when the next effect takes its place
		DentalClinic dental = (DentalClinic)start(DentalClinic.class);
		MediaPlayer done = dental.effect_Mp;
		Play.drag(dental.imgV_Stethoscope_Floor, Play.centre(dental.region_Drawer)[0], Play.centre(dental.region_Drawer)[1]);
		assertEquals(R.raw.drawer_closed, shadowOf(dental.effect_Mp).getSourceResId());
		assertNotSame(done, dental.effect_Mp);
		// The earlier player is released (END state) and replaced by a new one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(done).getState());
	}

	@Test
	public void hintBlinksAndTheButtonWorksAgainAfterwards()
	{
		OphthalmicClinic eye = (OphthalmicClinic)start(OphthalmicClinic.class);
		// The hint starts empty and alternates with the hint image every 500 ms, as the expected
		// array below shows.
		eye.imgV_Btn_Hint.performClick();
		int[] blink = new int[5];
		for(int i = 0; i < 5; i++)
		{
			blink[i] = Play.resOf(eye.imgV_Hint);
			// a tap while it blinks starts nothing new
			eye.imgV_Btn_Hint.performClick();
			Play.idle(500);
		}
		assertArrayEquals(new int[] {0, R.mipmap.hint_eye, 0, R.mipmap.hint_eye, 0}, blink);
		// Two more seconds end the blinking with the hint blank, and only then does a tap start it
		// again.
		Play.idle(2000);
		assertEquals(0, Play.resOf(eye.imgV_Hint));
		eye.imgV_Btn_Hint.performClick();
		Play.idle(500);
		assertEquals(R.mipmap.hint_eye, Play.resOf(eye.imgV_Hint));
	}

	@Test
	public void quitDialogOnALevelFromBackAndTheTopMenu()
	{
		DentalClinic dental = (DentalClinic)start(DentalClinic.class);
		View dialog = dental.findViewById(R.id.background_Dialog);
		InterstitialAd interest = (InterstitialAd)Play.field(dental, "interest");
		// The interstitial is loaded at start, is used up when the quit dialog shows, and is
		// loaded again after "no".
		assertTrue(interest.isLoaded());
		dental.onBackPressed();
		assertTrue(dialog.isShown());
		assertFalse(interest.isLoaded());
		assertTrue(Play.image(dialog, R.mipmap.btn_yes).hasOnClickListeners());
		// Rate and the promoted tile each open a store page through a view intent.
		Intent rate = MainMenuTest.clicked(dental, Play.image(dialog, R.mipmap.btn_rate_us));
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(rate.getDataString().startsWith("market://details?id="));
		Intent tile = MainMenuTest.clicked(dental, Play.image(dialog, R.mipmap.logo_android_nail_salon));
		assertTrue(tile.getDataString().startsWith("market://details?id="));
		Play.image(dialog, R.mipmap.btn_no).performClick();
		assertFalse(dialog.isShown());
		assertTrue(interest.isLoaded());

		dental.imgV_Top_Menu.performClick();
		// The exit button in the top menu opens the same quit dialog; its first resume image
		// closes it.
		Play.image(dental.layout_Top_Buttons, R.mipmap.btns_exit).performClick();
		assertTrue(dialog.isShown());
		Play.images(dialog, R.mipmap.btn_resume).get(0).performClick();
		assertFalse(dialog.isShown());
	}

	@Test
	public void bannerShowsUnlessFullVersion()
	{
		OperatingRoom room = (OperatingRoom)start(OperatingRoom.class);
		assertEquals("Ad", room.mAdView.getText().toString());
		assertTrue(room.mAdView.isShown());
		// The banner reads "Ad" and spans the full display width.
		assertEquals(room.display.widthPixels, room.mAdView.getLayoutParams().width);
		room.finish();

		// With the full version recorded before start, there is no banner field and no
		// interstitial, and the layout's AdView stays empty.
		MainMenuTest.record("PURCHASE_FULL", 1);
		room = (OperatingRoom)start(OperatingRoom.class);
		assertNull(room.mAdView);
		assertNull(Play.field(room, "interest"));
		assertEquals("", ((com.google.android.gms.ads.AdView)room.findViewById(R.id.adView)).getText().toString());
	}
}
