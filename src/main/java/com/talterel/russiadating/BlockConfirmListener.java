package com.talterel.russiadating;

import app.common.ads.loader.AdLoader;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Handles OK on the block prompt, then shows a message whose OK leads to the main screen.
 */
public class BlockConfirmListener implements DialogInterface.OnClickListener {

    public final MenuItemClickListener menuListener;

    public BlockConfirmListener(MenuItemClickListener menuItemClickListener) {
        menuListener = menuItemClickListener;
    }

    public void onClick(DialogInterface dialog, int id) {
        //Called when the user confirms blocking the other user. A message confirms the block,
        // and its OK button sends the user to the main activity

        AdLoader.blockUser(menuListener.moreListener.activity.context, menuListener.moreListener.profile.getId());

        // The action is already recorded. If this message is cancelled instead of confirmed, the
        // user stays on the profile.
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(menuListener.moreListener.activity.context);
        builder.setMessage(R.string.user_blocked)
                .setPositiveButton("OK", new OpenMainListener(this));

        builder.create().show();
    }
}
