// Stand-in for the store's sample billing helper (not served by any registry): setup binds the
// store's billing service and reports success once one is connected, failure when there is none.
// The game starts its purchases itself (request 1001), so no result is the helper's to claim.
package com.drarotra.cleanhospital;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

public class IabHelper
{
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	Context mContext;
	boolean mDebugLog;
	IInAppBillingService mService;

	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey)
	{
		mContext = ctx.getApplicationContext();
	}

	public void enableDebugLogging(boolean enable)
	{
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		ServiceConnection connection = new ServiceConnection()
		{
			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				mService = IInAppBillingService.Stub.asInterface(service);
				if(mService == null)
					finishSetup(listener, BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
				else
					finishSetup(listener, BILLING_RESPONSE_RESULT_OK, "Setup successful.");
			}
		};
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		boolean bound;
		try
		{
			bound = mContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
		}
		catch(SecurityException e)
		{
			bound = false;
		}
		if(!bound)
			finishSetup(listener, BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
	}

	private void finishSetup(OnIabSetupFinishedListener listener, int response, String message)
	{
		IabResult result = new IabResult(response, message);
		if(mDebugLog)
			Log.d("IabHelper", result.toString());
		if(listener != null)
			listener.onIabSetupFinished(result);
	}

	// Only purchase flows started through the helper are its own; the game starts none here
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}
}
