package com.talterel.russiadating;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.safedk.android.utils.Logger;

/**
 * Done after a report goes to MainActivity the same way as after a block.
 */
public class ReportDoneListener implements DialogInterface.OnClickListener {

    public final ReportReasonListener reportReason;

    public ReportDoneListener(ReportReasonListener reportReasonListener) {
        reportReason = reportReasonListener;
    }

    // Logs the call, then starts the activity; a null intent is ignored
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        //Called from the Done button after a report. It takes the user back to the main activity

        Intent intent = new Intent(reportReason.menuListener.moreListener.activity.context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The reported profile's key is sent as "blockedId", so MainActivity treats it like a
        // blocked one.
        intent.putExtra("blockedId", reportReason.menuListener.moreListener.profile.getId());
        startActivityLogged(reportReason.menuListener.moreListener.activity, intent);
    }
}
