/*
 * Starts one ZooKeeper and one Kafka broker for all tests, on ports the OS picks. The tests check
 * that documents sent by Publisher come back through Subscriber with their order, payload, type
 * and flags across document kinds. They also check that a topic arrives beside a nonexistent one,
 * and that two subscribers stay apart. Helpers build a Publisher bound to the shared port and a
 * future completed by what a Subscriber hands its trigger. Each test publishes before it
 * subscribes and waits up to 30 seconds for the result.
 */
package com.prilelia.pubsub;

import static org.junit.Assert.*;

import com.prilelia.pubsub.document.BinaryDocument;
import com.prilelia.pubsub.document.DeliveryMode;
import com.prilelia.pubsub.document.Document;
import com.prilelia.pubsub.document.DocumentPartitioner;
import com.prilelia.pubsub.document.DocumentType;
import com.prilelia.pubsub.document.StringDocument;
import com.prilelia.pubsub.publisher.Publisher;
import com.prilelia.pubsub.subscriber.Subscriber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kafka.common.ErrorMapping;
import kafka.server.KafkaConfig;
import kafka.server.KafkaServerStartable;
import org.apache.zookeeper.server.NIOServerCnxn;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Publishes and subscribes through a real Kafka 0.8.0 broker and ZooKeeper, started in-process on localhost. */
public class PubSubTest {

	/**
	 * Shared by every test and shut down once after all of them.
	 */
	static NIOServerCnxn.Factory zookeeper;
	static KafkaServerStartable kafka;
	/**
	 * Broker port, set once in startBroker and read by every helper.
	 */
	static int port;

	@BeforeClass
	public static void startBroker() throws Exception {
		File dir = Files.createTempDirectory("pubsub").toFile();
		// Port 0 lets the OS choose a free port, read back later through getLocalPort for the
		// broker's zookeeper.connect.
		zookeeper = new NIOServerCnxn.Factory(new InetSocketAddress("localhost", 0));
		// Snapshots and logs share one directory, with a 500 ms tick.
		zookeeper.startup(new ZooKeeperServer(new File(dir, "zookeeper"), new File(dir, "zookeeper"), 500));
		// The socket only finds a free port and is closed before the broker binds it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Properties props = new Properties();
		props.put("broker.id", "0");
		props.put("host.name", "localhost");
		props.put("port", String.valueOf(port));
		props.put("log.dirs", new File(dir, "kafka").getPath());
		props.put("zookeeper.connect", "localhost:" + zookeeper.getLocalPort());
		kafka = new KafkaServerStartable(new KafkaConfig(props));
		kafka.startup();
	}

	@AfterClass
	public static void stopBroker() {
		// The broker stops before the ZooKeeper it is connected to.
		kafka.shutdown();
		zookeeper.shutdown();
	}

	/**
	 * A null class name, as the other tests pass, leaves partitioner choice to Publisher.
	 */
	static Publisher publisher(String partitionerClass) {
		return new Publisher(Collections.singletonMap("localhost", port), partitionerClass);
	}

	static StringDocument text(String data, int docType) {
		StringDocument doc = new StringDocument(data);
		doc.docType = docType;
		return doc;
	}

	/** Starts a Subscriber on localhost; what it hands to its trigger completes the future. */
	static CompletableFuture<ArrayList<Document>> subscribe(String... topics) {
		CompletableFuture<ArrayList<Document>> received = new CompletableFuture<ArrayList<Document>>();
		// The future keeps only the first list passed to the trigger; later calls leave it
		// unchanged.
		new Subscriber("test", "group", "localhost", port, new ArrayList<String>(Arrays.asList(topics)), received::complete);
		return received;
	}

	@Test
	public void publishedDocumentsReachSubscriberInOrder() throws Exception {
		Publisher publisher = publisher(null);
		StringDocument first = text("first", DocumentType.GUARENTEED);
		first.SetFirst(true);
		BinaryDocument binary = new BinaryDocument(new byte[] {7, 8});
		binary.docType = DocumentType.GUARENTEED;
		StringDocument last = text("last", DocumentType.VOLATILE);
		last.SetLast(true);
		publisher.publish("news", first, DeliveryMode.PUBLISH, null);
		publisher.publish("news", binary, DeliveryMode.PUBLISH, null);
		publisher.publish("news", last, DeliveryMode.PUBLISH, null);
		Thread.sleep(500); // the acks=0 producer does not wait for the broker to store the volatile document

		// All three documents are expected in one list, in publish order.
		ArrayList<Document> docs = subscribe("news").get(30, TimeUnit.SECONDS);
		assertEquals(3, docs.size());
		assertEquals("first", ((StringDocument) docs.get(0)).data);
		assertTrue(docs.get(0).IsFirst());
		assertArrayEquals(new byte[] {7, 8}, ((BinaryDocument) docs.get(1)).data);
		// The binary document and the final string carry different types, so each document keeps
		// its own docType through the broker.
		assertEquals(DocumentType.GUARENTEED, docs.get(1).docType);
		assertEquals("last", ((StringDocument) docs.get(2)).data);
		assertEquals(DocumentType.VOLATILE, docs.get(2).docType);
		assertTrue(docs.get(2).IsLast());
	}

	@Test
	public void documentPublishedThroughDocumentPartitionerReachesSubscriberBesideAMissingTopic() throws Exception {
		publisher(DocumentPartitioner.class.getName()).publish("partitioned", text("routed", DocumentType.GUARENTEED), DeliveryMode.PUBLISH, null);

		// System.out is captured so the subscriber's printed fetch error for the missing topic can
		// be checked, and is restored in finally even if the wait times out.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		ArrayList<Document> docs;
		try {
			docs = subscribe("partitioned", "no-such-topic").get(30, TimeUnit.SECONDS);
		} finally {
			System.setOut(out);
		}
		// Only the existing topic yields a document; the missing one contributes an error line and
		// nothing else.
		assertEquals(1, docs.size());
		assertEquals("routed", ((StringDocument) docs.get(0)).data);
		// The expected text ends in Kafka's numeric code for an unknown topic or partition.
		assertTrue(printed.toString().contains("Error fetching data from the Broker: Reason: " + ErrorMapping.UnknownTopicOrPartitionCode()));
	}

	@Test
	public void eachSubscriberHandsItsOwnTopicsToItsOwnTrigger() throws Exception {
		Publisher publisher = publisher(null);
		publisher.publish("left", text("to left", DocumentType.GUARENTEED), DeliveryMode.PUBLISH, null);
		publisher.publish("right", text("to right", DocumentType.GUARENTEED), DeliveryMode.PUBLISH, null);

		// Both subscribers start before either future is awaited, so each must receive only its
		// own topic's document.
		CompletableFuture<ArrayList<Document>> left = subscribe("left");
		CompletableFuture<ArrayList<Document>> right = subscribe("right");
		ArrayList<Document> leftDocs = left.get(30, TimeUnit.SECONDS);
		assertEquals(1, leftDocs.size());
		assertEquals("to left", ((StringDocument) leftDocs.get(0)).data);
		ArrayList<Document> rightDocs = right.get(30, TimeUnit.SECONDS);
		assertEquals(1, rightDocs.size());
		assertEquals("to right", ((StringDocument) rightDocs.get(0)).data);
	}
}
