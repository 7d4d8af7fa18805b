package com.cloodon.network.model.response;

/**
 * The backend's reply to a password reset: where the new password went, or why it was not sent.
 */
public class ForgotPasswordResponse extends BackendResponse {
    /**
     * Stays 0 when the reply carries no error_code; the field names must match the JSON keys.
     */
    private int error_code;
    private String msg;
    private String sendto;

    public int getError_code() {
        return error_code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSendto() {
        return sendto;
    }
}
