package com.dradanor.orunningplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The host's part for what reaches the phone from outside: another app's notification handed to
 * the app's notification listener, a text message as the SMS_RECEIVED broadcast, a ringing call
 * on the phone's call state, and a track playing in a music app's media session.
 */
public final class PhoneHost {
    private PhoneHost() {
    }

    /** App [pkg] posts a notification (tag, title, text), as Android hands it to the listener. */
    public static void notification(NotificationListenerService listener, String pkg, String tag, String title, String text) {
        Notification n = new Notification.Builder(listener, "messages").setContentTitle(title).setContentText(text).build();
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, tag, 10123, 0, n, Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    /** A text message from [number]: one SMS-DELIVER PDU (UCS-2 text) a part, all in one SMS_RECEIVED broadcast. */
    public static void sms(Context context, String number, String... parts) {
        byte[][] pdus = new byte[parts.length][];
        for (int part = 0; part < parts.length; part++) {
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            String digits = number.replace("+", "");
            pdu.write(0); // no service centre address
            pdu.write(0x04); // SMS-DELIVER
            pdu.write(digits.length());
            pdu.write(number.startsWith("+") ? 0x91 : 0x81);
            for (int i = 0; i < digits.length(); i += 2) {
                pdu.write((i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF) << 4 | digits.charAt(i) - '0');
            }
            pdu.write(0); // protocol
            pdu.write(0x08); // UCS-2
            pdu.write(new byte[] {0x42, 0x50, 0x10, 0x21, 0, 0, 0}, 0, 7); // sent 2024-05-01 12:00:00
            byte[] body = parts[part].getBytes(StandardCharsets.UTF_16BE);
            pdu.write(body.length);
            pdu.write(body, 0, body.length);
            pdus[part] = pdu.toByteArray();
        }
        context.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", pdus).putExtra("format", "3gpp"));
    }

    /** A call from [number] rings, then ends. */
    public static void call(Context context, String number) {
        TelephonyManager phone = context.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    /** A music app's session becomes active and plays [title] by [artist]. */
    public static void music(Context context, String title, String artist) {
        MediaController player = new MediaController(context, new MediaSession(context, "player").getSessionToken());
        shadowOf(context.getSystemService(MediaSessionManager.class)).addController(player);
        shadowOf(player).executeOnMetadataChanged(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, title).putString(MediaMetadata.METADATA_KEY_ARTIST, artist).build());
    }
}
