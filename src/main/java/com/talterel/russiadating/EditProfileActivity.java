/*
 * Loads each stored profile string into its edit field; on save it writes every field back and
 * closes the screen.
 */
package com.talterel.russiadating;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Edits the values MyProfile shows, under the keys it reads.
 */
public class EditProfileActivity extends AppCompatActivity {
    /**
     * KEYS[i] belongs to FIELDS[i], so both arrays must keep the same order and length.
     */
    public static final String[] KEYS = {"cachedName", "cachedImgUrl", "maritalStatus", "occupation", "lookingFor"};
    public static final int[] FIELDS = {R.id.edit_name, R.id.edit_image_url, R.id.edit_status, R.id.edit_occupation, R.id.edit_looking_for};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key shows as an empty field.
        for (int i = 0; i < KEYS.length; i++) {
            ((EditText) findViewById(FIELDS[i])).setText(prefs.getString(KEYS[i], ""));
        }
        findViewById(R.id.save_profile).setOnClickListener(v -> {
            SharedPreferences.Editor editor = prefs.edit();
            for (int i = 0; i < KEYS.length; i++) {
                editor.putString(KEYS[i], ((EditText) findViewById(FIELDS[i])).getText().toString());
            }
            // commit writes synchronously, so the values are stored before finish returns to the
            // previous screen.
            editor.commit();
            finish();
        });
    }
}
