package com.drarotra.cleanhospital;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Base of every screen: sizes and places images as fractions of the full display, builds touch
 * regions in raw screen coordinates, checks the network and keeps downloaded icons.
 */
public abstract class SharingPanda extends AppCompatActivity
{
	MediaPlayer effect_Mp;

	// The whole display, in the coordinates of getRawX and getRawY
	public DisplayMetrics getDisplaySpec()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		return dm;
	}

	// Scale of each axis that stretches the background image over the display
	public float[] getLayoutSizeRatio(DisplayMetrics dm, int bgRes)
	{
		int[] Size = getResourceSize(bgRes, 1f, 1f);
		return new float[] {(float)dm.widthPixels / Size[0], (float)dm.heightPixels / Size[1]};
	}

	public int[] getResourceSize(int res, float[] ratio)
	{
		return getResourceSize(res, ratio[0], ratio[1]);
	}

	// The image's own size times the ratios
	public int[] getResourceSize(int res, float ratioW, float ratioH)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inScaled = false;
		BitmapFactory.decodeResource(getResources(), res, options);
		return new int[] {(int)(options.outWidth * ratioW), (int)(options.outHeight * ratioH)};
	}

	public RelativeLayout.LayoutParams getRLParams(int width, int height, int rule1, int rule2)
	{
		RelativeLayout.LayoutParams RLParams = new RelativeLayout.LayoutParams(width, height);
		RLParams.addRule(rule1);
		RLParams.addRule(rule2);
		return RLParams;
	}

	// Adds the image at x from the left and y from the top ("T") or from the bottom, sized by ratio
	public RelativeLayout.LayoutParams setImageView(ImageView imgV, RelativeLayout layout, int res, float[] ratio, int x, int y, String TnB)
	{
		imgV.setImageResource(res);
		return addView(imgV, layout, getResourceSize(res, ratio), x, y, TnB);
	}

	// The same place and size as the image, but the view stays empty until the code sets its image
	public RelativeLayout.LayoutParams setImageView(ImageView imgV, RelativeLayout layout, int res, float[] ratio, int x, int y, int empty, String TnB)
	{
		return addView(imgV, layout, getResourceSize(res, ratio), x, y, TnB);
	}

	// The image's size scaled once more by scaleW and scaleH
	public RelativeLayout.LayoutParams setImageView(ImageView imgV, RelativeLayout layout, int res, float[] ratio, int x, int y, float scaleW, float scaleH, String TnB)
	{
		imgV.setImageResource(res);
		return addView(imgV, layout, getResourceSize(res, ratio[0] * scaleW, ratio[1] * scaleH), x, y, TnB);
	}

	private RelativeLayout.LayoutParams addView(ImageView imgV, RelativeLayout layout, int[] Size, int x, int y, String TnB)
	{
		RelativeLayout.LayoutParams RLParams = getPlaceParams(Size, x, y, TnB);
		imgV.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.addView(imgV, RLParams);
		return RLParams;
	}

	private RelativeLayout.LayoutParams getPlaceParams(int[] Size, int x, int y, String TnB)
	{
		boolean top = TnB.equals("T");
		RelativeLayout.LayoutParams RLParams = getRLParams(Size[0], Size[1], RelativeLayout.ALIGN_PARENT_LEFT, top ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
		RLParams.leftMargin = x;
		if(top)
			RLParams.topMargin = y;
		else
			RLParams.bottomMargin = y;
		return RLParams;
	}

	// The more-games strip: placed from the bottom left, sized by ratio times scaleW and scaleH
	public void setScrollV(HorizontalScrollView scrollV, int res, float[] ratio, int x, int y, float scaleW, float scaleH)
	{
		scrollV.setLayoutParams(getPlaceParams(getResourceSize(res, ratio[0] * scaleW, ratio[1] * scaleH), x, y, "B"));
		scrollV.setBackgroundResource(res);
	}

	public Path getPath(int left, int right, int top, int bottom)
	{
		Path p = new Path();
		p.moveTo(left, top);
		p.lineTo(right, top);
		p.lineTo(right, bottom);
		p.lineTo(left, bottom);
		p.close();
		return p;
	}

	public Region getRegion(Path p)
	{
		RectF bounds = new RectF();
		p.computeBounds(bounds, true);
		Region region = new Region();
		region.setPath(p, new Region((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom));
		return region;
	}

	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	// Keeps a bitmap as a PNG in the app's private files
	public void saveToInternalSorage(Context context, Bitmap bitmap, String name)
	{
		try
		{
			FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// null when no file was kept under that name
	public Bitmap getImageBitmap(Context context, String name)
	{
		if(name == null || name.isEmpty())
			return null;
		File file = context.getFileStreamPath(name);
		if(!file.exists())
			return null;
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
