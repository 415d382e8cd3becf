// Stand-in for the ads SDK's banner view (the ad service can't be had here): once loaded it shows
// as a plain grey bar with the word "Ad"; destroyed, it shows nothing. Loading needs no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
	}

	// The banner always loads, so there is nothing to report
	public void setAdListener(AdListener listener)
	{	}

	public void loadAd(AdRequest request)
	{
		setBackgroundColor(Color.DKGRAY);
		setText("Ad");
	}

	public void destroy()
	{
		setBackground(null);
		setText("");
	}
}
