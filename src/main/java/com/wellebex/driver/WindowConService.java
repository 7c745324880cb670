/*
 * Shows a draggable floating control over other apps that reflects a numeric status taken from the
 * "status" extra of each start request. The first request inflates the view and adds it to the
 * WindowManager; later requests only pass the new status on. A tap opens an activity, a double tap
 * sends a "work" call over MainActivity's method channel, and an endless animator swaps the hint
 * texts in desc. Binding hands out the service itself.
 */
package com.wellebex.driver;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.wellebex.driver.navi.NaviGuideActivity;

public class WindowConService extends Service {

    private static final String TAG = "WindowAccessibilityService";

    /**
     * Built once and kept across overlays. The drag callbacks change its x and y and push them
     * back with updateViewLayout.
     */
    WindowManager.LayoutParams layoutParam;

    private WindowManager windowManager;

    private View view;

    private ValueAnimator valueAnimator;

    private TextSwitcher textSwitcher;

    /**
     * Index into desc of the text shown now. It wraps to 0 past the last entry and is kept when
     * the overlay is rebuilt.
     */
    private int currentIndex = 0;

    /**
     * Two hint texts each for statuses 0 to 3. Any other status leaves the previous array in
     * place, or null before the first known status.
     */
    private String[] desc;

    /**
     * Non-null only while an overlay has been added; mInitWindowManager uses it to tell a first
     * call from an update.
     */
    private DriverControllerView driverControllerView;

    private int status;

    /**
     * Builds the overlay on the first call that adds it; later calls only pass the new status to
     * the existing view. onStartCommand updates desc before calling this, and the running animator
     * reads that field, so new texts appear on its next repeat.
     */
    public void mInitWindowManager(int status) {
        if (driverControllerView != null) {
            driverControllerView.setCurrentStatus(status);
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        if (layoutParam == null) {
            layoutParam = new WindowManager.LayoutParams();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 and later accept only TYPE_APPLICATION_OVERLAY for windows drawn
                // over other apps; older versions use TYPE_PHONE.
                layoutParam.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParam.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

            layoutParam.windowAnimations = android.R.style.Animation_Activity;

            // The window takes no key focus and lets touches outside it reach the app behind, so
            // it does not block the rest of the screen.
            layoutParam.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParam.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParam.format = PixelFormat.TRANSPARENT;

            layoutParam.gravity = Gravity.LEFT;
        }

        view = LayoutInflater.from(this).inflate(R.layout.window_driver_controller, null);

        driverControllerView = view.findViewById(R.id.driverControllerView);

        driverControllerView.setDriverEventCallback(new DriverControllerView.DriverEvent() {
            @Override
            public void singleClick() {
                try{
                    if (driverControllerView == null) return;
                    Intent intent = new Intent();
                    // Status 3 opens the navigation screen and every other status the main screen.
                    // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity task to
                    // start into.
                    if (driverControllerView.getCurrentStatus() == 3) {
                        intent.setClass(getApplicationContext(), NaviGuideActivity.class);
                    } else {
                        intent.setClass(getApplicationContext(), MainActivity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (Exception e){

                }
            }

            @Override
            public void updatePosition(float px, float py) {
                // The view sends whole pixels and keeps the rest, so no fraction is lost here.
                layoutParam.x += px;
                layoutParam.y += py;
                windowManager.updateViewLayout(view, layoutParam);
            }

            @Override
            public void doubleClick() {
                if (driverControllerView == null) return;
                try{
                    // In status 0 a double tap sends 1, and in status 1 it sends 0, toggling
                    // between the two. Status 2 sends 2, and status 3 sends nothing.
                    if (driverControllerView.getCurrentStatus() == 0) {
                        MainActivity.getMethodChannel().invokeMethod("work", 1);
                    } else if (driverControllerView.getCurrentStatus() == 1) {
                        MainActivity.getMethodChannel().invokeMethod("work", 0);
                    } else if (driverControllerView.getCurrentStatus() == 2) {
                        MainActivity.getMethodChannel().invokeMethod("work", 2);
                    }
                }catch (Exception e){
                    Log.e(TAG, "work not sent", e);

                }
            }

            @Override
            public void updateLayout(float px, float py) {
                // Sets only the horizontal position, leaving y where dragging left it.
                layoutParam.x = (int) px;
                windowManager.updateViewLayout(view, layoutParam);
            }

            @Override
            public void stopListen(){
            }
        });

        driverControllerView.setCurrentStatus(status);

        try {
            // Fails without overlay permission. Then no window appears, and the view is dropped so
            // that a later start, once permission is given, adds a new one.
            windowManager.addView(view, layoutParam);
        } catch (Exception e) {
            driverControllerView = null;
            return;
        }

        textSwitcher = view.findViewById(R.id.textSwitcher);
        textSwitcher.setFactory(() -> {
            final TextView textView = new TextView(this.view.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(10);
            textView.setTextColor(Color.parseColor("#F2F2F2"));
            return textView;
        });

        // 空闲
        if (status == 0) {
            desc = new String[]{"点击回首页", "双击听单"};
        } else if (status == 1) {
            desc = new String[]{"点击回首页", "双击休息"};
        } else if (status == 2 || status == 3) {
            desc = new String[]{"点击返回", "进行中"};
        }
        if (desc != null) {
            textSwitcher.setText(desc[currentIndex]);
            textSwitcher.setInAnimation(view.getContext(), R.anim.in_animation);
            textSwitcher.setOutAnimation(view.getContext(), R.anim.out_animation);
            // The values 0 to 10 are never read. The animator serves only as a 3000 ms timer whose
            // repeats drive the text change.
            valueAnimator = ValueAnimator.ofFloat(0, 10);
            valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (desc == null) {
                        if (valueAnimator != null) valueAnimator.cancel();
                        return;
                    }
                    currentIndex++;

                    // With two texts, index 1 becomes 2, which is past the end and wraps to 0, so
                    // the hints alternate every three seconds.
                    if (currentIndex > desc.length - 1) {
                        currentIndex = 0;
                    }
                    textSwitcher.setText(desc[currentIndex % desc.length]);
                }
            });
            valueAnimator.setDuration(3000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.start();
        } else {
            // There are no texts for an unknown status, so any earlier animator is stopped.
            if (valueAnimator != null) valueAnimator.cancel();
        }
    }

    /**
     * Cancels and drops the animator, then removes the view. Errors from removeView, such as when
     * no view was added or windowManager is still null, are ignored. The finally block clears
     * driverControllerView so the next mInitWindowManager builds a new overlay.
     */
    public void mRemoveWindowManager() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllListeners();
            valueAnimator = null;
        }
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
        } finally {
            driverControllerView = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra counts as status 0, and a null intent from a sticky restart changes
            // nothing.
            status = intent.getIntExtra("status", 0);
            // 空闲
            if (status == 0) {
                desc = new String[]{"点击回首页", "双击听单"};
            } else if (status == 1) {
                desc = new String[]{"点击回首页", "双击休息"};
            } else if (status == 2 || status == 3) {
                desc = new String[]{"点击返回", "进行中"};
            }
            mInitWindowManager(status);
        }
        return START_STICKY;
    }

    /**
     * Lets a bound client get this instance and call mInitWindowManager or mRemoveWindowManager
     * directly.
     */
    public class WindowBinder extends Binder {
        public WindowConService getService() {
            return WindowConService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new WindowBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRemoveWindowManager();
    }
}
