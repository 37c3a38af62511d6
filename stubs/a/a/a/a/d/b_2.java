// Stand-in for the chat widget library (com.github.bassaer chatmessageview), which no package
// registry serves. Only the members the app calls are here: one chat message.
package a.a.a.a.d;

public class b_2 {
    // The sender (the app's ChatUser). The widget does not read it.
    public Object a;
    // The caller always sets this to true. This stand-in does not read it.
    public boolean d;
    // True for the user's own message, shown on the right.
    public boolean e;
    // The message text.
    public String f_3;

    public b_2() {
    }
}
