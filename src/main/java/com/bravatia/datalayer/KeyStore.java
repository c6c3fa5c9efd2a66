/*
 * A text key/value table served through SexContentProvider. It gives the URI, table name, MIME
 * type and CREATE statement that a DataTable supplies. Its static helpers read, write or delete a
 * value by key through the ContentResolver.
 */
package com.bravatia.datalayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class KeyStore extends DataTable {
	public static final String identifier = "Keystore";
	public static final String KEY = "keystore_key";
	public static final String OBJECT = "keystore_object";

	@Override
	public Uri getContentUri() {
		return Uri.parse("content://" + SexContentProvider.AUTHORITY + "/" + identifier);
	}

	@Override
	public String getTableName() {
		return "TABLE_" + identifier;
	}

	@Override
	public String getContentType() {
		return "vnd.android.cursor.dir/vnd." + SexContentProvider.AUTHORITY + "." + identifier;
	}
	
	@Override
	public String getTableCreate() {
		// Produces "CREATE TABLE TABLE_Keystore (_id INTEGER PRIMARY KEY
		// AUTOINCREMENT,keystore_key TEXT,keystore_object TEXT);", which has no uniqueness rule on
		// the key.
		String tableCreate =  "CREATE TABLE " + getTableName() + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
								KEY + " TEXT," +
								OBJECT + " TEXT" +
								");";
		return tableCreate;
	}
	
	public static String getValue(String key, String fallBack, Context context) {
		Cursor keyCursor = context.getContentResolver().query(new KeyStore().getContentUri(),
				null, KEY + " = ?", new String[] { key }, null);

		String value = fallBack;
		// Only the first matching row is read; with no match the fallBack value is returned.
		if (keyCursor.moveToFirst()) {
			value = keyCursor.getString(keyCursor.getColumnIndex(OBJECT));
		}
		keyCursor.close();
		return value;
	}

	public static boolean putValue(String key, String value, Context context) {
		ContentValues updateValues = new ContentValues();
		
		updateValues.put(OBJECT, value);
		updateValues.put(KEY, key);	

		// A null value deletes every row with that key instead of storing null.
		if(value == null) {
			// delete when value == null
			context.getContentResolver().delete(
					new KeyStore().getContentUri(),
					KEY + " = ?", new String[] { key });
		}
		else // update else insert
		{
			int updates = context.getContentResolver().update(
					new KeyStore().getContentUri(), updateValues,
					KEY + " = ?", new String[] { key });

			// The code inserts only when the update touched no rows, so writes through this method
			// keep one row per key.
			if (updates == 0) {
				// create new entry
				context.getContentResolver().insert(
						new KeyStore().getContentUri(), updateValues);
			}
		}

		// Returns true whatever the provider calls reported.
		return true;
	}
}
