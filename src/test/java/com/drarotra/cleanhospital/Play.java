package com.drarotra.cleanhospital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A player's hands in the tests: drags with screen coordinates sent to the views, the clock run
 * on, and a level played through item by item.
 */
class Play
{
	static void idle(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// Runs the clock on in half seconds, at most two minutes, until the view shows
	static void idleUntilShown(View view)
	{
		for(int i = 0; i < 240 && !view.isShown(); i++)
			idle(500);
	}

	static void touch(View view, int action, int x, int y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	// Finger down on the view, moved to x, y and lifted there
	static void drag(View view, int x, int y)
	{
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		touch(view, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1);
		touch(view, MotionEvent.ACTION_MOVE, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
		idle(10);
	}

	// The image resource a view shows, 0 for none
	static int resOf(ImageView view)
	{
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	// The views under parent that show the image res, in drawing order
	static List<ImageView> images(View parent, int res)
	{
		List<ImageView> found = new ArrayList<ImageView>();
		if(parent instanceof ImageView && resOf((ImageView)parent) == res)
			found.add((ImageView)parent);
		if(parent instanceof ViewGroup)
			for(int i = 0; i < ((ViewGroup)parent).getChildCount(); i++)
				found.addAll(images(((ViewGroup)parent).getChildAt(i), res));
		return found;
	}

	static ImageView image(View parent, int res)
	{
		List<ImageView> found = images(parent, res);
		if(found.isEmpty())
			throw new AssertionError("no view shows " + parent.getResources().getResourceEntryName(res));
		return found.get(0);
	}

	// The texts of the text views under parent, in drawing order
	static List<String> texts(View parent)
	{
		List<String> found = new ArrayList<String>();
		if(parent instanceof TextView)
			found.add(((TextView)parent).getText().toString());
		if(parent instanceof ViewGroup)
			for(int i = 0; i < ((ViewGroup)parent).getChildCount(); i++)
				found.addAll(texts(((ViewGroup)parent).getChildAt(i)));
		return found;
	}

	static Object field(Object o, String name)
	{
		try
		{
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch(ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	static int score(Activity level)
	{
		return (Integer)field(level, "total_Item_Ctn");
	}

	static int[] centre(Region region)
	{
		Rect r = region.getBounds();
		return new int[] {r.centerX(), r.centerY()};
	}

	// The loose items of a level, its imgV_*_Floor views
	static List<ImageView> floorItems(Activity level)
	{
		List<ImageView> items = new ArrayList<ImageView>();
		for(Field f : level.getClass().getDeclaredFields())
			if(f.getName().endsWith("_Floor"))
				items.add((ImageView)field(level, f.getName()));
		return items;
	}

	// The drop regions of a level, each Region field that is set
	static List<Region> dropRegions(Activity level)
	{
		List<Region> regions = new ArrayList<Region>();
		for(Field f : level.getClass().getDeclaredFields())
			if(f.getType() == Region.class && field(level, f.getName()) != null)
				regions.add((Region)field(level, f.getName()));
		return regions;
	}

	// Drops the item on each region in turn until one takes it; false when none does
	static boolean putAway(Activity level, ImageView item)
	{
		for(Region region : dropRegions(level))
		{
			int before = score(level);
			int[] c = centre(region);
			drag(item, c[0], c[1]);
			if(score(level) > before)
				return true;
		}
		return false;
	}

	static void putAwayAll(Activity level)
	{
		for(ImageView item : floorItems(level))
			if(!putAway(level, item))
				throw new AssertionError("no region takes " + item);
	}

	// Moves the tool over the spot and lets its animation end
	static void clean(Activity level, String tool, int spot)
	{
		View view = (View)field(level, tool);
		int[] c = centre(((Region[])field(level, "region_Dirt"))[spot]);
		drag(view, c[0], c[1]);
		idle(1500);
	}

	static void cleanAll(Activity level)
	{
		for(int spot : new int[] {0, 1, 4, 5})
			clean(level, "imgV_Broom", spot);
		for(int spot : new int[] {2, 3})
			clean(level, "imgV_Sponge_Swipe", spot);
	}
}
