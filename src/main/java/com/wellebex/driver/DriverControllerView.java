/*
 * A round view whose background colour follows setCurrentStatus, and whose touches take one of two
 * paths. Until a move passes the touch slop, events feed a GestureDetector that reports single and
 * double taps. Past the slop the gesture becomes a drag: the detector is cancelled, whole-pixel
 * moves go to updatePosition, and the side the view settles on is chosen at release. With no
 * DriverEvent set, touches are still consumed but report nothing.
 */
package com.wellebex.driver;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The floating window's control. It shows the driver's status as a circle in that status's colour
 * and turns its own touches into DriverEvent calls: a tap, a double tap, a drag and its release.
 */
public class DriverControllerView extends FrameLayout {

    /**
     * The host's side: updatePosition gets whole-pixel deltas, updateLayout gets an absolute left
     * x and the raw y of the release, and stopListen comes once the view leaves its window.
     */
    public interface DriverEvent {
        void singleClick();

        void doubleClick();

        void updatePosition(float dx, float dy);

        void updateLayout(float x, float y);

        void stopListen();
    }

    /**
     * One colour a status: 0 resting, 1 taking orders, 2 on a trip, 3 navigating. All are dark
     * enough for the light status text.
     */
    private static final int[] STATUS_COLORS = {0xFF616161, 0xFF2E7D32, 0xFF1565C0, 0xFFBF360C};

    /**
     * The one drawable used as background, so recolouring it in setCurrentStatus recolours the
     * view.
     */
    private final GradientDrawable circle = new GradientDrawable();
    private final GestureDetector gestureDetector;
    private DriverEvent driverEvent;
    /**
     * Stays -1 until the first setCurrentStatus; an out-of-range status is still stored here.
     */
    private int currentStatus = -1;
    /**
     * The raw screen position that the next move is measured from.
     */
    private float lastX;
    private float lastY;
    /**
     * True from the move that passes the slop until the next down.
     */
    private boolean dragging;

    public DriverControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle.setShape(GradientDrawable.OVAL);
        setBackground(circle);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed waits out the double-tap timeout, so a double tap never
                // also gives a single tap.
                if (driverEvent != null) driverEvent.singleClick();
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // On the second release, so that a second touch that turns into a drag gives none.
                if (e.getActionMasked() == MotionEvent.ACTION_UP && driverEvent != null) driverEvent.doubleClick();
                return true;
            }
        });
    }

    /**
     * A status outside 0 to 3 keeps the colour shown before.
     */
    public void setCurrentStatus(int status) {
        currentStatus = status;
        if (status >= 0 && status < STATUS_COLORS.length) {
            circle.setColor(STATUS_COLORS[status]);
        }
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setDriverEventCallback(DriverEvent driverEvent) {
        this.driverEvent = driverEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down starts a new gesture as a possible tap and, falling through the switch, records
        // its start point at the end of this method.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) dragging = false;
        // While dragging the detector is not fed, so it sees nothing until the next down.
        if (!dragging) gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (!dragging) {
                    // Moves within the touch slop still count as a tap, so they are added up first.
                    if (Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        return true;
                    }
                    // A drag gives no tap: the detector sees no more of this gesture.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    gestureDetector.onTouchEvent(cancel);
                    cancel.recycle();
                    dragging = true;
                }
                // The window moves by whole pixels; the rest is kept for the next move.
                lastX += (int) dx;
                lastY += (int) dy;
                // Example: from lastX 100, a raw x of 103.7 gives dx 3.7; the window moves 3 and
                // lastX becomes 103, so the 0.7 shows up in the next dx. The return below skips
                // the reset at the end.
                if (driverEvent != null) driverEvent.updatePosition((int) dx, (int) dy);
                return true;
            case MotionEvent.ACTION_UP:
                // Released after a drag, the window goes to the nearer side of the screen.
                if (dragging && driverEvent != null) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // Example: on a screen 1080 pixels wide, a release at x 700 is past 540, so
                    // the left edge goes to 1080 minus this view's width, flush right.
                    driverEvent.updateLayout(event.getRawX() < screenWidth / 2f ? 0 : screenWidth - getWidth(), event.getRawY());
                }
                break;
            default:
                break;
        }
        // Reached for down, up and other actions, but not for moves, which return above.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (driverEvent != null) driverEvent.stopListen();
    }
}
