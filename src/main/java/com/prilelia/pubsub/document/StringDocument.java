/*
 * Document subclass that wraps a single public, mutable String payload.
 */
package com.prilelia.pubsub.document;

public class StringDocument extends Document{
		private static final long serialVersionUID = -2422221314118125916L;
		public String data;
		public StringDocument(String str) {
			this.data = str;
		}
	
}
