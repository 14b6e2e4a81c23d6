/*
 * Sensor is an empty base class that Gps extends.
 */
package com.prilelia.pubsub.sensors;

public class Sensor{
}
