/*
 * Gps subclasses Sensor and adds no members.
 */
package com.prilelia.pubsub.sensors;

public class Gps extends Sensor{
}
