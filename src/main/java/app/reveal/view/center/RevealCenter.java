package app.reveal.view.center;

import android.graphics.Point;
import android.view.View;

import app.reveal.marker.RevealMarker;

/**
 * The view the reveal overlay points at.
 */
public class RevealCenter implements RevealMarker {
    public final View view;

    public RevealCenter(View view) {
        this.view = view;
    }

    /** Centre of the view in window coordinates. */
    public Point getPoint() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }
}
