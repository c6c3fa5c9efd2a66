/*
 * Shows one message passed in through Intent extras, reports it to the server as read, and for
 * replyable inbox messages lets the user send a reply. onCreate reads the extras into fields, sets
 * the headline and reply area from the source list and the replyable flag, fills the text views,
 * scrolls to the end, then sends the read request. The extra keys read here must match those
 * InboxActivity puts.
 */
package com.bravatia.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravatia.articles.JSONCallBackListener;
import com.bravatia.articles.JSONTask;
import com.bravatia.datalayer.KeyStore;
import com.bravatia.datalayer.Keys;
import com.bravatia.theme.SexyActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import selrolor.sex_education.R;

import org.json.JSONObject;

public class ViewMessageActivity extends SexyActivity {

    private RelativeLayout replyContainer;
    private EditText writeField;
    private ImageView sendButton;
    private TextView messageHeadline;
    private View topDivider;
    private TextView subjectView;
    private TextView timestampView;
    private TextView messageTextview;
    /**
     * Read from the messageSource extra; setupHeadline calls equals on it, so the extra must be
     * present.
     */
    MessageAdapter.MessageListAction action;
    long id;
    long timestamp;
    String message;
    String subject;
    boolean read;
    boolean replyable;

    private void findViews() {
        messageHeadline = (TextView)findViewById(R.id.message_headline);
        topDivider = findViewById(R.id.top_divider);
        replyContainer = (RelativeLayout) findViewById(R.id.reply_container);
        writeField = (EditText)findViewById(R.id.write_field);
        sendButton = (ImageView)findViewById(R.id.send_button);
        subjectView = (TextView) findViewById(R.id.subjectView);
        timestampView = (TextView) findViewById(R.id.timestampView);
        messageTextview = (TextView) findViewById(R.id.message_textview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_view_message);
        findViews();

        Intent passedData = getIntent();
        message = passedData.getStringExtra("message");
        subject = passedData.getStringExtra("subject");
        // -1 stands for a missing extra; a missing id is sent as -1 in both the read and reply
        // requests.
        timestamp = passedData.getLongExtra("timestamp", -1);
        id = passedData.getLongExtra("id", -1);
        read = passedData.getBooleanExtra("read", false);
        replyable = passedData.getBooleanExtra("replyable", false);
        action = (MessageAdapter.MessageListAction) passedData.getSerializableExtra("messageSource");

        // Needs action and replyable, so it runs only after all extras are read.
        setupHeadline();

        SimpleDateFormat format = new SimpleDateFormat("E, dd MMM yyyy - HH:mm");
        timestampView.setText(format.format(new Date(timestamp)));
        messageTextview.setText(message);
        subjectView.setText(subject);

        setupReplybutton();

        // Posted with a delay so it runs after the new text has been laid out; fullScroll to
        // FOCUS_DOWN then shows the end of the message.
        Handler scrollHandler = new Handler();
        scrollHandler.postDelayed(new Runnable() {
            public void run() {
                ScrollView scroller = (ScrollView) findViewById(R.id.messages_scroller);
                scroller.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100);

        // Sent on every opening, for sent messages too; its reply is not used.
        sendItemRead();
    }

    private void sendItemRead() {
        JSONTask readItemTask = new JSONTask(new JSONCallBackListener() {
            @Override
            public Object parseResultInBackground(JSONObject resultObject, int processId) throws Exception {
                return null;
            }

            @Override
            public void parseResult(JSONObject resultObject, int processId, Object parsedData) throws Exception {

            }

            @Override
            public JSONObject getRequestObject(int processId) throws Exception {
                JSONObject msgReadRequest = new JSONObject();
                msgReadRequest.put("action", "messageRead");
                msgReadRequest.put("messageId", id);
                String deviceId  = KeyStore.getValue(Keys.DEVICE_ID, "Android error : "+new Random().nextLong(), ViewMessageActivity.this);
                msgReadRequest.put("deviceId", deviceId);
                return msgReadRequest;
            }

            @Override
            public Context getContext() {
                return ViewMessageActivity.this;
            }
        });

        readItemTask.execute();
    }

    private void setupReplybutton() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the question form in InboxActivity, the reply is not trimmed, so only a
                // completely empty field is rejected and spaces alone are sent.
                final String reply = writeField.getText().toString();
                if(reply.equals(""))
                    Toast.makeText(ViewMessageActivity.this, "Skriv en besked", Toast.LENGTH_SHORT).show();
                else
                {
                    JSONTask replyTask = new JSONTask(new JSONCallBackListener() {
                        @Override
                        public Object parseResultInBackground(JSONObject resultObject, int processId) throws Exception {
                            return null;
                        }

                        @Override
                        public void parseResult(JSONObject resultObject, int processId, Object parsedData) throws Exception {
                            if (resultObject == null)
                                Toast.makeText(ViewMessageActivity.this, "Forbindelsesfejl", Toast.LENGTH_SHORT).show();
                            else
                            {
                                Toast.makeText(ViewMessageActivity.this, "Besked sendt", Toast.LENGTH_SHORT).show();
                                // On success this screen closes and the one below it in the back
                                // stack is shown again, without reloading its list.
                                finish();
                            }
                        }

                        @Override
                        public JSONObject getRequestObject(int processId) throws Exception {
                            JSONObject replyMsg = new JSONObject();
                            replyMsg.put("action", "replyMessage");
                            String deviceId  = KeyStore.getValue(Keys.DEVICE_ID, "Android error : "+new Random().nextLong(), ViewMessageActivity.this);
                            replyMsg.put("deviceId", deviceId);
                            replyMsg.put("message", reply);
                            // messageId ties the reply to the message being viewed.
                            replyMsg.put("messageId", id);
                            return replyMsg;
                        }

                        @Override
                        public Context getContext() {
                            return ViewMessageActivity.this;
                        }
                    });
                    replyTask.execute();
                }
            }
        });
    }

    /**
     * Sent messages and inbox messages that are not replyable get the reply area collapsed to zero
     * height; only replyable inbox messages keep it and show the expert headline.
     */
    private void setupHeadline() {
        if(action.equals(MessageAdapter.MessageListAction.SENDT))
        {
            messageHeadline.setText("SENDT");
            replyContainer.getLayoutParams().height = 0;
        }
        else
        {
            if(replyable)
                messageHeadline.setText("SPØRG EKSPERTEN");
            else
            {
                messageHeadline.setText("DIALOG");
                replyContainer.getLayoutParams().height = 0;
            }
        }
    }

}
