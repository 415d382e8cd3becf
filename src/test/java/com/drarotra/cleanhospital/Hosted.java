package com.drarotra.cleanhospital;

import appserver.AppListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tests run the app on the start's host: its screen, sound, billing service and app-list
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.SCREEN)
public abstract class Hosted
{
	AppListServer server;

	@Before
	public void startHost() throws Exception
	{
		server = StartApp.host();
	}

	@After
	public void stopHost()
	{
		server.stop();
	}
}
