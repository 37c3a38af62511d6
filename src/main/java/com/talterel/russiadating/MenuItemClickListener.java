/*
 * Handles picks from the profile screen's popup menu. Block opens a cancelable yes/no prompt whose
 * OK goes to BlockConfirmListener. Report opens a titled list of two reasons that
 * ReportReasonListener handles. Both listeners keep a reference back to this one to reach the
 * activity and profile.
 */
package com.talterel.russiadating;

import android.content.DialogInterface;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MoreButtonListener moreListener;

    public MenuItemClickListener(MoreButtonListener moreButtonListener) {
        moreListener = moreButtonListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        AlertDialog.Builder alertbox;

        switch (item.getItemId()) {
            case R.id.block_user:
                alertbox = new AlertDialog.Builder(moreListener.activity.context);
                alertbox.setMessage(R.string.block_prompt)
                        .setCancelable(true)
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            // No needs no action because the dialog closes on its own.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .setPositiveButton("OK", new BlockConfirmListener(this));
                break;

            case R.id.report_user:
                alertbox = new AlertDialog.Builder(moreListener.activity.context);
                alertbox.setTitle(R.string.report_user);
                // The first string is index 0 and the second is index 1, the only indexes
                // ReportReasonListener acts on.
                alertbox.setItems(new String[]{moreListener.activity.getString(R.string.report_ina_profile), moreListener.activity.getString(R.string.report_ina_msg)}, new ReportReasonListener(this));
                break;

            default:
                // Other items show no dialog but still report the click as consumed.
                return true;
        }

        alertbox.create().show();
        return true;
    }
}
