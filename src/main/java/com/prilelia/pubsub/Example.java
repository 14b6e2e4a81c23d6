/*
 * Publishes the command-line texts to one topic through a Publisher bound to a single host, closes
 * it, then subscribes to the same topic and prints each received document with its flags.
 */
package com.prilelia.pubsub;

import com.prilelia.pubsub.document.DeliveryMode;
import com.prilelia.pubsub.document.Document;
import com.prilelia.pubsub.document.DocumentPartitioner;
import com.prilelia.pubsub.document.DocumentType;
import com.prilelia.pubsub.document.StringDocument;
import com.prilelia.pubsub.publisher.Publisher;
import com.prilelia.pubsub.subscriber.Subscriber;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Usage: Example HOST PORT TOPIC TEXT...
 * Publishes each TEXT to TOPIC as a guarenteed document, then subscribes to TOPIC and prints what it receives.
 */
public class Example {
	public static void main(String[] args) {
		String host = args[0];
		int port = Integer.parseInt(args[1]);
		String topic = args[2];

		Publisher publisher = new Publisher(Collections.singletonMap(host, port), DocumentPartitioner.class.getName());
		// Texts start at args[3]. For args h 9092 t a b, "a" is flagged first and "b" last, and a
		// single text gets both flags.
		for (int i = 3; i < args.length; i++) {
			StringDocument doc = new StringDocument(args[i]);
			doc.docType = DocumentType.GUARENTEED;
			doc.SetFirst(i == 3);
			doc.SetLast(i == args.length - 1);
			publisher.publish(topic, doc, DeliveryMode.PUBLISH, null);
		}
		publisher.close();

		new Subscriber("example", "example", host, port, new ArrayList<String>(Collections.singletonList(topic)), docs -> {
			for (Document doc : docs) {
				System.out.println("Received: " + ((StringDocument) doc).data + " first=" + doc.IsFirst() + " last=" + doc.IsLast());
			}
			// Exits after the first batch, so later batches are never printed.
			System.exit(0);
		});
	}
}
