// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2, not served): tells whether all
// asked permissions are granted, from the platform's permission state when subscribed; it shows
// no request dialog.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

public class RxPermissions {
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            Context context = fragment.requireContext();
            for (String name : permissions) {
                if (context.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) return false;
            }
            return true;
        });
    }
}
