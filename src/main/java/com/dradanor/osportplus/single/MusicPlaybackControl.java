/*
 * Controls whichever media app handles media-button broadcasts, and steps the music stream volume.
 * Each action sends an ordered ACTION_MEDIA_BUTTON broadcast with a key-down event followed by one
 * with a key-up event, so receivers see a complete press. A single shared instance fixes one
 * uptime timestamp at construction and reuses it as both the down time and the event time of every
 * key event. The volume methods call AudioManager directly instead of sending key events.
 */
package com.dradanor.osportplus.single;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

/**
 * @describe :音乐播放器操作
 */
public class MusicPlaybackControl {

    private static final String TAG = "MusicPlaybackControl";

    private AudioManager audioManager;
    private Context mContext;
    private static MusicPlaybackControl instance;
    /**
     * Set once from SystemClock.uptimeMillis in init and never updated. The guards that require it
     * to be above 0 skip only when init has not set it.
     */
    private long eventtime = 0;

    private MusicPlaybackControl(Context context) {
        mContext = context;
        init();
    }

    /**
     * 单例模式 初始化 防止多次创建相同对象占用空间
     */
    public static MusicPlaybackControl getInstance(Context context) {
        // Only the first caller's context is kept and used for all later broadcasts.
        if (instance == null) {
            synchronized (MusicPlaybackControl.class) {

                if (instance == null) {
                    instance = new MusicPlaybackControl(context);
                }
            }
        }
        return instance;
    }

    private void init() {
        Log.d(TAG, "init: ");
        eventtime = SystemClock.uptimeMillis();
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Chooses PAUSE when any app's music is active and PLAY otherwise, based on isMusicActive for
     * the whole device.
     */
    public void playPauseMusic() {
        if(eventtime <= 0) {
            return;
        }
        Log.d(TAG, "playPauseMusic:   audioManager.isMusicActive() " + audioManager.isMusicActive());
        if (audioManager.isMusicActive()) {
            // 当前正在播放的逻辑
            Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            KeyEvent downEvt = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
            downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvt);
            // The permission argument is null, so any receiver registered for ACTION_MEDIA_BUTTON
            // can receive the event, in priority order.
            mContext.sendOrderedBroadcast(downIntent, null);

            Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            KeyEvent upEvt = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
            upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvt);
            mContext.sendOrderedBroadcast(upIntent, null);
        } else {
            // 暂停播放的逻辑
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            KeyEvent playDownEvt = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, playDownEvt);
            mContext.sendOrderedBroadcast(intent, null);

            Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            KeyEvent upEvt = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_PLAY, 0);
            upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvt);
            mContext.sendOrderedBroadcast(upIntent, null);
        }
    }

    /**
     * Sends MEDIA_CLOSE only when no music is active at that moment.
     */
    public void closeMusic() {
        if(eventtime <= 0) {
            return;
        }
        if(audioManager.isMusicActive()) {
            // 当前有其它app在播放
            return;
        }
        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downEvt = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE, 0);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvt);
        mContext.sendOrderedBroadcast(downIntent, null);

        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upEvt = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_CLOSE, 0);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvt);
        mContext.sendOrderedBroadcast(upIntent, null);
    }

    /**
     * Sends MEDIA_PREVIOUS whether or not music is playing, and leaves it to the receiving player
     * to decide what that means.
     */
    public void lastMusic() {
        if(eventtime <= 0) {
            return;
        }
        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downEvt = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvt);
        mContext.sendOrderedBroadcast(downIntent, null);

        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upEvt = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvt);
        mContext.sendOrderedBroadcast(upIntent, null);
    }

    /**
     * Same down/up pair as lastMusic but with MEDIA_NEXT.
     */
    public void nextMusic() {
        if(eventtime <= 0) {
            return;
        }
        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downEvt = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvt);
        mContext.sendOrderedBroadcast(downIntent, null);

        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upEvt = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_NEXT, 0);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvt);
        mContext.sendOrderedBroadcast(upIntent, null);
    }


    /**
     * Lowers STREAM_MUSIC by one step and shows the system volume panel because of FLAG_SHOW_UI.
     * At the lowest step, AudioManager keeps the volume there.
     */
    public void volumeDown() {
        // 音量 -1
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
    /**
     * Raises STREAM_MUSIC by one step with the volume panel shown; at the maximum step the level
     * stays where it is.
     */
    public void volumeUp() {
        // 音量 +1
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

    }

}
