/*
 * Robolectric tests for KeyStore's key-value rows, which are stored through SexContentProvider.
 * Reading a missing key returns the caller's fallback. A second put to the same key updates its
 * row. Putting null removes that key and leaves the others alone. A second test checks that the
 * provider throws for a URI that names no table.
 */
package com.bravatia.datalayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreTest {
	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void putOverwriteReadFallbackAndDelete() {
		assertEquals("none", KeyStore.getValue("gender", "none", context));

		KeyStore.putValue("gender", "0", context);
		KeyStore.putValue("gender", "1", context);
		KeyStore.putValue("age", "15", context);
		assertEquals("1", KeyStore.getValue("gender", null, context));
		assertEquals("15", KeyStore.getValue("age", null, context));
		// The overwrite updated the one row instead of adding another.
		Cursor rows = context.getContentResolver().query(new KeyStore().getContentUri(), null, null, null, null);
		assertEquals(2, rows.getCount());
		rows.close();

		// A null value deletes the row, so the read returns the null fallback while age is kept.
		KeyStore.putValue("gender", null, context);
		assertNull(KeyStore.getValue("gender", null, context));
		assertEquals("15", KeyStore.getValue("age", null, context));
	}

	@Test(expected = IllegalArgumentException.class)
	public void providerRefusesAUriOfNoTable() {
		// /Other is no table's content URI, so the provider's table lookup throws
		// IllegalArgumentException through the resolver.
		context.getContentResolver().query(Uri.parse("content://" + SexContentProvider.AUTHORITY + "/Other"), null, null, null, null);
	}
}
