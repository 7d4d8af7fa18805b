package com.cloodon.network.model.response;

/**
 * The backend's reply to an account deletion.
 */
public class DeleteResponse extends BackendResponse {
    /**
     * Null when the reply carries no msg key.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
