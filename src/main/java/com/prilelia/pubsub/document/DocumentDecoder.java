package com.prilelia.pubsub.document;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import kafka.serializer.Decoder;
import kafka.utils.VerifiableProperties;

public class DocumentDecoder implements Decoder<Document>{

	/**
	 * Reads back a document written by DocumentEncoder.toBytes.
	 * On failure, prints the error and returns null.
	 */
	@Override
	public Document fromBytes(byte[] bytes) {

		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			Document doc = (Document) in.readObject();
			in.close();
			return doc;

		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Kafka creates decoders through this constructor; the properties are ignored.
	 */
	public DocumentDecoder(VerifiableProperties props)
	{

	}

}
