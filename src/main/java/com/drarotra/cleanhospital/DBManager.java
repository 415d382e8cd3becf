/*
 * Keeps the game's settings and progress in SQLite tables that onCreate makes, plus a DATE table
 * that only setDateTable makes. Writes go through insert and update, which run whatever statement
 * the caller builds. Reads go through two private helpers. getInt returns the first row's integer
 * for a bound key. getColumn returns one column from every row. The four ICON_LIST getters each
 * read one column in rowid order, so index i of every list belongs to the same stored row.
 */
package com.drarotra.cleanhospital;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's records: the speaker flag, the SIM country, the full-version flag, the level status,
 * the day of the last app-list fetch and the stored app list.
 */
public class DBManager extends SQLiteOpenHelper
{
	/**
	 * The file is opened on the first getWritableDatabase or getReadableDatabase call, and
	 * onCreate runs then only if the file does not exist yet.
	 */
	public DBManager(Context context, String name, CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// No table has a key or a unique rule, so a second insert of the same name adds a second
		// row, and getInt then reads whichever row comes first; callers must check before
		// inserting.
		db.execSQL("CREATE TABLE SPEAKER_FLAG (filename TEXT, flag INTEGER);");
		db.execSQL("CREATE TABLE COUNTRY_CODE (country_code TEXT, flag INTEGER);");
		db.execSQL("CREATE TABLE PURCHASE_FULL (purchase_full TEXT, flag INTEGER);");
		db.execSQL("CREATE TABLE STATUS (status TEXT, flag INTEGER);");
		// One row per app-list entry, with its four texts side by side.
		db.execSQL("CREATE TABLE ICON_LIST (app_name TEXT, playstore_url TEXT, app_name_short TEXT, icon_name TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{	}

	/**
	 * Runs the caller's whole statement as given; insert and update behave the same and differ
	 * only in name.
	 */
	public void insert(String _query)
	{
		getWritableDatabase().execSQL(_query);
	}

	public void update(String _query)
	{
		getWritableDatabase().execSQL(_query);
	}

	/**
	 * DATE is absent from onCreate, so this must run before getDate_Flag, or that SELECT fails on
	 * a missing table.
	 */
	public void setDateTable()
	{
		getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS DATE (name TEXT, date TEXT);");
	}

	// Only the speaker flag is cleared: Main stores it again at each launch
	public void removeAll()
	{
		getWritableDatabase().execSQL("DELETE FROM SPEAKER_FLAG;");
	}

	public void removeIcons()
	{
		getWritableDatabase().execSQL("DELETE FROM ICON_LIST;");
	}

	public String getCountryCode()
	{
		// Reads with no WHERE clause, so the first stored code wins; null when the table is empty.
		List<String> list = getColumn("SELECT country_code FROM COUNTRY_CODE;");
		return list.isEmpty() ? null : list.get(0);
	}

	public int getPurchaseFullFlag()
	{
		return getInt("SELECT flag FROM PURCHASE_FULL WHERE purchase_full = ?;", "PURCHASE_FULL");
	}

	public int getStatus()
	{
		return getInt("SELECT flag FROM STATUS WHERE status = ?;", "STATUS");
	}

	public int getSpkFlag()
	{
		return getInt("SELECT flag FROM SPEAKER_FLAG WHERE filename = ?;", "SPEAKER_FLAG");
	}

	// The day of the last fetch as a yyyymmdd number
	public int getDate_Flag()
	{
		// The date column is TEXT; Cursor.getInt turns its digits into the number, and a missing
		// row gives 0.
		return getInt("SELECT date FROM DATE WHERE name = ?;", "curr_date");
	}

	public List<String> get_AppNames()
	{
		// Ordering by rowid keeps this list aligned with the other three ICON_LIST lists.
		return getColumn("SELECT app_name FROM ICON_LIST ORDER BY rowid;");
	}

	public List<String> get_Icon_More()
	{
		return getColumn("SELECT icon_name FROM ICON_LIST ORDER BY rowid;");
	}

	public List<String> get_StoreUrl()
	{
		return getColumn("SELECT playstore_url FROM ICON_LIST ORDER BY rowid;");
	}

	public List<String> get_appname_Short()
	{
		return getColumn("SELECT app_name_short FROM ICON_LIST ORDER BY rowid;");
	}

	// The first row's value, 0 when there is none
	private int getInt(String _query, String key)
	{
		// The key is bound to the query's single ? placeholder rather than pasted into the SQL
		// text.
		Cursor cursor = getReadableDatabase().rawQuery(_query, new String[] {key});
		// moveToFirst is false on an empty result, which is where the 0 comes from.
		int value = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return value;
	}

	private List<String> getColumn(String _query)
	{
		List<String> list = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery(_query, null);
		// A new cursor sits before the first row, so moveToNext visits every row; no rows gives an
		// empty list.
		while(cursor.moveToNext())
			list.add(cursor.getString(0));
		cursor.close();
		return list;
	}
}
