package app.reveal.view.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import app.reveal.view.center.RevealCenter;

/**
 * Circle around the reveal target, in window coordinates.
 */
public class CircleShape {
    public final RevealCenter target;
    public final int padding;

    public CircleShape(RevealCenter target, int padding) {
        this.target = target;
        this.padding = padding;
    }

    public Point getCenter() {
        return target.getPoint();
    }

    /** Half the larger side of the target plus the padding. */
    public int getRadius() {
        return Math.max(target.view.getWidth(), target.view.getHeight()) / 2 + padding;
    }

    public boolean contains(float x, float y) {
        Point c = getCenter();
        float r = getRadius();
        return Math.hypot(x - c.x, y - c.y) <= r;
    }

    /** Draws the circle: a CLEAR paint cuts the hole in the mask, a STROKE paint the outline. */
    public void draw(Canvas canvas, Paint paint) {
        Point c = getCenter();
        canvas.drawCircle(c.x, c.y, getRadius(), paint);
    }
}
