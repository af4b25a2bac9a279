// Stand-in for Google sign-in (play-services-auth's GoogleSignIn: Google's sign-in service cannot
// run on the JVM). The signed-in account (its email and the scopes it granted) is kept in the
// app's preferences; GoogleSignInActivity stands in for Google's sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public final class GoogleSignIn {
    static final String EMAIL = "email";
    static final String SCOPES = "scopes";

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences store = store(context);
        String email = store.getString(EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email, store.getStringSet(SCOPES, new HashSet<>()));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }

    /** The signed-in account, or one with no identity while nobody is signed in. */
    public static GoogleSignInAccount getAccountForScopes(Context context, Scope scope, Scope... scopes) {
        GoogleSignInAccount account = getLastSignedInAccount(context);
        return account != null ? account : new GoogleSignInAccount(null, new HashSet<>());
    }

    /** Asks for the scopes on the sign-in screen; its answer comes to the activity's onActivityResult. */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, Scope... scopes) {
        activity.startActivityForResult(signInIntent(activity, Arrays.asList(scopes)), requestCode);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The account the sign-in screen answered with; without one, the user cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EMAIL) == null) return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EMAIL), data.getStringArrayListExtra(SCOPES)));
    }

    static Intent signInIntent(Context context, Collection<Scope> scopes) {
        ArrayList<String> uris = new ArrayList<>();
        for (Scope scope : scopes) uris.add(scope.getScopeUri());
        return new Intent(context, GoogleSignInActivity.class).putStringArrayListExtra(SCOPES, uris);
    }

    static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
