package com.cloodon.network.model.response;

/**
 * What every backend reply holds: status 1 for success, 0 for failure with its description.
 */
public class BackendResponse {
    /**
     * Gson fills these by field name; a reply without status leaves 0, read as failure.
     */
    private int status;
    private String error_description;

    public int getStatus() {
        return status;
    }

    public String getError_description() {
        return error_description;
    }
}
