/*
 * Robolectric tests for the message inbox, with WebServiceRule serving an inbox keyed by device
 * id. openInbox stores the device id and premium flag in KeyStore before building the activity,
 * and loadedList waits for the spinner to go. The tests cover the colours of read and unread
 * messages and opening one, and the empty text. They also cover the ask-the-expert form with its
 * checks and the switch to the sent tab. Finally, a late inbox reply must not show under the sent
 * tab, and the tab row collapses without premium.
 */
package com.bravatia.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static webservice.WebServiceRule.waitFor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravatia.datalayer.KeyStore;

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
public class InboxActivityTest {
	/**
	 * Only device-1 has messages: the first is read, the second unread and replyable; device-2 is
	 * expected to get none.
	 */
	static final String MESSAGES = """
			{"inbox": {"device-1": [
			  {"id": 1, "timestamp_long": 1765000000000, "subject": "Velkommen", "message": "Hej.", "read": true, "replyable": false},
			  {"id": 2, "timestamp_long": 1765100000000, "subject": "Svar", "message": "Skriv igen.", "read": false, "replyable": true}]}}
			""";

	@Rule
	public WebServiceRule web = new WebServiceRule(MESSAGES);

	static InboxActivity openInbox(String deviceId, boolean premium) {
		KeyStore.putValue("generated_device_id", deviceId, RuntimeEnvironment.getApplication());
		// A non-null value marks premium, and null deletes the key so the user is not premium.
		KeyStore.putValue("is_premium", premium ? "sure" : null, RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(InboxActivity.class).setup().get();
	}

	static ListView loadedList(InboxActivity activity) throws Exception {
		waitFor(() -> activity.findViewById(R.id.spinner).getVisibility() == View.GONE);
		return (ListView) activity.findViewById(R.id.message_list);
	}

	static TextView subject(ListView list, int position) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.timestamp_subject);
	}

	@Test
	public void listsReceivedMessagesAndATapOpensAndGreysOne() throws Exception {
		InboxActivity activity = openInbox("device-1", true);
		ListView list = loadedList(activity);
		assertEquals(2, list.getAdapter().getCount());
		// Read messages show grey #ababab and unread ones black.
		assertEquals(Color.parseColor("#ababab"), subject(list, 0).getCurrentTextColor());
		assertEquals("Svar", subject(list, 1).getText().toString());
		assertEquals(Color.BLACK, subject(list, 1).getCurrentTextColor());

		// Tapping the unread message passes its id, text, replyable flag and INBOX source, and its
		// row turns grey at once.
		list.performItemClick(null, 1, 1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewMessageActivity.class.getName(), view.getComponent().getClassName());
		assertEquals(2, view.getLongExtra("id", -1));
		assertEquals("Skriv igen.", view.getStringExtra("message"));
		assertEquals(true, view.getBooleanExtra("replyable", false));
		assertEquals(MessageAdapter.MessageListAction.INBOX, view.getSerializableExtra("messageSource"));
		assertEquals(Color.parseColor("#ababab"), subject(list, 1).getCurrentTextColor());
	}

	@Test
	public void noMessagesShowsTheEmptyText() throws Exception {
		InboxActivity activity = openInbox("device-2", true);
		ListView list = loadedList(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void askingTheExpertNeedsBothFieldsThenShowsTheSentTab() throws Exception {
		InboxActivity activity = openInbox("device-1", true);
		loadedList(activity);
		activity.findViewById(R.id.askButton).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ask_expert_container).getVisibility());
		EditText subjectField = (EditText) activity.findViewById(R.id.subject_field);
		EditText askField = (EditText) activity.findViewById(R.id.ask_field);
		// A subject of spaces only counts as empty, so sending is refused with a toast.
		subjectField.setText("  ");
		askField.setText("Er det normalt?");
		activity.findViewById(R.id.sendButton).performClick();
		assertEquals("Skriv et emne og en besked", ShadowToast.getTextOfLatestToast());

		// Surrounding spaces are trimmed; the sent row is expected to show "Krop".
		subjectField.setText(" Krop ");
		activity.findViewById(R.id.sendButton).performClick();
		// Sending is asynchronous; after the success toast both fields are expected to be empty
		// and the list container visible again.
		waitFor(() -> "Besked sendt".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", subjectField.getText().toString());
		assertEquals("", askField.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.list_container).getVisibility());

		// The list now shows the sent tab with just the new message, and the rule's service
		// recorded it under device-1.
		ListView sent = loadedList(activity);
		assertEquals(1, sent.getAdapter().getCount());
		assertEquals("Krop", subject(sent, 0).getText().toString());
		assertEquals("Er det normalt?", web.service.sent.getJSONArray("device-1").getJSONObject(0).getString("message"));
	}

	@Test
	public void aLateInboxReplyIsNotShownUnderTheSentTab() throws Exception {
		InboxActivity activity;
		// The stand-in answers nothing while its lock is held, so the inbox reply comes after the tab switch.
		synchronized (web.service) {
			activity = openInbox("device-1", true);
			// Changing the URL while the inbox request is still held makes the sent-tab load fail.
			System.setProperty("webservice.url", "http://127.0.0.1:9/none");
			activity.findViewById(R.id.outboxButton).performClick();
		}
		// The failed sent-tab load leaves the spinner up and the list hidden, so the inbox reply
		// that arrives later is not put into it.
		waitFor(() -> "Forbindelsesfejl".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.spinner).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.message_list).getVisibility());
	}

	@Test
	public void withoutPremiumTheTabRowHasNoHeight() {
		InboxActivity activity = openInbox("device-1", false);
		// Without premium the tab row gets zero height and takes no space.
		assertEquals(0, activity.findViewById(R.id.tab_container).getLayoutParams().height);
	}
}
