/*
 * Dialog button listener that accepts a MainActivityHelper but neither keeps it nor does anything
 * on a click.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.talterel.russiadating.MainActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener
    {
        public CancelDialogClickListener(MainActivity.MainActivityHelper owner)
        {
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
        }

    }
