/*
 * Builds the ongoing, silent notification a foreground service shows, with a caller-chosen
 * channel, title and text, and creates the channel first on Android 8.0 and later.
 * getAppProcessName supplies the package name used to find the launch activity that a tap opens.
 */
package com.wellebex.driver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.List;

public class NotificationHelper {

    private static final String TAG = "NotificationHelper";

    // 创建前台服务使用的Notification
    public static Notification createForegroundNotification(Context context, String notificationChannelId, String channelName, String contentTitle,String contentText) {
        // 获取NotificationManager对象
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 对于Android 8.0及以上版本，需要创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating a channel with an existing ID does not reset the importance or sound the
            // user has set; only the name can be updated, so this can run on every build.
            NotificationChannel channel = new NotificationChannel(notificationChannelId, channelName, NotificationManager.IMPORTANCE_HIGH);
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

        // The builder must use the same channel ID as the channel above. Null sound and vibration
        // keep versions before 8.0 silent too. FLAG_IMMUTABLE is required for pending intents in
        // apps targeting Android 12.
        Notification notification = new NotificationCompat.Builder(context, notificationChannelId)
                .setSmallIcon(R.mipmap.lg_launcher) // 设置通知图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher))
                .setSound(null)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setWhen(System.currentTimeMillis()) // 设置通知显示时间
                .setContentIntent(PendingIntent.getActivity(context, 1, context.getPackageManager().getLaunchIntentForPackage(getAppProcessName(context)), PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true)
                .setVibrate(null)
                .build();
        return notification;
    }

    /**
     * Matches this process's pid against ActivityManager's running-process list and returns that
     * entry's name, or an empty string when none matches. In the app's default process this name
     * equals the package name.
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


}
