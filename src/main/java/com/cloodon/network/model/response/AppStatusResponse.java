package com.cloodon.network.model.response;

/**
 * The backend's reply on the app's status.
 */
public class AppStatusResponse extends BackendResponse {
}
