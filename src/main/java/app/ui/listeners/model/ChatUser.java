package app.ui.listeners.model;

import android.graphics.Bitmap;

/**
 * A speaker in the chat widget: the user (id 0) or the profile chatted with (id 1).
 */
public class ChatUser
{
    public final int id;
    public final String name;
    public final Bitmap icon;

    public ChatUser(int id, String name, Bitmap icon)
    {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getName()
    {
        return name;
    }
}
