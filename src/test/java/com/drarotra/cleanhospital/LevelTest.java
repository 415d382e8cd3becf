/*
 * Plays the levels as a player would. Each level is opened from Main's buttons, every floor item
 * is dragged into its drawer, and the dirt spots are cleaned with the tool of each stage. The
 * tests check the score, the result panel and the unlock the win records. Drags and touches go
 * through Play in raw screen coordinates, the space the levels' touch regions use.
 */
package com.drarotra.cleanhospital;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LevelTest extends Hosted
{
	// Opens the level from Main's button, as the player does
	static <T extends SharingPanda> T open(Class<T> level, int button)
	{
		Main main = MainMenuTest.launch();
		// Main's button returns the intent it started, and Main finishes itself.
		Intent intent = MainMenuTest.clicked(main, Play.image(main.findViewById(R.id.background), button));
		assertTrue(main.isFinishing());
		// The level is built from that intent, so it starts exactly as Main launched it.
		return Robolectric.buildActivity(level, intent).setup().get();
	}

	// Plays the level through and checks the score label and the success panel
	static void playThrough(SharingPanda level)
	{
		Play.putAwayAll(level);
		Play.cleanAll(level);
		// 27 points is 21 items put away, 4 spots swept and 2 spots sponged, the same stages
		// traced in toolsComeInStagesAndEachSpotCountsOnce.
		assertEquals(27, Play.score(level));
		assertEquals("27", ((FontFitTextView)Play.field(level, "txt_Score")).getText().toString());
		View dialog = level.findViewById(R.id.background_Dialog);
		assertTrue(dialog.isShown());
		Play.image(dialog, R.mipmap.complete_img_congrat);
		assertEquals("27", Play.texts(dialog).get(0));
	}

	@Test
	public void eyeLevelIsWonAndUnlocksDental()
	{
		OphthalmicClinic eye = open(OphthalmicClinic.class, R.mipmap.btn_main_eye);
		// The button bar shows the target score as " / 27".
		assertTrue(Play.texts(eye.layout_Buttons).contains(" / 27"));
		playThrough(eye);
		// Winning the eye level stores status 1.
		assertEquals(1, eye.dbManager.getStatus());

		Intent menu = MainMenuTest.clicked(eye, Play.image(eye.findViewById(R.id.background_Dialog), R.mipmap.complete_btn_menu));
		assertEquals(Main.class.getName(), menu.getComponent().getClassName());
		assertTrue(eye.isFinishing());
		Main main = Robolectric.buildActivity(Main.class, menu).setup().get();
		// Relaunched from the result panel's intent, Main makes dental clickable and leaves only
		// one lock, on the operating level.
		assertTrue(Play.image(main.findViewById(R.id.background), R.mipmap.btn_main_dental).hasOnClickListeners());
		assertEquals(1, Play.images(main.findViewById(R.id.background), R.mipmap.icon_lock_big).size());
	}

	@Test
	public void dentalLevelIsWon()
	{
		// Dental stays locked without status 1, so the record is written before Main opens.
		MainMenuTest.record("STATUS", 1);
		playThrough(open(DentalClinic.class, R.mipmap.btn_main_dental));
	}

	@Test
	public void operatingLevelIsWon()
	{
		// The operating level opens only with the full version recorded.
		MainMenuTest.record("PURCHASE_FULL", 1);
		playThrough(open(OperatingRoom.class, R.mipmap.btn_main_operating));
	}

	@Test
	public void toolsComeInStagesAndEachSpotCountsOnce()
	{
		OphthalmicClinic eye = Robolectric.buildActivity(OphthalmicClinic.class).setup().get();
		for(ImageView item : Play.floorItems(eye).subList(0, 20))
			assertTrue(Play.putAway(eye, item));
		// The first 20 items are not enough to bring out the broom.
		assertFalse(eye.imgV_Broom.isShown());
		assertTrue(Play.putAway(eye, Play.floorItems(eye).get(20)));
		assertEquals(21, Play.score(eye));
		// The 21st item shows the broom and dust pan but not the sponge yet.
		assertTrue(eye.imgV_Broom.isShown());
		assertTrue(eye.imgV_Dust_Pan.isShown());
		assertFalse(eye.imgV_Sponge_Swipe.isShown());

		// the broom does nothing on a splash, and a swept spot gives no second point
		Play.clean(eye, "imgV_Broom", 2);
		assertEquals(21, Play.score(eye));
		Play.clean(eye, "imgV_Broom", 0);
		Play.clean(eye, "imgV_Broom", 0);
		assertEquals(22, Play.score(eye));
		// Spots 1, 4 and 5 bring the score to 25, which hides the broom and shows the sponge, with
		// no result panel yet.
		for(int spot : new int[] {1, 4, 5})
			Play.clean(eye, "imgV_Broom", spot);
		assertEquals(25, Play.score(eye));
		assertFalse(eye.imgV_Broom.isShown());
		assertTrue(eye.imgV_Sponge_Swipe.isShown());
		assertFalse(eye.findViewById(R.id.background_Dialog).isShown());

		// The sponge cleans splashes 2 and 3, reaching 27.
		Play.clean(eye, "imgV_Sponge_Swipe", 2);
		Play.clean(eye, "imgV_Sponge_Swipe", 3);
		assertEquals(27, Play.score(eye));
		assertFalse(eye.imgV_Sponge_Swipe.isShown());
	}

	@Test
	public void drawersOpenWhileDraggedOverAndShowPlacedItemsOnlyWhenOpen()
	{
		OphthalmicClinic eye = Robolectric.buildActivity(OphthalmicClinic.class).setup().get();
		// Centre of the drawer region in raw coordinates, the point every drag in this test moves
		// to.
		int[] inside = Play.centre(eye.region_Drawer);
		assertFalse(eye.imgV_Drawer1.isShown());
		assertNull(eye.imgV_Pen.getDrawable());

		Play.touch(eye.imgV_Pen_Floor, MotionEvent.ACTION_DOWN, 10, 10);
		// Moving over the drawer opens only the first drawer.
		Play.touch(eye.imgV_Pen_Floor, MotionEvent.ACTION_MOVE, inside[0], inside[1]);
		assertTrue(eye.imgV_Drawer1.isShown());
		assertFalse(eye.imgV_Drawer2.isShown());
		// Releasing places the pen's image inside, but the drawer closes on release, so the pen
		// stays hidden.
		Play.touch(eye.imgV_Pen_Floor, MotionEvent.ACTION_UP, inside[0], inside[1]);
		assertFalse(eye.imgV_Drawer1.isShown());
		assertEquals(R.mipmap.eye_pen_org, Play.resOf(eye.imgV_Pen));
		assertFalse(eye.imgV_Pen.isShown());

		// another item of the same drawer opens it with the pen inside; a miss closes it again
		Play.touch(eye.imgV_Cotton_Floor, MotionEvent.ACTION_DOWN, 10, 10);
		Play.touch(eye.imgV_Cotton_Floor, MotionEvent.ACTION_MOVE, inside[0], inside[1]);
		// Hovering another item of the same drawer shows the pen already stored there, while the
		// cotton is not placed yet.
		assertTrue(eye.imgV_Pen.isShown());
		assertNull(eye.imgV_Cotton.getDrawable());
		Play.touch(eye.imgV_Cotton_Floor, MotionEvent.ACTION_MOVE, 5, 5);
		assertFalse(eye.imgV_Drawer1.isShown());
		assertFalse(eye.imgV_Pen.isShown());
		Play.touch(eye.imgV_Cotton_Floor, MotionEvent.ACTION_UP, 5, 5);
		// The cotton missed, so only the pen counts.
		assertEquals(1, Play.score(eye));
	}

	@Test
	public void aMissedDropSnapsBackToTheStart()
	{
		DentalClinic dental = Robolectric.buildActivity(DentalClinic.class).setup().get();
		// Copied, because the drag changes the view's own params object in place and would
		// otherwise erase the starting margins.
		RelativeLayout.LayoutParams start = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams)dental.imgV_Stethoscope_Floor.getLayoutParams());
		// The drop at (640, 40) lands in no drawer, so the margins return to their start and
		// nothing scores.
		Play.drag(dental.imgV_Stethoscope_Floor, 640, 40);
		RelativeLayout.LayoutParams now = (RelativeLayout.LayoutParams)dental.imgV_Stethoscope_Floor.getLayoutParams();
		assertEquals(start.leftMargin, now.leftMargin);
		assertEquals(start.bottomMargin, now.bottomMargin);
		assertEquals(0, Play.score(dental));
	}

	@Test
	public void resultPanelReplaysTheLevel()
	{
		MainMenuTest.record("PURCHASE_FULL", 1);
		OperatingRoom room = Robolectric.buildActivity(OperatingRoom.class).setup().get();
		// Waits for time to run out, which brings up the result panel.
		Play.idleUntilShown(room.findViewById(R.id.background_Dialog));
		Intent replay = MainMenuTest.clicked(room, Play.image(room.findViewById(R.id.background_Dialog), R.mipmap.complete_btn_replay));
		assertEquals(OperatingRoom.class.getName(), replay.getComponent().getClassName());
		// Replay starts a fresh OperatingRoom and finishes the current one.
		assertTrue(room.isFinishing());
		OperatingRoom again = Robolectric.buildActivity(OperatingRoom.class, replay).setup().get();
		// The new level starts at score 0 with no panel showing.
		assertEquals(0, Play.score(again));
		assertFalse(again.findViewById(R.id.background_Dialog).isShown());
	}
}
