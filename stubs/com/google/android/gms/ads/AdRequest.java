// Stand-in for the ads SDK's AdRequest: a request is only built and handed to loadAd.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest
{
	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

	final List<String> testDevices;

	private AdRequest(List<String> testDevices)
	{
		this.testDevices = testDevices;
	}

	public static class Builder
	{
		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId)
		{
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(testDevices);
		}
	}
}
