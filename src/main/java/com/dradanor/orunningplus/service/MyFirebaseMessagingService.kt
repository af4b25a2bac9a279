/*
 * Shows a local notification that opens MainActivity when tapped, for each incoming Firebase
 * message that carries a notification payload. The handler creates the channel on Android 8.0 and
 * later, picks PendingIntent flags by SDK level, and posts the notification with a builder bound
 * to the same channel id.
 */
package com.dradanor.orunningplus.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valbelia.command.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.utils.AppLogger

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        AppLogger.log("收到远程消息：" +message.data)

        // Check if message contains a notification payload.
        val notification = message.notification
        // Data-only messages end here after being logged.
        if (notification != null) {
            val notificationBody = notification.body
            AppLogger.log("Message Notification Body: " + notification.body)


            // 兼容8.0，点击通知后,用NotificationCompat发通知到NotificationManager,跳转的方法
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel id must match the one given to NotificationCompat.Builder below, because
            // on API 26 and later a notification on an unknown channel is not shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "com.dradanor.orunningplus", OSportApplciation.getContext().getString(
                        R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH)
                channel.enableLights(true)
                channel.enableVibration(true)
                //创建通知渠道
                notificationManager!!.createNotificationChannel(channel)
            }



            val intent = Intent(OSportApplciation.getContext(), MainActivity::class.java)
            //FLAG_IMMUTABLE使用方式
            val pendingIntent: PendingIntent
            // Android 12 (API 31) requires an explicit mutability flag, so FLAG_IMMUTABLE is used
            // there; older versions use FLAG_ONE_SHOT, so that PendingIntent can be sent only
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
            }

            // Inside this initializer, notification still means the payload, because the new val
            // is not in scope until it is declared. The fixed id 10102 used for notify makes each
            // message replace the previous one, and auto-cancel removes the notification when it
            // is tapped.
            val notification = NotificationCompat.Builder(this, "com.dradanor.orunningplus")
                .setContentTitle(notification.title) //设置标题

                .setContentText(notificationBody) //消息内容
                .setWhen(System.currentTimeMillis()) //设置通知时间
                .setSmallIcon(com.dradanor.gojiactive.R.mipmap.ic_launcher) //设置小图标
                .setAutoCancel(true)
                .setContentIntent(pendingIntent).build()
            //发送通知
            notificationManager.notify(10102, notification)

        }

    }
}
