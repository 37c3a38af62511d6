/*
 * Draws a dimming mask over the window with a transparent circle cut around one target view, and
 * places a heading and subheading above or below that circle. The caller configures it through the
 * setters and setTargetView, then reveals it, for example through revealWithoutAnimator, and
 * onEnterRevealEnd fades the texts in. A tap inside the circle, an outside tap when dismissOnTouch
 * is set, or a back press when dismissOnBackPress is set calls hide, which fades the view out.
 * onExitRevealEnd then hides it and calls onHidden, which detaches it and records usageId as
 * shown. The circle is in window coordinates, so drawing, text placement and touch tests each
 * convert with getLocationInWindow.
 */
package app.reveal.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reveal.view.center.RevealCenter;
import app.reveal.view.prefs.RevealPrefs;
import app.reveal.view.shape.CircleShape;
import app.ui.listeners.util.Dimens;

/**
 * Full-screen overlay that dims the activity, leaves a clear circle around one target view and
 * shows a heading and subheading next to it. Shown once per usage id.
 */
public class RevealLayout extends FrameLayout {
    /**
     * Length in ms of the fade used by revealWithoutAnimator.
     */
    public long duration = 300L;
    public boolean circularRevealEnabled = true;
    /**
     * Set once by hide and never cleared; after that it blocks repeated hides and all touch and
     * back handling.
     */
    public boolean exiting;
    /** Target view. */
    public RevealCenter revealCenter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Circle padding in px. */
    public int padding;
    /**
     * Also makes onEnterRevealEnd request focus.
     */
    public boolean dismissOnBackPress;
    /** Shown-once flags. */
    public final RevealPrefs prefs;
    /**
     * Preference key set to true when the overlay is hidden; null records nothing.
     */
    public String usageId;

    /**
     * When set, a tap inside the circle also clicks the target view, after hide has started.
     */
    private boolean performClick;
    private boolean dismissOnTouch;
    /**
     * Touches are ignored until setReady(true).
     */
    private boolean ready;
    private long fadingTextDuration = 300L;
    private long lineAnimationDuration = 300L; // stored only: the outline is drawn at once
    /**
     * ARGB; an alpha of 0xdd dims the activity heavily but leaves it visible.
     */
    private int maskColor = 0xdd000000;
    /**
     * Set by setCircleShape or built in setTargetView; null means the mask is drawn with no hole.
     */
    private CircleShape circle;

    private final TextView heading;
    private final TextView subHeading;
    private final LinearLayout textBox;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused buffer for getLocationInWindow, so draws and touches allocate nothing.
     */
    private final int[] location = new int[2];
    /**
     * Off-screen mask sized to the view by onSizeChanged; the hole is cut here so CLEAR erases
     * only mask pixels.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;

    public RevealLayout(Context context) {
        super(context);
        prefs = new RevealPrefs(context);
        padding = Dimens.dp(10);
        // FrameLayout skips onDraw by default; without this the mask would never be drawn.
        setWillNotDraw(false);
        // Stays hidden until a reveal makes it visible.
        setVisibility(INVISIBLE);
        // CLEAR sets the covered pixels to fully transparent, which cuts the hole.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Dimens.dp(2));
        linePaint.setColor(Color.WHITE);

        heading = new TextView(context);
        subHeading = new TextView(context);
        textBox = new LinearLayout(context);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setPadding(Dimens.dp(16), 0, Dimens.dp(16), 0);
        for (TextView tv : new TextView[]{heading, subHeading}) {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            // The texts stay hidden until onEnterRevealEnd fades them in.
            tv.setVisibility(INVISIBLE);
            textBox.addView(tv, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(textBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIntroAnimationDuration(long duration) { this.duration = duration; }
    public void setRevealAnimationEnabled(boolean enabled) { circularRevealEnabled = enabled; }
    public void setPerformClick(boolean performClick) { this.performClick = performClick; }
    public void setFadingTextDuration(long duration) { fadingTextDuration = duration; }
    public void setLineAnimationDuration(long duration) { lineAnimationDuration = duration; }
    public void setLineAndArcColor(int color) { linePaint.setColor(color); }
    public void setDismissOnTouch(boolean dismiss) { dismissOnTouch = dismiss; }
    public void setDismissOnBackPress(boolean dismiss) { dismissOnBackPress = dismiss; }
    public void setUsageId(String usageId) { this.usageId = usageId; }
    public void setCircleShape(CircleShape shape) { circle = shape; }
    public void setReady(boolean ready) { this.ready = ready; }
    public void setHeadingTvColor(int color) { heading.setTextColor(color); }
    public void setHeadingTvSize(int sp) { heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }
    public void setHeadingTvText(String text) { heading.setText(text); }
    public void setSubHeadingTvColor(int color) { subHeading.setTextColor(color); }
    public void setSubHeadingTvSize(int sp) { subHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }
    public void setSubHeadingTvText(String text) { subHeading.setText(text); }

    public void setTargetView(RevealCenter target) {
        revealCenter = target;
        // A shape from setCircleShape is kept, and padding is read now, so set padding or the
        // shape before calling this.
        if (circle == null) circle = new CircleShape(target, padding);
    }

    public static void setMaskColor(RevealLayout layout, int maskColor) {
        layout.maskColor = maskColor;
        // Redraws with the new color.
        layout.invalidate();
    }

    /** Enter animation finished: fade in the texts and take focus for back presses. */
    public static void onEnterRevealEnd(RevealLayout layout, Activity activity) {
        layout.positionText();
        for (TextView tv : new TextView[]{layout.heading, layout.subHeading}) {
            // Alpha goes to 0 before VISIBLE so the texts don't flash at full opacity.
            tv.setAlpha(0f);
            tv.setVisibility(VISIBLE);
            tv.animate().alpha(1f).setDuration(layout.fadingTextDuration).start();
        }
        // Focus lets back key events reach dispatchKeyEvent.
        if (layout.dismissOnBackPress) layout.requestFocus();
    }

    /** An animation ended while exiting: finish hiding. */
    public static void onExitRevealEnd(RevealLayout layout, Activity activity) {
        layout.setVisibility(GONE);
        onHidden(layout);
    }

    /** Removes the overlay and remembers that it was shown. */
    public static void onHidden(RevealLayout layout) {
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) parent.removeView(layout);
        // apply writes asynchronously; true stored under usageId is what marks the overlay as
        // already shown.
        if (layout.usageId != null) layout.prefs.preferences.edit().putBoolean(layout.usageId, true).apply();
    }

    /** Fallback when circular reveal is off: fade the overlay in. */
    public static void revealWithoutAnimator(RevealLayout layout, Activity activity) {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(layout.duration);
        fadeIn.setAnimationListener(new AnimationEndListener(layout, activity));
        // Made visible before the animation starts so the fade from 0 is seen.
        layout.setVisibility(VISIBLE);
        layout.startAnimation(fadeIn);
    }

    /** Fades the overlay out; HideOnEndListener then removes it. */
    public void hide() {
        // This guard prevents a second fade when taps and back presses arrive together.
        if (exiting) return;
        exiting = true;
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, View.ALPHA, 0f);
        // The overlay fades out over fadingTextDuration, not duration.
        fadeOut.setDuration(fadingTextDuration);
        fadeOut.addListener(new HideOnEndListener(this));
        fadeOut.start();
    }

    /** Puts the texts below the circle, or above it when the target is in the lower half. */
    private void positionText() {
        // Before layout the height is 0 and the halves test means nothing, so the text is not
        // moved.
        if (circle == null || getHeight() == 0) return;
        getLocationInWindow(location);
        Point c = circle.getCenter();
        int cy = c.y - location[1];
        int radius = circle.getRadius();
        if (cy > getHeight() / 2) {
            // Example: view top at window y 100, height 2000 and circle centre at window y 1500
            // give cy 1400. That is past the half at 1000, so the box ends 16dp above the circle's
            // top edge.
            textBox.setY(cy - radius - Dimens.dp(16) - textBox.getHeight());
        } else {
            textBox.setY(cy + radius + Dimens.dp(16));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        positionText();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The old bitmap has the old size, so it is freed and replaced; a zero size leaves it null
        // and onDraw draws nothing.
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
        bitmapCanvas = null;
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        // Refilling the mask each frame erases the last hole, so a moving target leaves no trail.
        bitmap.eraseColor(maskColor);
        if (circle == null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
            return;
        }
        // The circle is in window coordinates; shift to this view's coordinates.
        getLocationInWindow(location);
        bitmapCanvas.save();
        // Example: with this view at window y 100, a circle centred at window y 600 is drawn at y
        // 500.
        bitmapCanvas.translate(-location[0], -location[1]);
        circle.draw(bitmapCanvas, clearPaint);
        bitmapCanvas.restore();
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.save();
        canvas.translate(-location[0], -location[1]);
        // The outline goes on the view canvas after the mask, so it sits on top and isn't cleared.
        circle.draw(canvas, linePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, so nothing reaches the views beneath. Only a finger lift acts,
        // and only once ready and before exiting.
        if (event.getAction() != MotionEvent.ACTION_UP || !ready || exiting) return true;
        getLocationInWindow(location);
        // Touch coordinates are relative to this view; adding its offset makes them comparable
        // with the circle in window coordinates.
        float x = event.getX() + location[0];
        float y = event.getY() + location[1];
        if (circle != null && circle.contains(x, y)) {
            hide();
            // hide runs first, so the target's click handler sees the overlay already exiting.
            if (performClick && revealCenter != null) revealCenter.view.performClick();
        } else if (dismissOnTouch) {
            hide();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (dismissOnBackPress && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !exiting) hide();
            // Both the down and the up of back are consumed, so the activity never gets back while
            // this option is set; only the up hides.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
