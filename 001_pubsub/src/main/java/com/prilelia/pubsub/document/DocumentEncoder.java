package com.prilelia.pubsub.document;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import kafka.serializer.Encoder;
import kafka.utils.VerifiableProperties;

public class DocumentEncoder  implements Encoder<Document>{

	public DocumentEncoder(VerifiableProperties props) {
		
    }
    @Override
    public byte[] toBytes(Document obj) {
    	ByteArrayOutputStream bb = new ByteArrayOutputStream();
    	ObjectOutputStream out;
		try {
			out = new ObjectOutputStream(bb);
			out.writeObject(obj);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	byte[] bytes =  bb.toByteArray();
    	System.out.println("Input length : " + bytes.length);
			    
        return bb.toByteArray();
    }
}
