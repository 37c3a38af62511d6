/*
 * Holds a pair of views together with the MainActivityHelper they belong to, as a RevealMarker;
 * CloseDialogClickListener takes one of these as its owner.
 */
package app.ui.listeners;

import android.view.View;

import com.talterel.russiadating.MainActivity;

import app.reveal.marker.RevealMarker;

public class BoundViews implements RevealMarker
{
    public final View firstView;
    public final MainActivity.MainActivityHelper owner;
    public final View secondView;

    public BoundViews(MainActivity.MainActivityHelper owner, View firstView, View secondView)
    {
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
    }

}
