/*
 * Exposes one SQLite database through a ContentProvider, with one table for each entry of
 * DataTableArray.tables. onCreate only builds the helper; the database file is opened by the first
 * query or write. When that file is first created, the helper runs each table's create statement
 * in array order. Every operation resolves its URI to a table by exact equality with that table's
 * content URI, then passes the caller's projection, selection, arguments and values to
 * SQLiteDatabase unchanged.
 */
package com.bravatia.datalayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves every table of DataTableArray.tables on content://AUTHORITY/<identifier>. The table is
 * found by comparing the URI with each table's content URI.
 */
public class SexContentProvider extends ContentProvider {
	public static final String AUTHORITY = "selrolor.sex_education.datalayer";
	static final String DATABASE_NAME = "sex_education.db";
	/**
	 * SQLiteOpenHelper calls onCreate only when the database file does not yet exist; a version
	 * above the stored one calls onUpgrade instead.
	 */
	static final int DATABASE_VERSION = 1;

	DatabaseHelper dbHelper;

	static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (DataTable table : DataTableArray.tables) {
				db.execSQL(table.getTableCreate());
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	// Throws for a URI that is no table's content URI.
	DataTable getTable(Uri uri) {
		for (DataTable table : DataTableArray.tables) {
			// Uri equality is exact, so a URI with an appended row id, such as the one insert
			// returns, matches no table and ends in the exception below.
			if (table.getContentUri().equals(uri)) {
				return table;
			}
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// groupBy and having are passed as null; a null sortOrder leaves the rows in SQLite's own
		// order.
		return dbHelper.getReadableDatabase().query(getTable(uri).getTableName(), projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return getTable(uri).getContentType();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = dbHelper.getWritableDatabase().insert(getTable(uri).getTableName(), null, values);
		// SQLiteDatabase.insert returns -1 when the row cannot be inserted, so the returned URI
		// then ends in /-1 rather than a real row id.
		return Uri.withAppendedPath(uri, "" + rowId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return dbHelper.getWritableDatabase().delete(getTable(uri).getTableName(), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return dbHelper.getWritableDatabase().update(getTable(uri).getTableName(), values, selection, selectionArgs);
	}
}
