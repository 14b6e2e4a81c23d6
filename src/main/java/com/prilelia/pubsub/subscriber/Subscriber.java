/*
 * Reads documents once from a Kafka broker with the low-level SimpleConsumer. The constructor
 * stores its settings, copies the topic list, opens the consumer and starts fetcherThread. That
 * thread sends one fetch request for partition 0 of every topic, closes the consumer, decodes each
 * message payload with DocumentDecoder and passes the whole list to the Trigger. Server address,
 * port and group id are static fields, so each new Subscriber overwrites them for all instances.
 */
package com.prilelia.pubsub.subscriber;

import com.prilelia.pubsub.document.Document;
import com.prilelia.pubsub.document.DocumentDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import kafka.api.FetchRequest;
import kafka.api.FetchRequestBuilder;
import kafka.javaapi.FetchResponse;
import kafka.javaapi.consumer.SimpleConsumer;
import kafka.message.MessageAndOffset;

public class Subscriber {
	public static String zkConnect = "192.168.2.56:2181";
    public static String groupId = "group1";
    public ArrayList<String> topics = new ArrayList<String>();
    public static String kafkaServerURL = "192.168.2.56";
    public static int kafkaServerPort = 9092;
    public static int kafkaProducerBufferSize = 64 * 1024;
    public static int connectionTimeOut = 100000;
    public static int reconnectInterval = 10000;
    public String clientId = "SimpleConsumerClient";
    public Trigger t;
  
	SimpleConsumer consumer;
    
    public Subscriber(String clientId, String groupId, String serverUrl, int serverPort, ArrayList<String> topics, Trigger t){
    	this.t = t;
    	this.clientId = clientId;
    	Subscriber.groupId = groupId;
    	Subscriber.kafkaServerURL = serverUrl;
    	Subscriber.kafkaServerPort = serverPort;
    	this.topics.addAll(topics);
    	consumer = new SimpleConsumer(kafkaServerURL, kafkaServerPort,
                connectionTimeOut, kafkaProducerBufferSize, clientId);
    	// Started last, after clientId, topics and consumer are set, because run reads them on the
    	// new thread.
    	fetcherThread.start();
    }
    
    void addTopic(ArrayList<String> topics){
    }
    
    // Fetches once from partition 0 of every topic and hands the decoded documents to the trigger
    Thread fetcherThread = new Thread(new Runnable() {
    	
		@Override
		public void run() {
			FetchRequestBuilder reqBuilder = new FetchRequestBuilder();
			reqBuilder.clientId(clientId);
			for(int i=0;i<topics.size();i++)
					reqBuilder.addFetch(topics.get(i), 0, 0L, 10000);
			FetchRequest req = reqBuilder.build();
			FetchResponse fetchResponse;
	        fetchResponse = consumer.fetch(req);
	        consumer.close();
	        
	         DocumentDecoder mydecoder = new DocumentDecoder(null);
	        // Error codes are only printed; the code below still reads each topic's message set.
	        if (fetchResponse.hasError()) {
	            for(String topic:topics){
	            		 short code = fetchResponse.errorCode(topic, 0);
	            System.out.println("Error fetching data from the Broker: Reason: " + code);
	            }
	        }
	        
	        ArrayList<Document> docs = new ArrayList<Document>();
	        for(String topic:topics){
	        for (MessageAndOffset messageAndOffset : fetchResponse.messageSet(topic, 0)) {
	            ByteBuffer payload = messageAndOffset.message().payload();

	            byte[] bytes = new byte[payload.limit()];
	            payload.get(bytes);

	            docs.add(mydecoder.fromBytes(bytes));
	        }
	        }
	        // invoke runs on fetcherThread, not on the thread that built the Subscriber, and the
	        // list it receives may be empty.
	        t.invoke(docs);
		}
    });
}
