package com.talterel.russiadating;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.ui.listeners.model.ChatMessage;
import app.ui.listeners.model.Profile;

/**
 * The chats: each message and the profiles chatted with.
 */
@Database(entities = {ChatMessage.class, Profile.class}, version = 1, exportSchema = false)
public abstract class ChatMessageDatabase extends RoomDatabase {
    public abstract ChatMessageDao getChatMessageDao();
}
