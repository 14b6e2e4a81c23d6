/*
 * Sends Document messages to Kafka through two producers that share one broker list, the
 * DocumentEncoder value serializer, a string key serializer and an optional partitioner class. The
 * constructor builds both producers, one sending without acknowledgment and one waiting for it.
 * publish chooses a producer by the document's docType, and close shuts both down, so call close
 * only after the last publish.
 */
package com.prilelia.pubsub.publisher;

import com.prilelia.pubsub.document.Document;
import com.prilelia.pubsub.document.DocumentType;

import java.util.Map;
import java.util.Properties;
import java.util.Random;

import kafka.javaapi.producer.Producer;
import kafka.producer.KeyedMessage;
import kafka.producer.ProducerConfig;

public class Publisher{
Producer<String,Document> volatileProducer;
Producer<String,Document> guarenteedProducer;

public Publisher(Map<String, Integer> brokers, String partitionerClass){
	String brokerStr = "";
	for(Map.Entry<String, Integer> kv: brokers.entrySet()){
		brokerStr+=kv.getKey() + ":" + kv.getValue() + ",";
	}
	// Drops the trailing comma, e.g. {h1:9092, h2:9093} becomes "h1:9092,h2:9093" in map iteration
	// order; an empty map leaves "" and substring(0, -1) throws, so at least one broker is
	// required.
	brokerStr=brokerStr.substring(0, brokerStr.length()-1);
	Properties vprops = new Properties();
	Properties gprops = new Properties();
	
	vprops.put("metadata.broker.list", brokerStr);
	vprops.put("serializer.class", "com.prilelia.pubsub.document.DocumentEncoder");
	vprops.put("key.serializer.class", "kafka.serializer.StringEncoder");
	
	gprops.put("metadata.broker.list", brokerStr);
	gprops.put("serializer.class", "com.prilelia.pubsub.document.DocumentEncoder");
	gprops.put("key.serializer.class", "kafka.serializer.StringEncoder");
	
	if(partitionerClass!=null){
		vprops.put("partitioner.class",partitionerClass);
		gprops.put("partitioner.class",partitionerClass);
	}
	
	// With acks 1 the guaranteed producer waits for the partition leader to confirm each send;
	// with acks 0 the volatile producer never waits for a reply.
	gprops.put("request.required.acks", "1");
	vprops.put("request.required.acks", "0");
	
	
	ProducerConfig vconfig = new ProducerConfig(vprops);
	ProducerConfig gconfig = new ProducerConfig(gprops);
	guarenteedProducer = new Producer<String, Document>(gconfig);
	volatileProducer = new Producer<String, Document>(vconfig);
	
} 

public void close(){
	volatileProducer.close();
	guarenteedProducer.close();
}

Random rand = new Random();

public void publish(String topic, Document data,int deliveryMode,String partitionKey){ // partition key is not in use now
// Every message carries the fixed key "0".
KeyedMessage<String, Document> message = new KeyedMessage<String, Document>(topic, "0",data);
	System.out.println("Sent the data");
// Any docType other than VOLATILE goes to the acknowledged producer.
if(data.docType == DocumentType.VOLATILE){
	volatileProducer.send(message);
}else{
	guarenteedProducer.send(message);
}
}
}
