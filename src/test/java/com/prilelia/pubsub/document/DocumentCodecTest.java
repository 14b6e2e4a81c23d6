/*
 * Round-trips documents through DocumentEncoder and DocumentDecoder without a broker, checking
 * that payload, type and both flags survive and that bytes which are no serialized document decode
 * to null.
 */
package com.prilelia.pubsub.document;

import static org.junit.Assert.*;

import org.junit.Test;

public class DocumentCodecTest {

	/**
	 * Null properties work because both constructors ignore them.
	 */
	DocumentEncoder encoder = new DocumentEncoder(null);
	DocumentDecoder decoder = new DocumentDecoder(null);

	@Test
	public void documentsComeBackWithTheirDataTypeAndFlags() {
		StringDocument s = new StringDocument("hello");
		s.docType = DocumentType.GUARENTEED;
		s.SetFirst(true);
		BinaryDocument b = new BinaryDocument(new byte[] {1, 2, 3});
		b.SetLast(true);

		StringDocument s2 = (StringDocument) decoder.fromBytes(encoder.toBytes(s));
		assertEquals("hello", s2.data);
		assertEquals(DocumentType.GUARENTEED, s2.docType);
		assertTrue(s2.IsFirst());
		assertFalse(s2.IsLast());

		BinaryDocument b2 = (BinaryDocument) decoder.fromBytes(encoder.toBytes(b));
		assertArrayEquals(new byte[] {1, 2, 3}, b2.data);
		// b's docType was never set, so this expects the int default to match VOLATILE.
		assertEquals(DocumentType.VOLATILE, b2.docType);
		assertFalse(b2.IsFirst());
		assertTrue(b2.IsLast());
	}

	@Test
	public void bytesThatAreNoDocumentGiveNull() {
		assertNull(decoder.fromBytes("not a document".getBytes()));
	}
}
