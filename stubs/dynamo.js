// Stand-in for DynamoDB (not to be had here): the npm package dynalite, in memory on loopback,
// with the app's table created at start. Usage: node dynamo.js PORT
const dynalite = require('dynalite');

const port = Number(process.argv[2] || 8086);
const server = dynalite({ createTableMs: 0, deleteTableMs: 0, updateTableMs: 0 });

server.listen(port, '127.0.0.1', async () => {
  const response = await fetch(`http://127.0.0.1:${port}/`, {
    method: 'POST',
    headers: {
      'Content-Type': 'application/x-amz-json-1.0',
      'X-Amz-Target': 'DynamoDB_20120810.CreateTable',
      // dynalite checks that a request is signed, not the signature itself
      Authorization: 'AWS4-HMAC-SHA256 Credential=local/20200101/us-east-1/dynamodb/aws4_request, SignedHeaders=host, Signature=0',
      'X-Amz-Date': '20200101T000000Z',
    },
    // Sursadhanatable's hash key (timestamp) and range key (user_id).
    body: JSON.stringify({
      TableName: 'SMATelvoVexAppData',
      AttributeDefinitions: [{ AttributeName: 'timestamp', AttributeType: 'S' }, { AttributeName: 'user_id', AttributeType: 'S' }],
      KeySchema: [{ AttributeName: 'timestamp', KeyType: 'HASH' }, { AttributeName: 'user_id', KeyType: 'RANGE' }],
      ProvisionedThroughput: { ReadCapacityUnits: 5, WriteCapacityUnits: 5 },
    }),
  });
  if (!response.ok) {
    console.error(await response.text());
    process.exit(1);
  }
  console.log(`dynamo ready on ${port}`);
});
