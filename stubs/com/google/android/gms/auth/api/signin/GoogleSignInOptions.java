// Stand-in for Google sign-in (sign-in is not rebuilt): the options a sign-in asks for, kept by no one.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestId() {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        /**
         * This stub drops every request above, while Google sign-in keeps them in the options it
         * builds.
         */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
