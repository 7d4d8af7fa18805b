/*
 * Login request posted to the login path: the builder's setters add email, password and app name
 * to the JSON body, and build wraps that body with the listener and tag. The reply decodes into
 * LoginResponse.
 */
package app.network.requests;

import com.cloodon.network.model.response.LoginResponse;

/**
 * Logs in with an email and a password.
 */
public class LoginVolleyRequest extends BackendRequest<LoginResponse> {

    LoginVolleyRequest(LoginBuilder b) {
        super("login", b.body, LoginResponse.class, b.listener, b.tag);
    }

    public static class LoginBuilder extends Builder<LoginBuilder, LoginResponse> {
        public LoginBuilder setEmail(String email) {
            return put("email", email);
        }

        public LoginBuilder setPassword(String password) {
            return put("password", password);
        }

        public LoginBuilder setAppname(String appname) {
            return put("appname", appname);
        }

        /**
         * Fields never set are left out of the body rather than sent empty.
         */
        public LoginVolleyRequest build() {
            return new LoginVolleyRequest(this);
        }
    }
}
