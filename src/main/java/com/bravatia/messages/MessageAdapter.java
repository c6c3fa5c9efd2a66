/*
 * Turns one list reply from the server into rows for a ListView. The constructor reads each entry
 * of the array named by the MessageListAction into a MessageObject record, once; getView then
 * binds a record's subject and formatted time to a recycled row through ViewHolder. setAsRead
 * changes a record in place and asks the list to redraw.
 */
package com.bravatia.messages;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import selrolor.sex_education.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter {

    public static enum MessageListAction
    {
        /**
         * Each constant pairs the name of the array expected in the reply with the request action
         * sent to the server; InboxActivity sends getRequest() and this adapter reads
         * getArrayName().
         */
        INBOX ("inbox", "listMessages"), SENDT ("sentmessages", "listSentMessages");

        private final String arrayName;
        private final String request;
        MessageListAction(String arrayName, String request) {
            this.arrayName = arrayName;
            this.request = request;
        }

        public String getArrayName() {
            return arrayName;
        }
        public String getRequest() { return request; }

    }

    Context mContext;
    LayoutInflater mInflater;
    ArrayList<MessageObject> messages;
    MessageListAction action;
    /**
     * Uses the device's default locale and time zone: short weekday, two-digit day, short month
     * name, four-digit year, then 24-hour time after a dash.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat("E, dd MMM yyyy - HH:mm");

    public MessageListAction getAction() {
        return action;
    }

    public MessageAdapter(JSONObject resultObject, MessageListAction action, Context context) {
        this.action = action;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        messages = new ArrayList<>();

        // Parsing stops at the first bad entry: entries read before it are kept, the rest are
        // dropped, and a toast reports the error. id, timestamp_long, message and subject are
        // required; read and replyable default to false when missing.
        try {
            JSONArray msgArray = resultObject.getJSONArray(action.getArrayName());
            int length = msgArray.length();
            for(int i=0;i<length; i++)
            {
                MessageObject msg = new MessageObject();
                JSONObject msgObject = msgArray.getJSONObject(i);
                msg.id = msgObject.getLong("id");
                // Taken as milliseconds, since getView and ViewMessageActivity pass it straight to
                // new Date.
                msg.timestamp = msgObject.getLong("timestamp_long");
                msg.message = msgObject.getString("message");
                msg.subject = msgObject.getString("subject");
                msg.read = msgObject.optBoolean("read");
                msg.replyable = msgObject.optBoolean("replyable");
                messages.add(msg);
            }

        }catch (Exception e)
        {
            Log.e("", "", e);
            Toast.makeText(context, "Fejl i beskeder", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageObject getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is returned, not the server message id held in the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated and its views cached in the tag only when no old row is offered; a
        // recycled row reuses its cached holder.
        if (convertView == null) {

            View view = mInflater.inflate(R.layout.listitem_message, parent, false);
            vh = ViewHolder.create((RelativeLayout)view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MessageObject item = getItem(position);

        vh.timestampSubject.setText(item.subject);

        // Read messages show a grey subject and unread ones black; both branches set a colour
        // because recycled rows keep the previous one.
        if(item.read)
            vh.timestampSubject.setTextColor(Color.parseColor("#ababab"));
        else
            vh.timestampSubject.setTextColor(Color.parseColor("#000000"));

        vh.timestampText.setText(dateFormatter.format(new Date(item.timestamp)));

        return vh.rootView;
    }

    /**
     * Changes only inbox records; for the sent list nothing happens.
     */
    public void setAsRead(int position) {
        if(action.equals(MessageListAction.INBOX))
        {
            messages.get(position).read = true;
            // Makes the list redraw its rows, so getView picks up the grey colour for the changed
            // record.
            notifyDataSetInvalidated();
        }
    }


    private static class ViewHolder {
        public final RelativeLayout rootView;
        public final TextView timestampText;
        public final TextView timestampSubject;

        private ViewHolder(RelativeLayout rootView, TextView timestampText, TextView timestampSubject) {
            this.rootView = rootView;
            this.timestampText = timestampText;
            this.timestampSubject = timestampSubject;
        }

        public static ViewHolder create(RelativeLayout rootView)  {
            TextView timestampText = (TextView) rootView.findViewById(R.id.timestamp_text);
            TextView timestampSubject = (TextView) rootView.findViewById(R.id.timestamp_subject);
            return new ViewHolder(rootView, timestampText, timestampSubject);
        }
    }

    /**
     * Filled only by the adapter constructor; InboxActivity copies its fields one by one into
     * Intent extras.
     */
    public static class MessageObject
    {
        long id;
        long timestamp;
        String message;
        String subject;
        boolean read;
        boolean replyable;
    }
}
