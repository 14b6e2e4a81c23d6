/*
 * Abstract serializable base for documents, carrying a public type field and first/last flags that
 * callers set and read through paired accessors.
 */
package com.prilelia.pubsub.document;

import java.io.Serializable;

public abstract class Document implements Serializable {

	private static final long serialVersionUID = -6925123104970361032L;

	public int docType; // Volatile or Guarenteed
	
	/**
	 * Both flags start false, so a document reports first or last only after SetFirst(true) or
	 * SetLast(true).
	 */
	private boolean isFirstDocument = false;

	private boolean isLastDocument = false;

	public Document ()
	{
		
	}

	public boolean IsFirst() {
		return isFirstDocument;
	}

	public boolean IsLast() {
		return isLastDocument;
	}

	public void SetFirst(boolean val) {
		isFirstDocument = val;
	}

	public void SetLast(boolean val) {
		isLastDocument = val;		
	}
}
