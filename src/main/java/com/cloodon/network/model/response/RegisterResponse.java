package com.cloodon.network.model.response;

/**
 * The backend's reply to a sign up: the new account's session.
 */
public class RegisterResponse extends BackendResponse {
    /**
     * Null when the reply carries no session_id key.
     */
    private String session_id;

    public String getSession_id() {
        return session_id;
    }
}
