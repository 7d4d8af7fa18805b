/*
 * Creates one DynamoDB client per instance from three string resources (access key, secret key and
 * endpoint) and returns that same client to every caller. handleError writes a service error's
 * code and message to the log along with its stack trace.
 */
package app.sync;

import android.content.Context;
import android.util.Log;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.telvovex.R;

/**
 * Builds the DynamoDB client from the app's settings (endpoint and credentials) and reports the
 * service's errors.
 */
public class DynamoClientProvider {
    private final AmazonDynamoDBClient client;

    public DynamoClientProvider(Context context) {
        client = new AmazonDynamoDBClient(new BasicAWSCredentials(context.getString(R.string.dynamodb_access_key),
                context.getString(R.string.dynamodb_secret_key)));
        // setEndpoint replaces the SDK's default endpoint, so every request from this client goes
        // to the configured host.
        client.setEndpoint(context.getString(R.string.dynamodb_endpoint));
    }

    public AmazonDynamoDBClient getClient() {
        return client;
    }

    public void handleError(AmazonServiceException e) {
        Log.e("DynamoClientProvider", "DynamoDB refused the request: " + e.getErrorCode() + " " + e.getErrorMessage(), e);
    }
}
