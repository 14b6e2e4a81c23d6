/*
 * Declares an empty public class with no fields or methods.
 */
package com.prilelia.pubsub.communications;

public class Link{
}
