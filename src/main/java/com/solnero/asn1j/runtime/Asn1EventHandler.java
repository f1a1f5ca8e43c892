package com.solnero.asn1j.runtime;

/**
 * Told of each element that a buffer, stream or encoder passes through, once a caller has added
 * it to that one's context.
 */
public interface Asn1EventHandler
{
	void startElement(String name, int index);

	void endElement(String name, int index);

	void characters(String value);
}
