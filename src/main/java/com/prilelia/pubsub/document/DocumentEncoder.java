/*
 * Kafka encoder that Java-serializes a Document into an in-memory buffer, logging the encoded
 * length.
 */
package com.prilelia.pubsub.document;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import kafka.serializer.Encoder;
import kafka.utils.VerifiableProperties;

public class DocumentEncoder implements Encoder<Document>{

	@Override
	public byte[] toBytes(Document doc) {

		ByteArrayOutputStream bb = new ByteArrayOutputStream();
		
		// On IOException the trace is printed and whatever the buffer holds is returned.
		try {
			ObjectOutputStream out = new ObjectOutputStream(bb);
			out.writeObject(doc);
			// Closing flushes the object stream so the buffer holds the complete serialized form.
			out.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte[] bytes =  bb.toByteArray();
		System.out.println("Input length : " + bytes.length);
		
		return bb.toByteArray();
	}
	
	
	
	public DocumentEncoder(VerifiableProperties props)
	{
		
	}

}
