/*
 * Dialog button listener built from a BoundViews that neither stores it nor acts when clicked.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class CloseDialogClickListener implements DialogInterface.OnClickListener
    {
        public CloseDialogClickListener(BoundViews owner)
        {
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
        }

    }
