/*
 * Starts MainActivity through the full setup lifecycle and prints its action-bar title, followed
 * by a depth-first walk of the visible view tree.
 */
package com.talterel.russiadating;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the real MainActivity under Robolectric, the app's host here, and prints what it shows.
 * Runs only when named: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Screen: " + activity.getSupportActionBar().getTitle());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Skips a hidden view together with all its children. Each visible TextView, buttons and text
     * fields included, prints its class and text, or its hint in brackets when the text is empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
