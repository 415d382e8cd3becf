// Stand-in for the ads SDK's full-screen ad (the ad service can't be had here): loading always
// succeeds without a network, and show() uses the loaded ad up and reports it closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context)
	{	}

	public void setAdUnitId(String adUnitId)
	{	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		if(!loaded)
			return;
		loaded = false;
		if(listener != null)
			listener.onAdClosed();
	}
}
