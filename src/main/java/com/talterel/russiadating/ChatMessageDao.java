package com.talterel.russiadating;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.ui.listeners.model.ChatMessage;
import app.ui.listeners.model.Profile;

@Dao
public interface ChatMessageDao {
    @Query("SELECT * FROM ChatMessage WHERE profileId = :profileId ORDER BY id")
    List<ChatMessage> getMessages(int profileId);

    @Insert
    void insert(ChatMessage message);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProfile(Profile profile);

    /** The stored profiles that have at least one message. */
    @Query("SELECT * FROM Profile WHERE id IN (SELECT profileId FROM ChatMessage)")
    List<Profile> getChatProfiles();

    /** The newest message's text, or null when there is none. */
    @Query("SELECT text FROM ChatMessage WHERE profileId = :profileId ORDER BY id DESC LIMIT 1")
    String getLastMessage(int profileId);
}
