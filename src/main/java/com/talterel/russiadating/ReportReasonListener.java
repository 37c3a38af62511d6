package com.talterel.russiadating;

import app.common.ads.loader.AdLoader;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

/**
 * Handles a picked report reason. Only indices 0 and 1 do anything; any other index is ignored.
 */
public class ReportReasonListener implements DialogInterface.OnClickListener {
    public final MenuItemClickListener menuListener;

    public ReportReasonListener(MenuItemClickListener menuItemClickListener) {
        menuListener = menuItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        //Called when a report reason is picked from the list.
        //If the user clicks the done button, the user of this app continues at the main screen

        if (which == 0 || which == 1) {
            //This gets called if one of the options in the list was selected

            final ProgressDialog[] progressDialogs = new ProgressDialog[1];
            // Kept in a one-element array so the delayed task can dismiss it and clear the slot.
            progressDialogs[0] = ProgressDialog.show(menuListener.moreListener.activity.context, "", menuListener.moreListener.activity.getString(R.string.please_wait), true);

            //The Dialog is dismissed after 1 second
            new Handler().postDelayed(new DismissDialogTask(ReportReasonListener.this, progressDialogs), 1000);

            // Recorded right away. The thank-you dialog below opens while the progress dialog is
            // still showing.
            AdLoader.blockUser(menuListener.moreListener.activity.context, menuListener.moreListener.profile.getId());

            AlertDialog.Builder builder = new AlertDialog.Builder(menuListener.moreListener.activity.context);
            builder.setTitle(R.string.reported_sucess)
                    .setMessage(R.string.reported_thanks)
                    .setPositiveButton("Done", new ReportDoneListener(this));

            builder.create().show();
        }
    }
}
