package com.drarotra.cleanhospital;

/**
 * One entry of the app list: name, store URL, short name and icon URL, read back by index 0 to 3.
 */
public class ListItem
{
	private String[] data;

	public ListItem(String app_name, String url_playstore, String app_name_short, String icon_url)
	{
		data = new String[] {app_name, url_playstore, app_name_short, icon_url};
	}

	public String getData(int i)
	{
		return data[i];
	}
}
