package app.ui.listeners.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat message stored under the profile it was exchanged with; isSelf marks the user's own.
 */
@Entity
public class ChatMessage
{
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int profileId;
    public String text;
    public boolean isSelf;
}
