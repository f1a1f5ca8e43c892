package com.solnero.asn1j.runtime;

/**
 * A CHOICE with no valid option: none set, or an unknown tag or index met while decoding.
 */
public class Asn1InvalidChoiceOptionException extends Asn1Exception
{
	public Asn1InvalidChoiceOptionException() {
		super("no valid choice option is set");
	}

	public Asn1InvalidChoiceOptionException(Asn1BerDecodeBuffer buf, Asn1Tag tag) {
		super("invalid choice option tag " + tag + " (offset " + buf.getByteCount() + ")");
	}

	public Asn1InvalidChoiceOptionException(Asn1PerDecodeBuffer per, int index) {
		super("invalid choice option index " + index);
	}
}
