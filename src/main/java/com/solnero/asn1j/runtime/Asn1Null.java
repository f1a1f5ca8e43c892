package com.solnero.asn1j.runtime;

/**
 * The ASN.1 NULL type: no contents in BER, nothing in PER, an empty element in XER.
 */
public class Asn1Null extends Asn1Primitive
{
	public static final Asn1Null NULL_VALUE = new Asn1Null();
	public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 5);

	protected Asn1Tag getTag() {
		return TAG;
	}

	protected byte[] getContents() {
		return new byte[0];
	}

	protected void setContents(byte[] contents) throws Asn1Exception {
		if (contents.length != 0) {
			throw new Asn1InvalidLengthException();
		}
	}

	public void decodeXer(String text) {
	}

	public void decode(Asn1PerDecodeBuffer per) {
	}

	public void encode(Asn1PerEncodeBuffer per) {
	}

	public void encode(Asn1XerEncoder xerenc, String elemName) {
		xerenc.encodeEmptyElement(elemName);
	}

	public String toString() {
		return "NULL";
	}
}
