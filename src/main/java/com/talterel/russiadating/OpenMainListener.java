/*
 * OK handler of the block-confirmed message. It returns to MainActivity and passes the blocked
 * profile's id under the extra blockedId. It reaches the activity and profile through
 * BlockConfirmListener, MenuItemClickListener and MoreButtonListener in turn.
 */
package com.talterel.russiadating;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public class OpenMainListener implements DialogInterface.OnClickListener {
    public final BlockConfirmListener blockConfirm;

    public OpenMainListener(BlockConfirmListener blockConfirmListener) {
        this.blockConfirm = blockConfirmListener;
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
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(blockConfirm.menuListener.moreListener.activity.context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the back stack and finishes
        // the screens above it instead of stacking a new one. The reused instance gets this intent
        // through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("blockedId", blockConfirm.menuListener.moreListener.profile.getId());
        startActivityLogged(blockConfirm.menuListener.moreListener.activity, intent);
    }
}
