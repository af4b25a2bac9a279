// Stand-in for Google's sign-in screen (play-services-auth): signs in the account the host names
// (system property google.account), granting the scopes asked for on top of those it already
// granted; with no account named, the user cancels.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInActivity extends Activity {
    public static final String ACCOUNT_PROPERTY = "google.account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty(ACCOUNT_PROPERTY, "");
        if (email.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Set<String> scopes = new HashSet<>(getIntent().getStringArrayListExtra(GoogleSignIn.SCOPES));
            if (email.equals(GoogleSignIn.store(this).getString(GoogleSignIn.EMAIL, null))) {
                scopes.addAll(GoogleSignIn.store(this).getStringSet(GoogleSignIn.SCOPES, new HashSet<>()));
            }
            GoogleSignIn.store(this).edit().putString(GoogleSignIn.EMAIL, email).putStringSet(GoogleSignIn.SCOPES, scopes).apply();
            setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EMAIL, email)
                    .putStringArrayListExtra(GoogleSignIn.SCOPES, new ArrayList<>(scopes)));
        }
        finish();
    }
}
