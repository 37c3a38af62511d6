/*
 * Handles submitting a number typed into the dummyId text field. The text is parsed as an integer,
 * saved and applied through AdLoader, and the activity is told through onValueSaved whether that
 * worked. Each click also increments AdManager.clickCount. When shouldShowAd says an ad is due and
 * canShowAd allows it, the ad is shown in place of saving; otherwise the value is saved as usual.
 * After either ad-due branch, the counter resets and onAdShown is recorded.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.talterel.russiadating.MainActivity;
import com.talterel.russiadating.R;

import app.common.ads.loader.AdLoader;
import app.ui.listeners.util.AdManager;

public class ValueSubmitClickListener implements View.OnClickListener
    {
        public final MainActivity.MainActivityHelper owner;

        public ValueSubmitClickListener(MainActivity.MainActivityHelper owner)
        {
            this.owner = owner;
        }

        @Override
        public void onClick(View view)
        {
            AdManager.clickCount++;

            if (AdManager.shouldShowAd(owner.host.context))
            {
                if (AdManager.canShowAd(owner.host.context))
                {
                    // the ad takes this click; the value is not saved
                    AdManager.showAd(owner.host.context);
                } else
                {
                    try
                    {
                        // The cast needs dummyId to be a TextView in the host activity's layout; a
                        // missing view or a wrong type throws, and the catch reports false.
                        String enteredValue = ((TextView) owner.host.activity
                                .findViewById(R.id.dummyId)).getText().toString();

                        // Integer.valueOf throws on empty or non-numeric text; the catch then
                        // tells the user through onValueSaved(false) that nothing was saved.
                        AdLoader.saveEnteredValue(owner.host.context, Integer.valueOf(enteredValue));
                        AdLoader.applyEnteredValue(owner.host.context, Integer.valueOf(enteredValue));

                        owner.host.activity.onValueSaved(true);
                    } catch (Exception e)
                    {
                        owner.host.activity.onValueSaved(false);
                    }

                }

                // The reset happens on both ad-due branches, so the ad cadence restarts even when
                // the value was saved instead.
                AdManager.clickCount = 0;
                AdManager.onAdShown();
            } else
            {
                try
                {
                    // Same parse, save and apply as the ad-due path: for example, text 42 saves
                    // and applies 42, while empty text throws and reports false.
                    String enteredValue = ((TextView) owner.host.activity
                            .findViewById(R.id.dummyId)).getText().toString();

                    AdLoader.saveEnteredValue(owner.host.context, Integer.valueOf(enteredValue));
                    AdLoader.applyEnteredValue(owner.host.context, Integer.valueOf(enteredValue));

                    owner.host.activity.onValueSaved(true);
                } catch (Exception e)
                {
                    owner.host.activity.onValueSaved(false);
                }

            }

        }

    }
