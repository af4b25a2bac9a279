// Stand-in for Google sign-in's account (play-services-auth): the email the user signed in with
// (also its id here) and the scopes granted to the app.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String email;
    private final Set<Scope> grantedScopes = new HashSet<>();

    GoogleSignInAccount(String email, Collection<String> scopeUris) {
        this.email = email;
        for (String uri : scopeUris) grantedScopes.add(new Scope(uri));
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return email;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
