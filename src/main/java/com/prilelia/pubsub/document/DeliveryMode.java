/*
 * Integer codes for delivery modes, with PUBLISH as 0 and DELIVER as 1.
 */
package com.prilelia.pubsub.document;

public class DeliveryMode{
public final static int PUBLISH = 0;
public final static int DELIVER = 1;
}
