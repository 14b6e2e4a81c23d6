/*
 * Integer codes stored in Document.docType; Publisher sends VOLATILE documents without waiting for
 * acknowledgment.
 */
package com.prilelia.pubsub.document;

public class DocumentType{
	public final static int VOLATILE = 0;
	public final static int GUARENTEED = 1;
}
