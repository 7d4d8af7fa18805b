/*
 * Moves Sursadhanatable score records between DynamoDB and local storage, using a client from the
 * injected DynamoClientProvider, which also handles service errors. A download scans for one
 * user's rows and marks each as uploaded locally; an upload saves one record remotely and marks it
 * uploaded only after that succeeds. Each call builds its own DynamoDBMapper, so the provider is
 * the only state kept.
 */
package app.sync;

import android.util.Log;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedList;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ComparisonOperator;
import com.amazonaws.services.dynamodbv2.model.Condition;
import com.telvovex.dynomoodb.Sursadhanatable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DynamoSyncManager {

    DynamoClientProvider client;

    public DynamoSyncManager(DynamoClientProvider dynamoClientProvider) {
        this.client = dynamoClientProvider;
    }


    /**
     * Returns null when the service reports an error, otherwise a list that is empty when nothing
     * matches; a record whose local save fails still stays in the list.
     */
    public List fetchUserScores(String currentUser){
        // Get DynamoDB client
        AmazonDynamoDBClient dynamoDBClient = client.getClient();
        DynamoDBMapper dynamoDBMapper = new DynamoDBMapper(dynamoDBClient);


        // A scan reads the whole table and filters by user_id afterwards, so its cost grows with
        // table size rather than with the user's row count.
        DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();

        // Filter by user id
        Condition condition = new Condition()
                .withComparisonOperator(ComparisonOperator.EQ)
                .withAttributeValueList(new AttributeValue().withS(currentUser));
        scanExpression.addFilterCondition("user_id",
                condition);
        List list = null;
        try{
            PaginatedList<Sursadhanatable> result = dynamoDBMapper.scan(Sursadhanatable.class, scanExpression);
            list = new ArrayList();
            // Iterating the paginated result can fetch further pages from the service, so a
            // service error here is also caught below.
            Iterator i = result.iterator();
            while (i.hasNext()) {
                Sursadhanatable next = (Sursadhanatable) i.next();
                try {
                    list.add(next);
                    next.setUploaded(true);
                    next.save();
                    Log.d("", "saved == " + next.toString());
                } catch (Exception e) {
                    Log.d("", "", e);
                }
            }
        } catch (AmazonServiceException ex) {
            client.handleError(ex);
            return null;
        }
        return list;
    }

    public void uploadScore(Sursadhanatable
                                    scoreToBeUploaded) {
        // Get DynamoDB client
        AmazonDynamoDBClient dynamoDBClient = client.getClient();
        DynamoDBMapper dynamoDBMapper = new DynamoDBMapper(dynamoDBClient);
        try {
            // Save score
            Log.e("DynamoDBManager", "Users inserting "+scoreToBeUploaded.toString());
            // Remote save comes first: if it throws, the local uploaded flag stays unset and the
            // record still matches the uploaded != 1 query in TelvovexQueries.findUnuploaded.
            dynamoDBMapper.save(scoreToBeUploaded);
            scoreToBeUploaded.setUploaded(true);
            scoreToBeUploaded.save();
            Log.e("DynamoDBManager", "Users inserted");
        } catch (AmazonServiceException ex) {
            Log.e("DynamoDBManager", "Error inserting users");
            client.handleError(ex);
        } catch (Exception e) {
            Log.e("DynamoDBManager", "Error inserting users", e);
        }
    }



}
