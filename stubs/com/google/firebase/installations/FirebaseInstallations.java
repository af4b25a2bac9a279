// Stand-in for Firebase Installations (com.google.firebase:firebase-installations): the
// installation id is made on this device once, kept in the app's preferences and handed out
// through a completed Task.
package com.google.firebase.installations;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstallations {
    private static FirebaseInstallations instance;
    private final FirebaseApp app;

    private FirebaseInstallations(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstallations getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseInstallations(app);
        return instance;
    }

    public synchronized Task<String> getId() {
        SharedPreferences prefs = app.getApplicationContext()
                .getSharedPreferences("com.google.firebase.installations", 0);
        String fid = prefs.getString("fid", null);
        if (fid == null) {
            // 16 bytes (128 bits) encode to 22 characters without padding, since 128/6 rounds up
            // to 22, and nothing is registered with Firebase, unlike the library.
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            fid = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            prefs.edit().putString("fid", fid).apply();
        }
        return Tasks.forResult(fid);
    }
}
