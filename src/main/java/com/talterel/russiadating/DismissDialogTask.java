/*
 * Closes the progress dialog held in the first slot of a shared one-element array, then clears
 * that slot so a later run does nothing.
 */
package com.talterel.russiadating;

import android.app.ProgressDialog;

public class DismissDialogTask implements Runnable {
    public final ProgressDialog[] progressDialogs;

    public DismissDialogTask(ReportReasonListener reportReasonListener, ProgressDialog[] progressDialogs) {
        this.progressDialogs = progressDialogs;
    }

    @Override
    public void run() {
        if (progressDialogs[0] != null) {
            progressDialogs[0].dismiss();
            progressDialogs[0] = null;
        }
    }

}
