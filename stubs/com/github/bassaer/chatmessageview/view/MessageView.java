// Stand-in for the chat widget library (com.github.bassaer chatmessageview), which no package
// registry serves. Only the members the app calls are here: the scrolling list of messages.
package com.github.bassaer.chatmessageview.view;

import com.github.bassaer.chatmessageview.model.Message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MessageView extends ListView {
    // The shown messages. The adapter reads this field each time, so the caller may replace it.
    public List<Message> messages = new ArrayList<>();

    // Row styling, set through ChatView and read when binding rows. Sizes are in pixels.
    int rightBubbleColor = 0xFF2196F3;
    int leftBubbleColor = Color.WHITE;
    int rightTextColor = Color.WHITE;
    int leftTextColor = Color.BLACK;
    int marginTop;
    int marginBottom;
    int fontSize;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages == null ? 0 : messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindRow(messages.get(position), convertView);
        }
    };

    public MessageView(Context context) {
        super(context);
        setDivider(null);
        setAdapter(adapter);
    }

    // Adds a message without refreshing the list.
    public void addMessage(Message msg) {
        messages.add(msg);
    }

    // Refreshes the shown rows from messages.
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    // Re-attaches the adapter, dropping recycled rows, for when messages was replaced.
    public void resetAdapter() {
        setAdapter(adapter);
    }

    // Scrolls to the last row.
    public void scrollToEnd() {
        if (getCount() > 0) {
            setSelection(getCount() - 1);
        }
    }

    // Adds one message and refreshes the list.
    public void setMessage(Message msg) {
        addMessage(msg);
        refresh();
    }

    private View bindRow(Message msg, View convertView) {
        LinearLayout row;
        TextView text;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            text = (TextView) row.getChildAt(0);
        } else {
            row = new LinearLayout(getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            text = new TextView(getContext());
            row.addView(text);
        }
        float dp = getResources().getDisplayMetrics().density;
        int side = (int) (8 * dp);
        boolean right = msg.isRight;
        row.setGravity(right ? Gravity.END : Gravity.START);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(side, marginTop, side, marginBottom);
        text.setLayoutParams(params);

        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(12 * dp);
        bubble.setColor(right ? rightBubbleColor : leftBubbleColor);
        text.setBackground(bubble);
        text.setPadding(side, side / 2, side, side / 2);
        text.setTextColor(right ? rightTextColor : leftTextColor);
        if (fontSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
        text.setText(msg.text);
        return row;
    }
}
