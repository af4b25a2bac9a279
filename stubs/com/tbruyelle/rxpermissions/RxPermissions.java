// Stand-in for RxPermissions 0.7 (com.tbruyelle.rxpermissions, not served): answers each asked
// permission from the platform's permission state when subscribed; it shows no request dialog.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import rx.Observable;

public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> Observable.from(permissions).map(name ->
                new Permission(name, context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED)));
    }
}
