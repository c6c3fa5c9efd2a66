/*
 * Shows a three-tab messaging screen: received messages, sent messages, and a form for writing a
 * new question. The viewState field selects the tab; each tab button sets it and calls
 * setupViewState, which runs one setup method that restyles the three buttons, rewires their click
 * listeners and swaps between the list and the form. The two list tabs start the spinner and call
 * loadMsg, whose JSONTask reply builds a new MessageAdapter for the shared list view. Tapping a
 * row copies its fields into an Intent for ViewMessageActivity. The form's send button posts the
 * question and, when a reply comes back, switches to the sent tab.
 */
package com.bravatia.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravatia.articles.JSONCallBackListener;
import com.bravatia.articles.JSONTask;
import com.bravatia.datalayer.KeyStore;
import com.bravatia.datalayer.Keys;
import com.bravatia.theme.SexyActivity;

import java.util.Random;

import selrolor.sex_education.R;

import org.json.JSONObject;

public class InboxActivity extends SexyActivity {

    private LinearLayout tabContainer;
    private Button inboxButton;
    private Button outboxButton;
    private Button askButton;
    private RelativeLayout listContainer;
    private ImageView testStartImage;
    private TextView title;
    private ImageView spinner;
    private ListView messageList;
    private RelativeLayout askExpertContainer;
    private Button sendButton;
    private EditText subjectField;
    private EditText askField;
    /**
     * Null until the first list reply arrives, and replaced by each accepted reply; the item click
     * handler checks it before reading rows.
     */
    MessageAdapter messageAdapter;
    /**
     * The list asked for last. A reply for another list comes late and is dropped.
     */
    MessageAdapter.MessageListAction requestedList;
    /**
     * Starts on INBOX, so onCreate opens the received list. It is changed only by the tab and send
     * handlers, each of which then calls setupViewState.
     */
    ViewState viewState = ViewState.INBOX;

    /**
     * SENDT names the sent list here but is a separate type from MessageListAction, so
     * setupSendtBox maps it to MessageListAction.SENDT itself.
     */
    private static enum ViewState
    {
        INBOX, SENDT, ASK_EXPERT
    }

    /**
     * Must run after setContentView, since each lookup searches the inflated activity_inbox
     * layout; every later method assumes these fields are set.
     */
    private void findViews() {
        testStartImage = (ImageView) findViewById(R.id.test_start_image);
        title = (TextView) findViewById(R.id.title);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        inboxButton = (Button) findViewById(R.id.inboxButton);
        outboxButton = (Button) findViewById(R.id.outboxButton);
        askButton = (Button) findViewById(R.id.askButton);
        listContainer = (RelativeLayout) findViewById(R.id.list_container);
        spinner = (ImageView) findViewById(R.id.spinner);
        messageList = (ListView) findViewById(R.id.message_list);
        askExpertContainer = (RelativeLayout) findViewById(R.id.ask_expert_container);
        sendButton = (Button)findViewById(R.id.sendButton);
        subjectField = (EditText)findViewById(R.id.subject_field);
        askField = (EditText)findViewById(R.id.ask_field);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_inbox);
        findViews();

        setupPremiumState();
        setupViewState();

        // Set once here rather than per tab, because both list tabs share this list view and the
        // handler reads whichever adapter is current when the row is tapped.
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap before any list has loaded finds no adapter and is ignored.
                if (messageAdapter != null)
                {
                    try {
                        MessageAdapter.MessageObject msg = messageAdapter.getItem(position);

                        Intent startViewMsg = new Intent(InboxActivity.this, ViewMessageActivity.class);
                        startViewMsg.putExtra("message", msg.message);
                        startViewMsg.putExtra("subject", msg.subject);
                        startViewMsg.putExtra("timestamp", msg.timestamp);
                        startViewMsg.putExtra("id", msg.id);
                        startViewMsg.putExtra("read", msg.read);
                        startViewMsg.putExtra("replyable", msg.replyable);
                        // The action is an enum, so it travels as a Serializable extra;
                        // ViewMessageActivity reads it back with getSerializableExtra to pick its
                        // headline and whether replies are shown.
                        startViewMsg.putExtra("messageSource", messageAdapter.getAction());
                        startActivity(startViewMsg);

                        // Marked read locally after starting the viewer, so the row greys out
                        // without reloading the list; setAsRead changes nothing for the sent list.
                        messageAdapter.setAsRead(position);
                    }catch (Exception e)
                    {
                        // Any failure reading the row or starting the viewer is logged and
                        // reported with a toast instead of ending the activity.
                        Log.e("", "", e);
                        Toast.makeText(InboxActivity.this, "Kan ikke se besked", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Without a stored premium value the tab row is collapsed to zero height; any non-null stored
     * value keeps it, whatever that value is.
     */
    private void setupPremiumState() {
        String premiumValue = KeyStore.getValue(Keys.IS_PREMIUM, null, this);
        if (premiumValue == null) {
            tabContainer.getLayoutParams().height = 0;
        }
    }
    /**
     * The three checks are separate ifs, but viewState holds one value, so exactly one setup
     * method runs per call.
     */
    private void setupViewState()
    {
        if(viewState == ViewState.INBOX)
            setupInbox();
        if(viewState == ViewState.SENDT)
            setupSendtBox();
        if(viewState == ViewState.ASK_EXPERT)
            setupAskTheExpert();
    }

    /**
     * The active tab gets the darker background and a null click listener, so pressing it again
     * does not rebuild the tab; the other two get listeners that switch tabs.
     */
    private void setupAskTheExpert() {
        inboxButton.setBackgroundResource(R.drawable.clickable_blue2darkerblue);
        askButton.setBackgroundResource(R.drawable.blue_theme_darker);
        outboxButton.setBackgroundResource(R.drawable.clickable_blue2darkerblue);
        askButton.setOnClickListener(null);
        inboxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewState = ViewState.INBOX;
                setupViewState();
            }
        });
        outboxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewState = ViewState.SENDT;
                setupViewState();
            }
        });

        askExpertContainer.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);

        // The send listener is attached each time this tab opens; setOnClickListener replaces the
        // previous one, so one click sends one request.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String message = askField.getText().toString().trim();
                final String subject = subjectField.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // nothing is sent.
                if(message.equals("")|| subject.equals(""))
                    Toast.makeText(InboxActivity.this, "Skriv et emne og en besked", Toast.LENGTH_SHORT).show();
                else {
                    // The label shows progress while the request runs; parseResult restores it
                    // whether the request failed or succeeded.
                    sendButton.setText("SENDER...");
                    JSONTask task = new JSONTask(new JSONCallBackListener() {
                        @Override
                        public Object parseResultInBackground(JSONObject resultObject, int processId) throws Exception {
                            // No background parsing is needed, since parseResult only checks
                            // whether a reply arrived.
                            return null;
                        }

                        @Override
                        public void parseResult(JSONObject resultObject, int processId, Object parsedData) throws Exception {
                            sendButton.setText("SEND BESKED");
                            // A null reply is treated as a connection error and the typed text is
                            // kept, so the user can send again.
                            if (resultObject == null)
                                Toast.makeText(InboxActivity.this, "Forbindelsesfejl", Toast.LENGTH_SHORT).show();
                            else
                            {
                                Toast.makeText(InboxActivity.this, "Besked sendt", Toast.LENGTH_SHORT).show();
                                // On success the screen moves to the sent tab, which reloads the
                                // sent list so the new question can appear there; then the form is
                                // cleared.
                                viewState = ViewState.SENDT;
                                setupViewState();

                                askField.setText("");
                                subjectField.setText("");
                            }
                        }

                        @Override
                        public JSONObject getRequestObject(int processId) throws Exception {
                            JSONObject messageObject = new JSONObject();
                            messageObject.put("message", message);
                            messageObject.put("subject", subject);
                            messageObject.put("action", "createMessage");
                            // The stored device id identifies the sender; when none is stored, a
                            // fallback string ending in a random number is sent instead.
                            String deviceId  = KeyStore.getValue(Keys.DEVICE_ID, "Android error : "+new Random().nextLong(), InboxActivity.this);
                            messageObject.put("deviceId", deviceId);
                            return messageObject;
                        }

                        @Override
                        public Context getContext() {
                            return InboxActivity.this;
                        }
                    });
                    task.execute();
                }
            }
        });
    }


    /**
     * Same pattern as setupInbox but for the sent list: highlights the sent tab, disables its own
     * button, and loads MessageListAction.SENDT.
     */
    private void setupSendtBox() {
        inboxButton.setBackgroundResource(R.drawable.clickable_blue2darkerblue);
        askButton.setBackgroundResource(R.drawable.clickable_blue2darkerblue);
        outboxButton.setBackgroundResource(R.drawable.blue_theme_darker);
        outboxButton.setOnClickListener(null);
        askButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewState = ViewState.ASK_EXPERT;
                setupViewState();
            }
        });
        inboxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewState = ViewState.INBOX;
                setupViewState();
            }
        });

        askExpertContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);

        // The spinner shows and the list stays hidden until loadMsg's reply arrives and calls
        // hideSpinner.
        animateSpinner();
        loadMsg(MessageAdapter.MessageListAction.SENDT);
    }

    private void setupInbox()
    {
        inboxButton.setBackgroundResource(R.drawable.blue_theme_darker);
        askButton.setBackgroundResource(R.drawable.clickable_blue2darkerblue);
        outboxButton.setBackgroundResource(R.drawable.clickable_blue2darkerblue);
        inboxButton.setOnClickListener(null);
        askButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewState = ViewState.ASK_EXPERT;
                setupViewState();
            }
        });
        outboxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewState = ViewState.SENDT;
                setupViewState();
            }
        });

        askExpertContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);

        animateSpinner();
        // INBOX here selects both the listMessages request and the inbox array read by
        // MessageAdapter.
        loadMsg(MessageAdapter.MessageListAction.INBOX);
    }

    /**
     * Loads one list. The action picks both the request name and the JSON array read from the
     * reply. Each load replaces the previous adapter, unless another list was asked for since.
     */
    private void loadMsg(final MessageAdapter.MessageListAction action)
    {
        // Recorded before the request starts. Example: open the inbox, then tap the sent tab
        // before the inbox reply comes; requestedList is now SENDT, so the inbox reply fails the
        // else-if check and the sent reply later fills the list.
        requestedList = action;
        JSONTask task = new JSONTask(new JSONCallBackListener() {
            @Override
            public Object parseResultInBackground(JSONObject resultObject, int processId) throws Exception {
                return null;
            }

            @Override
            public void parseResult(JSONObject resultObject, int processId, Object parsedData) throws Exception {
                // A null reply only shows a toast and is not compared with requestedList, so a
                // failed request from an earlier tab also shows the error.
                if (resultObject == null)
                    Toast.makeText(InboxActivity.this, "Forbindelsesfejl", Toast.LENGTH_SHORT).show();
                else if (action == requestedList)
                {
                    hideSpinner();

                    // MessageAdapter reads the array named by action.getArrayName(); a reply
                    // without that array gives an empty adapter plus the adapter's own error
                    // toast.
                    messageAdapter = new MessageAdapter(resultObject, action, InboxActivity.this);
                    messageList.setAdapter(messageAdapter);
                    // Zero rows hides the list and shows the empty-state text, undoing the list
                    // visibility that hideSpinner just set.
                    if(messageAdapter.getCount() == 0)
                    {
                        findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
                        messageList.setVisibility(View.GONE);
                    }
                    else
                    {
                        findViewById(R.id.empty_text).setVisibility(View.GONE);
                        messageList.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public JSONObject getRequestObject(int processId) throws Exception {

                JSONObject listMessagesRequest = new JSONObject();
                listMessagesRequest.put("action", action.getRequest());
                // Same device id lookup and fallback as the question form uses.
                String deviceId  = KeyStore.getValue(Keys.DEVICE_ID, "Android error : "+new Random().nextLong(), InboxActivity.this);
                listMessagesRequest.put("deviceId", deviceId);
                return listMessagesRequest;
            }

            @Override
            public Context getContext() {
                return InboxActivity.this;
            }
        });
        task.execute();
    }

    /**
     * Adds nothing to the base class; lists are not reloaded on return from the viewer, so read
     * state shown afterwards comes from setAsRead in the click handler.
     */
    @Override
    public void onResume()
    {
        super.onResume();
    }



    /**
     * Also hides the empty-state text and the list, so rows from the previous tab are not shown
     * while the new list loads.
     */
    private void animateSpinner() {
        spinner.setVisibility(View.VISIBLE);
        findViewById(R.id.empty_text).setVisibility(View.GONE);

        messageList.setVisibility(View.GONE);
        Animation rotate = AnimationUtils.loadAnimation(this,
                R.anim.spin);
        spinner.startAnimation(rotate);
    }

    /**
     * clearAnimation stops the rotation started in animateSpinner; loadMsg hides the list again
     * right after if it turns out empty.
     */
    private void hideSpinner() {
        spinner.clearAnimation();
        spinner.setVisibility(View.GONE);
        messageList.setVisibility(View.VISIBLE);
    }

}
