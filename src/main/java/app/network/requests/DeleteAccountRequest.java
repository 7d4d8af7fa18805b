/*
 * Account deletion request: its body holds only the session id, read from preferences when the
 * request is built, and the reply decodes into DeleteResponse.
 */
package app.network.requests;

import com.cloodon.network.model.response.DeleteResponse;

import app.core.PrefsStore;

/**
 * Deletes the account of the stored session.
 */
public class DeleteAccountRequest extends BackendRequest<DeleteResponse> {

    DeleteAccountRequest(DeleteAccountBuilder b) {
        // With no stored session, the id is sent as an empty string.
        super("delete_account", b.put("session_id", PrefsStore.getString("PREF_SESSION_ID", "")).body,
                DeleteResponse.class, b.listener, b.tag);
    }

    public static class DeleteAccountBuilder extends Builder<DeleteAccountBuilder, DeleteResponse> {
        public DeleteAccountRequest build() {
            return new DeleteAccountRequest(this);
        }
    }
}
