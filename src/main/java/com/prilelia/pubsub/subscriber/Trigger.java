/*
 * Callback that receives, in one list, every document a Subscriber fetched.
 */
package com.prilelia.pubsub.subscriber;

import com.prilelia.pubsub.document.Document;

import java.util.ArrayList;

public interface Trigger {
	public void invoke(ArrayList<Document> docs);
}
