// Stand-in for the ads SDK's AdListener (the ad service can't be had here): the callbacks the
// game overrides, doing nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed()
	{	}

	public void onAdFailedToLoad(int errorCode)
	{	}
}
