/*
 * Checks that MyProfile shows the profile saved in default preferences and replaces its
 * placeholder with a picture that arrives asynchronously. It also checks that Edit opens
 * EditProfileActivity prefilled from the same keys and that the edited values show after MyProfile
 * starts again. The round trip is driven by hand: MyProfile is paused and stopped, the editor is
 * built from the captured intent, and MyProfile is then restarted.
 */
package com.talterel.russiadating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    /**
     * Name, status, occupation and looking-for views, in the order assertShown expects its values.
     */
    private static final int[] SHOWN = {R.id.my_name, R.id.my_status, R.id.my_occu, R.id.my_look};

    private static void assertShown(MyProfile a, String... values) {
        for (int i = 0; i < SHOWN.length; i++) {
            assertEquals(values[i], ((TextView) a.findViewById(SHOWN[i])).getText().toString());
        }
    }

    /**
     * Returns 0 when the image view has no drawable, otherwise the resource the drawable was
     * created from; R.drawable.profile is the placeholder.
     */
    private static int picture(MyProfile a) {
        Drawable d = ((ImageView) a.findViewById(R.id.my_image)).getDrawable();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    // saved values show; Edit, change name and occupation, Save; the new values show on return
    @Test
    public void showEditAndReturn() throws Exception {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The saved picture points at a different drawable, so a loaded picture can be told apart
        // from the placeholder.
        p.edit().putString("cachedName", "Maria Ivanova").putString("cachedImgUrl", "android.resource://com.talterel.russiadating/drawable/chat")
                .putString("maritalStatus", "Single").putString("occupation", "Teacher").putString("lookingFor", "Friendship").commit();
        ActivityController<MyProfile> c = Robolectric.buildActivity(MyProfile.class).setup();
        MyProfile a = c.get();
        assertShown(a, "Maria Ivanova", "Single", "Teacher", "Friendship");
        // Polls up to 500 times, 20 ms apart (about 10 s), running main-looper work each time
        // until the placeholder is replaced.
        for (int i = 0; i < 500 && picture(a) == R.drawable.profile; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(R.drawable.profile, picture(a));
        assertNotEquals(0, picture(a));

        a.findViewById(R.id.edit_profile).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        // Takes MyProfile through pause and stop, as starting another activity would, so it can be
        // restarted later.
        c.pause().stop();
        EditProfileActivity e = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        // Expected in EditProfileActivity.FIELDS order: name, picture URL, status, occupation,
        // looking-for.
        String[] filled = {"Maria Ivanova", "android.resource://com.talterel.russiadating/drawable/chat", "Single", "Teacher", "Friendship"};
        for (int i = 0; i < filled.length; i++) {
            assertEquals(filled[i], ((EditText) e.findViewById(EditProfileActivity.FIELDS[i])).getText().toString());
        }
        ((EditText) e.findViewById(R.id.edit_name)).setText("Olga Petrova");
        ((EditText) e.findViewById(R.id.edit_occupation)).setText("Doctor");
        e.findViewById(R.id.save_profile).performClick();
        // Save finishes the editor and writes the changed keys to preferences.
        assertTrue(e.isFinishing());
        assertEquals("Olga Petrova", p.getString("cachedName", null));
        assertEquals("Doctor", p.getString("occupation", null));

        // Returning to MyProfile re-reads preferences; untouched values stay as they were.
        c.restart().start().resume();
        assertShown(a, "Olga Petrova", "Single", "Doctor", "Friendship");
    }

    // with nothing saved the fields are empty and the placeholder picture shows
    @Test
    public void nothingSaved() {
        MyProfile a = Robolectric.buildActivity(MyProfile.class).setup().get();
        assertShown(a, "", "", "", "");
        assertEquals(R.drawable.profile, picture(a));
    }
}
