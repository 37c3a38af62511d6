/*
 * Opens the settings screen from a click, counting it toward the shared AdManager.clickCount
 * first. If shouldShowAd says an ad is due, canShowAd decides between showing the ad and opening
 * settings. Both outcomes then reset the count and call onAdShown. Without a due ad, settings open
 * at once through startActivitySafely, which logs each call.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talterel.russiadating.MainActivity;
import com.talterel.russiadating.SettingsActivity;
import com.safedk.android.utils.Logger;

import app.ui.listeners.util.AdManager;

public class OpenSettingsClickListener implements View.OnClickListener
    {
        public final MainActivity.MainActivityHelper owner;

        public OpenSettingsClickListener(MainActivity.MainActivityHelper owner)
        {
            this.owner = owner;
        }

        @Override
        public void onClick(View view)
        {
            // Incremented before shouldShowAd so the decision includes the current click.
            AdManager.clickCount++;

            if (AdManager.shouldShowAd(owner.host.context))
            {
                Intent intent;
                if (AdManager.canShowAd(owner.host.context))
                {
                    // the ad takes this click; the screen is not opened
                    AdManager.showAd(owner.host.context);
                    intent = new Intent(owner.host.context, SettingsActivity.class);

                } else
                {
                    intent = new Intent(owner.host.context, SettingsActivity.class);
                    startActivitySafely(owner.host, intent);
                }

                // The count restarts even when the ad could not be shown and settings were opened
                // instead.
                AdManager.clickCount = 0;
                AdManager.onAdShown();
            } else
            {
                Intent intent = new Intent(owner.host.context, SettingsActivity.class);
                startActivitySafely(owner.host, intent);
            }

        }

        // Logs the call and skips a null intent
        public static void startActivitySafely(Activity activity, Intent intent)
        {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null)
            {
                return;
            }
            activity.startActivity(intent);
        }

    }
