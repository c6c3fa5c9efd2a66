/*
 * Drives ViewMessageActivity under Robolectric against the local web service that WebServiceRule
 * starts with the inbox content of InboxActivityTest.MESSAGES. open builds the launching intent
 * with a fixed subject, text and timestamp plus the given id, replyable flag and source, then
 * creates the activity through setup. headline reads the headline view. The tests check the
 * headline for each kind of message. They check that opening a received message marks it read on
 * the service and that an empty reply gives a toast while a filled one is posted. They also check
 * that the reply area has zero height when no reply can be written.
 */
package com.bravatia.messages;

import static org.junit.Assert.assertEquals;
import static webservice.WebServiceRule.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatia.datalayer.KeyStore;
import com.bravatia.messages.MessageAdapter.MessageListAction;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selrolor.sex_education.R;
import webservice.WebServiceRule;

@RunWith(RobolectricTestRunner.class)
public class ViewMessageActivityTest {
	@Rule
	public WebServiceRule web = new WebServiceRule(InboxActivityTest.MESSAGES);

	static ViewMessageActivity open(long id, boolean replyable, MessageListAction source) {
		// This is stored before the activity is built, so its requests carry device-1, the key the
		// assertions look up in the service's inbox and sent maps.
		KeyStore.putValue("generated_device_id", "device-1", RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewMessageActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("subject", "Svar");
		intent.putExtra("message", "Skriv igen.");
		intent.putExtra("timestamp", 1765100000000L);
		intent.putExtra("replyable", replyable);
		intent.putExtra("messageSource", source);
		return Robolectric.buildActivity(ViewMessageActivity.class, intent).setup().get();
	}

	static String headline(ViewMessageActivity activity) {
		return ((TextView) activity.findViewById(R.id.message_headline)).getText().toString();
	}

	@Test
	public void aReplyableMessageIsMarkedReadAndTakesAReply() throws Exception {
		ViewMessageActivity activity = open(2, true, MessageListAction.INBOX);
		assertEquals("SPØRG EKSPERTEN", headline(activity));
		assertEquals("Skriv igen.", ((TextView) activity.findViewById(R.id.message_textview)).getText().toString());
		// This reads the service's live JSON, which the messageRead action edits in place. waitFor
		// keeps idling the main looper because the request is answered off the main thread.
		JSONObject received = web.service.inbox.getJSONArray("device-1").getJSONObject(1);
		waitFor(() -> received.getBoolean("read"));

		// With the write field still empty, the click is expected to give only this toast.
		activity.findViewById(R.id.send_button).performClick();
		assertEquals("Skriv en besked", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.write_field)).setText("Tak");
		activity.findViewById(R.id.send_button).performClick();
		// Waiting for the activity to finish lets the reply request complete before the sent list
		// is read.
		waitFor(() -> activity.isFinishing());
		// The rule builds a new service for each test, so the sent array for device-1 starts empty
		// and index 0 is this reply.
		JSONObject reply = web.service.sent.getJSONArray("device-1").getJSONObject(0);
		assertEquals("Svar", reply.getString("subject"));
		assertEquals("Tak", reply.getString("message"));
	}

	@Test
	public void sentAndUnreplyableMessagesHaveNoReplyField() {
		// The headline follows both source and flag. SENDT gives SENDT, INBOX with replyable true
		// gives SPØRG EKSPERTEN, and INBOX with replyable false gives DIALOG.
		ViewMessageActivity sent = open(3, false, MessageListAction.SENDT);
		assertEquals("SENDT", headline(sent));
		// A layout height of 0 on the reply container is how the test sees that no reply can be
		// written.
		assertEquals(0, sent.findViewById(R.id.reply_container).getLayoutParams().height);

		ViewMessageActivity dialog = open(1, false, MessageListAction.INBOX);
		assertEquals("DIALOG", headline(dialog));
		assertEquals(0, dialog.findViewById(R.id.reply_container).getLayoutParams().height);
	}
}
