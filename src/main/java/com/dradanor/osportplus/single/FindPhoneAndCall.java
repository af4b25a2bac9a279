/*
 * Rings the device with a looping alarm tone taken from the app's assets and a repeating
 * vibration, and can also put the ringer into silent mode for one minute. The tone plays on the
 * alarm stream at a fixed volume index. One shared instance holds at most one MediaPlayer and one
 * Vibrator, because every start path first calls stopRingAndVib, which releases both and sets them
 * to null. initAudioAsset must run before either apply method, because both read
 * mRingtoneDescriptor. Once playback starts, mAudioListener pauses, resumes or stops it as audio
 * focus changes.
 */
package com.dradanor.osportplus.single;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dradanor.osportplus.utils.KUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class FindPhoneAndCall {

    private static final boolean DBG = true;
    private static final String TAG = "FindPhoneAndCall";

    /**
     * Path inside the APK assets folder; initAudioAsset opens it.
     */
    private static final String RINGTONE_NAME = "music/Alarm_Beep_03.ogg";
    /**
     * Absolute volume index for STREAM_ALARM, not a percentage, so how loud it is depends on the
     * device's maximum index for that stream.
     */
    private static final int RING_TONE_VOLUMN = 10;

    private TelephonyManager telephonyManager;
    private AudioManager audioManager;

    private MediaPlayer mMediaPlayer = null;
    private Vibrator mVibrator = null;

    private static FindPhoneAndCall instance;
    private Context mContext;
    /**
     * Opened by initAudioAsset, read by both apply methods and closed by close.
     */
    private AssetFileDescriptor mRingtoneDescriptor = null;

    private static final long[] VIBRATE_PATTERN = {500, 500}; // 等待500ms，震动500ms，循环重复

    /**
     * Only the first context passed to getInstance is stored; it is used for every system service
     * and asset lookup for the life of the instance.
     */
    private FindPhoneAndCall(Context context) {
        mContext = context;
        init();
    }

    /**
     * 单例模式 初始化 防止多次创建相同对象占用空间
     */
    public static FindPhoneAndCall getInstance(Context context) {
        // The context argument matters only on the call that creates the instance; later calls
        // return the existing object and ignore their argument.
        if (instance == null) {
            synchronized (FindPhoneAndCall.class) {
                if (instance == null) {
                    instance = new FindPhoneAndCall(context);
                }
            }
        }
        return instance;
    }

    private void init() {
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // setSilent uses this cached manager, while the playback methods fetch their own
        // AudioManager each time.
        audioManager=(AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * Null checks make repeated calls harmless, which matters because the timers, the completion
     * and error listeners and the focus listener can all call this for the same ring. Focus is
     * abandoned with the same listener object that requested it, and the player is released before
     * being set to null so findPhoneApplyRing sees no active player.
     */
    private void stopRingAndVib() {
        if (DBG) Log.d(TAG, "stopRingAndVib");
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();

            AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(mAudioListener);//停止播放音乐的同时，释放音频焦点

            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * Keeps the player paused but alive so replayRingAndVib can resume it. The vibrator is
     * dropped, because replay fetches a new one.
     */
    private void pauseRingAndVib() {
        if (DBG) Log.d(TAG, "pauseRingAndVib");
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }

        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }
    /**
     * Starts the vibration again even when no player exists, for example after stopRingAndVib has
     * already run.
     */
    private void replayRingAndVib() {
        if (DBG) Log.d(TAG, "replayRingAndVib");
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }

        mVibrator = (Vibrator) mContext.getSystemService(mContext.VIBRATOR_SERVICE);
        mVibrator.vibrate(VIBRATE_PATTERN, 0); // 震动
    }

    public void applyRingAndVib() {
        // Clears any earlier player and vibration so a second call does not leave two of them
        // running.
        stopRingAndVib();

        boolean ringToneEnabler = true;
        boolean vibEnabler = true;
        if (DBG) Log.d(TAG, "applyRingAndVib: ringToneEnabler:" + ringToneEnabler + ", vibEnabler:" + vibEnabler);

            mMediaPlayer = new MediaPlayer();
            try {
                // The start offset and length are needed because an asset descriptor points into
                // the APK file, not at a standalone file.
                mMediaPlayer.setDataSource(mRingtoneDescriptor.getFileDescriptor(), mRingtoneDescriptor.getStartOffset(),
                        mRingtoneDescriptor.getLength());

                // With looping on, normal playback never reaches the end, so the sound stops only
                // through stopRingAndVib.
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopRingAndVib();
                    }
                });


                AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                // Flag 0 changes the system alarm volume without showing the volume UI; nothing
                // here restores the earlier level afterwards.
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, RING_TONE_VOLUMN, 0); // 设置音量大小

                // The stream type must be set before prepare for MediaPlayer to use the alarm
                // stream.
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (DBG) Log.d(TAG, "Media Player onError:" + what);
                        stopRingAndVib();
                        // Returning false makes MediaPlayer also call the completion listener,
                        // which then calls stopRingAndVib again on the now null player without
                        // effect.
                        return false;
                    }
                });

                mMediaPlayer.prepare();
//                注册监听音频焦点
                audioManager.requestAudioFocus(mAudioListener,AudioManager.STREAM_ALARM,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // Audio focus is requested as a transient gain before start, so focus changes from
                // then on reach mAudioListener.
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                Log.e(TAG, "Media Player IllegalStateException");
                e.printStackTrace();
                // On failure the player is released and set to null, but execution continues, so
                // the phone still vibrates without sound.
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (IOException e) {
                Log.e(TAG, "Media Player IOException");
                e.printStackTrace();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            mVibrator = (Vibrator) mContext.getSystemService(mContext.VIBRATOR_SERVICE);
            mVibrator.vibrate(VIBRATE_PATTERN, 0); // 震动

        // 设置10秒自动停止震动播放和铃声
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // new Handler() binds to the calling thread's Looper, so applyRingAndVib needs a
                // Looper thread. After 10 000 ms everything stops, even if it was already stopped.
                stopRingAndVib();
            }
        }, 10 * 1000);
    }

   /**
    * "0" stops and "1" starts; any other value does nothing. Unlike applyRingAndVib it does not
    * schedule an automatic stop.
    */
   public void applyRingAndVibMTK(String state) {
        // Calls equals on state, so a null state throws.
        if(state.equals("0")){
            //关闭
            stopRingAndVib();
        }else if(state.equals("1")){
            //启动
            stopRingAndVib();
            boolean ringToneEnabler = true;
            boolean vibEnabler = true;
            if (DBG) Log.d(TAG, "applyRingAndVib: ringToneEnabler:" + ringToneEnabler + ", vibEnabler:" + vibEnabler);

            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(mRingtoneDescriptor.getFileDescriptor(), mRingtoneDescriptor.getStartOffset(),
                        mRingtoneDescriptor.getLength());

                mMediaPlayer.setLooping(true);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopRingAndVib();
                    }
                });


                AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, RING_TONE_VOLUMN, 0); // 设置音量大小

                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (DBG) Log.d(TAG, "Media Player onError:" + what);
                        stopRingAndVib();
                        return false;
                    }
                });

                mMediaPlayer.prepare();
//                注册监听音频焦点
                audioManager.requestAudioFocus(mAudioListener,AudioManager.STREAM_ALARM,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                Log.e(TAG, "Media Player IllegalStateException");
                e.printStackTrace();
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (IOException e) {
                Log.e(TAG, "Media Player IOException");
                e.printStackTrace();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            // With no delayed stop here, vibration and sound go on until a "0" call, a player
            // error or a focus change stops them.
            mVibrator = (Vibrator) mContext.getSystemService(mContext.VIBRATOR_SERVICE);
            mVibrator.vibrate(VIBRATE_PATTERN, 0); // 震动

        }

    }

    /**
     * If openFd throws, the descriptor keeps its earlier value, which is null on a fresh instance.
     */
    public void initAudioAsset(){
        AssetManager assetManager = mContext.getAssets();
        try {
            mRingtoneDescriptor = assetManager.openFd(RINGTONE_NAME );
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * After this, initAudioAsset must run again before the next apply call.
     */
    public void close(){
        try {
            mRingtoneDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setEndCall(){
        KUtils.Companion.endCall();
    }

    /**
     * 设置静音状态情景模式
     */
    public void setSilent() {

        // Ringer mode goes to silent now and is set back to NORMAL after 60 000 ms, whatever mode
        // it was in before. Each call creates its own Timer thread.
        if(audioManager != null) {
            setAudioManagerMode(audioManager, AudioManager.RINGER_MODE_SILENT);
            if (DBG) Log.d(TAG, "RINGING 已被静音");
        }
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if(audioManager != null) {
                    setAudioManagerMode(audioManager, AudioManager.RINGER_MODE_NORMAL);
                    if (DBG) Log.d(TAG, "RINGING 取消静音");
                    if(timer != null) {
                        // Cancelling the Timer ends its background thread once the single task has
                        // run.
                        timer.cancel();
                    }
                }
            }
        };
        timer.schedule(task, 1 * 60 * 1000);
    }

    private void setAudioManagerMode(AudioManager audioManager, int mode){
        audioManager.setRingerMode(mode);
        int currentMusicVolume =  audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }

    /**
     * Works as a toggle. A call made while the tone is playing stops it; otherwise the ring starts
     * with an extra 5 s stop. For example, a start at t=0 stops at 5 s, and the 10 s stop from
     * applyRingAndVib then does nothing.
     */
    public void findPhoneApplyRing(){
        if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
            stopRingAndVib();
        }else{
            applyRingAndVib();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checks isPlaying, so a player paused by focus loss is left for the 10 s
                    // stop.
                    if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()) {
                        stopRingAndVib();
                    }
                }
            },5*1000);
        }

    }

    /**
     * This same object must be passed to both requestAudioFocus and abandonAudioFocus so the
     * request can be matched and released.
     */
    AudioManager.OnAudioFocusChangeListener mAudioListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG,"onAudioFocusChange:"+focusChange);
            switch(focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    //恢复播放
                    replayRingAndVib();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    //暂停播放
                    pauseRingAndVib();
                    break;
                // A GAIN_TRANSIENT delivered here ends the ring instead of resuming it; other
                // codes, such as LOSS_TRANSIENT_CAN_DUCK, are ignored.
                case AudioManager.AUDIOFOCUS_NONE:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    stopRingAndVib();
                    break;
                default:
                    break;
            }
        }
    };
}
