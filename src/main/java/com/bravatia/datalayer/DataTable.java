package com.bravatia.datalayer;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Describes one table. The URI, table name, content type and CREATE statement of a subclass must
 * all refer to the same table. _ID comes from BaseColumns.
 */
public abstract class DataTable implements BaseColumns {
	// Returns the content URI of the table.
	public abstract Uri getContentUri();

	// Returns the name of the table.
	public abstract String getTableName();

	// Returns the name of the content row's mime type.
	// Used for Content Type.
	public abstract String getContentType();

	// Returns the sql statement to create the table corresponding
	// to the current DB object.
	// Of the form, create table <TABLE NAME> (<COLUMN DEFINITIONS>);
	public abstract String getTableCreate();
}
