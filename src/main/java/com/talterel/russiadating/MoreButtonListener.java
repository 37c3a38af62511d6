/*
 * Click handler for the profile screen's more button. It holds the activity, the anchor view and
 * the shown profile. Each click builds a new popup menu anchored on that view and passes itself to
 * MenuItemClickListener, which later reads these fields.
 */
package com.talterel.russiadating;

import app.ui.listeners.model.Profile;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

public class MoreButtonListener implements View.OnClickListener {
    public final ViewProfileActivity activity;
    public final ImageView moreView;
    public final Profile profile;

    public MoreButtonListener(ViewProfileActivity activity, ImageView view, Profile profile) {
        this.activity = activity;
        this.moreView = view;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        //This listener shows the popup menu when the more option is clicked
        PopupMenu popupMenu = new PopupMenu(activity.context, moreView);
        popupMenu.getMenuInflater().inflate(R.menu.menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popupMenu.show();
    }
}
