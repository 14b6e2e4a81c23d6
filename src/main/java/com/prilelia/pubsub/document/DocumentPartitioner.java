/*
 * Kafka partitioner that ignores the key and picks a partition at random; Publisher can name it as
 * partitioner.class.
 */
package com.prilelia.pubsub.document;

import java.util.Random;

import kafka.producer.Partitioner;
import kafka.utils.VerifiableProperties;

public class DocumentPartitioner implements Partitioner<String>
{
	Random rand = new Random();
    public DocumentPartitioner (VerifiableProperties props) {

    }

    @Override
    public int partition(String key, int a_numPartitions) {
    	// Random partition, kept non-negative
    	return Math.floorMod(rand.nextInt(), a_numPartitions);
    }
}
