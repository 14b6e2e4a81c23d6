/*
 * Wraps a raw byte array as a document, keeping the caller's array reference.
 */
package com.prilelia.pubsub.document;

public class BinaryDocument extends Document
{
	private static final long serialVersionUID = 1L;

	public byte[] data;
	
	public BinaryDocument(byte[] data)
	{
		this.data = data;
	}

}
