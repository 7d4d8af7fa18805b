package com.cloodon.network.model.response;

/**
 * The backend's reply to a log in: the account and its new session.
 */
public class LoginResponse extends BackendResponse {
    private String name;
    private String email;
    /**
     * The session id that requests such as DeleteAccountRequest later send back as session_id.
     */
    private String session_id;
    private String usertype;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getUsertype() {
        return usertype;
    }
}
