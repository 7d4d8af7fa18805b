/*
 * Password reset request posted to the forgot_password path with the email and app name from its
 * builder; the reply decodes into ForgotPasswordResponse.
 */
package app.network.requests;

import com.cloodon.network.model.response.ForgotPasswordResponse;

/**
 * Asks the backend to send a new password to an account's email.
 */
public class ResetPasswordRequest extends BackendRequest<ForgotPasswordResponse> {

    ResetPasswordRequest(ResetPasswordBuilder b) {
        super("forgot_password", b.body, ForgotPasswordResponse.class, b.listener, b.tag);
    }

    public static class ResetPasswordBuilder extends Builder<ResetPasswordBuilder, ForgotPasswordResponse> {
        /**
         * Calling it again replaces the earlier email.
         */
        public ResetPasswordBuilder setEmail(String email) {
            return put("email", email);
        }

        public ResetPasswordBuilder setAppname(String appname) {
            return put("appname", appname);
        }

        /**
         * An email that was never set is absent from the body.
         */
        public ResetPasswordRequest build() {
            return new ResetPasswordRequest(this);
        }
    }
}
