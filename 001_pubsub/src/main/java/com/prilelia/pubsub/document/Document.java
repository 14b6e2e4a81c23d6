package com.prilelia.pubsub.document;

import java.io.Serializable;

public abstract class Document implements Serializable{
	private static final long serialVersionUID = -6925123104970361032L;
	public int docType; // Volatile or Guarenteed
}
