// Stand-in for the chat widget library (com.github.bassaer chatmessageview), which no package
// registry serves. Only the members the app calls are here: a message list above an input row.
package com.github.bassaer.chatmessageview.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Builds a vertical layout whose MessageView, given zero height and weight 1, fills the space
 * above a row holding the text field and send button. The list takes the app's "messageView" id
 * when that resource exists, else a generated one. Bubble, text color, margin and font setters
 * write into MessageView's fields and call refresh, so shown rows are rebound with the new style.
 */
public class ChatView extends LinearLayout {
    // Scroll to the bottom on a new message.
    public boolean autoScroll = true;
    // Hide the soft keyboard after sending.
    public boolean autoHidingKeyboard = true;

    private final MessageView messageView;
    private final EditText inputText;
    private final ImageButton sendButton;

    // This stand-in shows no usernames, send times or date separators, so these setters only
    // keep their values.
    private int usernameTextColor;
    private int sendTimeTextColor;
    private int dateSeparatorColor;
    private int usernameFontSize;
    private int timeLabelFontSize;
    private int dateSeparatorFontSize;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        messageView = new MessageView(context);
        int id = getResources().getIdentifier("messageView", "id", getContext().getPackageName());
        messageView.setId(id != 0 ? id : View.generateViewId());
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputText = new EditText(context);
        inputRow.addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new ImageButton(context);
        sendButton.setImageResource(android.R.drawable.ic_menu_send);
        inputRow.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // Hides the soft keyboard.
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
    }

    public MessageView getMessageView() {
        return messageView;
    }

    public String getInputText() {
        return inputText.getText().toString();
    }

    public void setInputText(String text) {
        inputText.setText(text);
    }

    public void setInputTextHint(String hint) {
        inputText.setHint(hint);
    }

    public void setOnClickSendButtonListener(View.OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    public void setSendButtonColor(int color) {
        sendButton.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setSendIcon(int drawableResId) {
        sendButton.setImageResource(drawableResId);
    }

    public void setRightBubbleColor(int color) {
        messageView.rightBubbleColor = color;
        messageView.refresh();
    }

    public void setLeftBubbleColor(int color) {
        messageView.leftBubbleColor = color;
        messageView.refresh();
    }

    public void setRightMessageTextColor(int color) {
        messageView.rightTextColor = color;
        messageView.refresh();
    }

    public void setLeftMessageTextColor(int color) {
        messageView.leftTextColor = color;
        messageView.refresh();
    }

    public void setMessageMarginTop(int px) {
        messageView.marginTop = px;
        messageView.refresh();
    }

    public void setMessageMarginBottom(int px) {
        messageView.marginBottom = px;
        messageView.refresh();
    }

    public void setMessageFontSize(int px) {
        messageView.fontSize = px;
        messageView.refresh();
    }

    public void setUsernameTextColor(int color) {
        usernameTextColor = color;
    }

    public void setSendTimeTextColor(int color) {
        sendTimeTextColor = color;
    }

    public void setDateSeparatorColor(int color) {
        dateSeparatorColor = color;
    }

    public void setUsernameFontSize(int size) {
        usernameFontSize = size;
    }

    public void setTimeLabelFontSize(int size) {
        timeLabelFontSize = size;
    }

    public void setDateSeparatorFontSize(int size) {
        dateSeparatorFontSize = size;
    }
}
