/*
 * Sign-up request posted to the register path: the builder adds username, first name, password and
 * app name to the JSON body, and the reply decodes into RegisterResponse.
 */
package app.network.requests;

import com.cloodon.network.model.response.RegisterResponse;

/**
 * Creates an account.
 */
public class RegisterVolleyRequest extends BackendRequest<RegisterResponse> {

    RegisterVolleyRequest(RegisterBuilder b) {
        super("register", b.body, RegisterResponse.class, b.listener, b.tag);
    }

    public static class RegisterBuilder extends Builder<RegisterBuilder, RegisterResponse> {
        public RegisterBuilder setUsername(String username) {
            return put("username", username);
        }

        public RegisterBuilder setFirstName(String firstName) {
            // The setter's name differs from the body key, which is first_name.
            return put("first_name", firstName);
        }

        public RegisterBuilder setPassword(String password) {
            return put("password", password);
        }

        public RegisterBuilder setAppname(String appname) {
            return put("appname", appname);
        }

        /**
         * Fields never set are left out of the body; calling a setter twice keeps the last value,
         * since JSONObject.put replaces it.
         */
        public RegisterVolleyRequest build() {
            return new RegisterVolleyRequest(this);
        }
    }
}
