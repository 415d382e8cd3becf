// Stand-in for the store's in-app billing interface (version 3), not served by any registry: the
// three calls the game makes. Stub turns the binder handed to onServiceConnected into the service.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService
{
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService
	{
		// The service itself when the binder is one, else null
		public static IInAppBillingService asInterface(IBinder obj)
		{
			return obj instanceof IInAppBillingService ? (IInAppBillingService)obj : null;
		}
	}
}
