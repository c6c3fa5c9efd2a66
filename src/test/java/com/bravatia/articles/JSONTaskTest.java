/*
 * Robolectric tests for two static helpers of JSONTask: the SHA1 hex output and reading the device
 * id from KeyStore.
 */
package com.bravatia.articles;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bravatia.datalayer.KeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JSONTaskTest {
	@Test
	public void sha1GivesTheLowercaseHexDigest() throws Exception {
		// Standard SHA-1 test vectors; the helper must give exactly 40 lowercase hex digits.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", JSONTask.SHA1("abc"));
		assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", JSONTask.SHA1(""));
	}

	@Test
	public void getDeviceIdReadsTheStoredId() {
		Context context = RuntimeEnvironment.getApplication();
		// With no generated_device_id stored, a fixed fallback text is returned.
		assertEquals("Android device unknown", JSONTask.getDeviceId(context));
		KeyStore.putValue("generated_device_id", "device-1", context);
		assertEquals("device-1", JSONTask.getDeviceId(context));
	}
}
