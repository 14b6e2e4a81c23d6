/*
 * Integer codes for link kinds: internet, bluetooth, SMS and NFC, numbered from zero.
 */
package com.prilelia.pubsub.communications;

public class LinkType{
public final static int INTERNET = 0;
public final static int BLUETOOTH = 1;
public final static int SMS = 2;
public final static int NFC = 3;
}
