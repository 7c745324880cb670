/*
 * Keeps the app running in the background as a foreground service. Creating the service posts an
 * ongoing, silent notification through startForeground, starts looping a bundled audio track, and
 * takes a timed partial wake lock. onDestroy undoes all three. The static serviceIsLive flag lets
 * other code see whether a start request has arrived since the last destroy.
 */
package com.wellebex.driver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.util.List;

public class ForegroundService extends Service {

    private static final int NOTIFICATION_ID = 1000;

    /**
     * Set only when onStartCommand gets a non-null intent and cleared in onDestroy, so a sticky
     * restart with a null intent leaves it false.
     */
    public static boolean serviceIsLive = false;

    private static final String TAG = ForegroundService.class.getSimpleName();

    // 创建前台服务使用的Notification
    private Notification createForegroundNotification() {
        // 获取NotificationManager对象
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = getApplicationContext().getResources().getString(R.string.app_name);
        // 对于Android 8.0及以上版本，需要创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance, but sound and vibration are switched off below so the ongoing
            // notice stays silent. The builder further down must use this same channel ID, or on
            // Android 8.0 and later the notification has no channel.
            NotificationChannel channel = new NotificationChannel("notification_channel_id_01", appName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.setShowBadge(true);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.setVibrationPattern(null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Null sound and vibration keep versions before 8.0 silent too, where channel settings do
        // not apply, and setOngoing stops the user from swiping it away. Tapping it opens the
        // launch activity of the package named by getAppProcessName.
        Notification notification = new NotificationCompat.Builder(this, "notification_channel_id_01")
                .setSmallIcon(R.mipmap.lg_launcher) // 设置通知图标
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.lg_launcher))
                .setSound(null)
                .setContentTitle(appName)
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis()) // 设置通知显示时间
                .setContentIntent(PendingIntent.getActivity(this, 1, getPackageManager().getLaunchIntentForPackage(getAppProcessName(this)), PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true)
                .setVibrate(null)
                .build();
        return notification;
    }

    /**
     * Matches this process's pid against ActivityManager's running-process list and returns an
     * empty string when none matches. In the app's default process the name equals the package
     * name, which is what the notification's launch-intent lookup needs.
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }

    // 播放音乐
    private MediaPlayer mediaPlayer;

    // wake lock
    private PowerManager.WakeLock wakeLock;

    private void initPowerManager() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
            // The lock frees itself after 12 × 60 × 60 × 1000 = 43,200,000 ms even if onDestroy
            // never runs, which is why onDestroy checks isHeld before releasing.
            wakeLock.acquire(12 * 60 * 60 * 1000L /*12 hour*/);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ForegroundService initPowerManager error:" + e);
        }
    }

    // 开始音乐
    private void initMediaPlayer() {
        try {
            // prepare() is synchronous, so onCreate waits here until the raw track is ready before
            // the wake lock is taken.
            mediaPlayer = new MediaPlayer();
            // 设置 WakeLock，使得在后台运行时也能够播放音乐
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

            // 构建 Uri 来访问资源目录中的音频文件
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.background);

            // 设置音频文件的 Uri 作为数据源
            mediaPlayer.setDataSource(getApplicationContext(), uri);

            // 准备音乐
            mediaPlayer.prepare();
            // 设置循环播放
            mediaPlayer.setLooping(true);
            // 开始播放
            mediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "ForegroundService error:" + e);
        }
    }

    // 开启前台通知
    private void initNotification() {
        try {
            // Any failure here, for example when the system refuses a foreground start, is only
            // logged and setup continues without a notification.
            startForeground(NOTIFICATION_ID, createForegroundNotification());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ForegroundService initNotification error:" + e);
        }
    }

    /**
     * The notification is posted first, ahead of the blocking media preparation, so the service
     * enters the foreground as early as possible.
     */
    private void init() {
        initNotification();

        initMediaPlayer();

        initPowerManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "ForegroundService onStartCommand");
        // The system passes a null intent when it restarts a sticky service it had killed. In that
        // case the flag is not set and START_STICKY is returned directly.
        if (intent != null){
            serviceIsLive = true;
            return super.onStartCommand(intent, flags, startId);
        }else {
            Log.e("ForegroundService","Received null Intent");
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "ForegroundService onCreate");
        // Setup runs once per instance here rather than in onStartCommand, so repeated start
        // requests create no extra players or wake locks.
        init();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");

        serviceIsLive = false;

        // 停止前台通知
        stopForeground(true);

        // 关闭 media player
        if (mediaPlayer != null) {
            // 停止播放
            mediaPlayer.stop();
            // 释放 MediaPlayer 资源，使其持有的资源可以被垃圾回收
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // 关闭 wake lock
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        // Returning null means the service cannot be bound and runs only through start requests.
        return null;
    }
}
