// Stand-in for the chat widget library (com.github.bassaer chatmessageview), which no package
// registry serves. Only the members the app calls are here: one chat message.
package com.github.bassaer.chatmessageview.model;

public class Message {
    // The sender (the app's ChatUser). The widget does not read it.
    public Object user;
    // The caller always sets this to true. This stand-in does not read it.
    public boolean hideIcon;
    // True for the user's own message, shown on the right.
    public boolean isRight;
    // The message text.
    public String text;

    public Message() {
    }
}
