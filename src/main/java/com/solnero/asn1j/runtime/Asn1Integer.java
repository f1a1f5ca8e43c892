package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.math.BigInteger;

/**
 * The ASN.1 INTEGER type, in two's complement octets; its static methods encode and decode
 * constrained and unconstrained whole numbers in PER.
 */
public class Asn1Integer extends Asn1Primitive
{
	public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2);

	public long value;

	public Asn1Integer() {
	}

	public Asn1Integer(long value) {
		this.value = value;
	}

	protected Asn1Tag getTag() {
		return TAG;
	}

	protected byte[] getContents() {
		return BigInteger.valueOf(value).toByteArray();
	}

	protected void setContents(byte[] contents) {
		value = new BigInteger(contents).longValue();
	}

	public void decodeXer(String text) {
		value = Long.parseLong(text);
	}

	public String toString() {
		return Long.toString(value);
	}

	/** Encodes value as a constrained whole number in lower..upper. */
	public static void encodeValue(Asn1PerEncoder pe, long value, long lower, long upper) throws Asn1Exception {
		if (value < lower || value > upper) {
			throw new Asn1Exception("value " + value + " out of range " + lower + ".." + upper);
		}
		pe.encodeConsWholeNumber(value - lower, upper - lower + 1);
	}

	public static long decodeValue(Asn1PerDecodeBuffer pdub, long lower, long upper) throws IOException {
		return lower + pdub.decodeConsWholeNumber(upper - lower + 1);
	}

	/** Decodes what encodeInt(value, true, true) wrote. */
	public static long decodeValue(Asn1PerDecodeBuffer pdub) throws IOException {
		return new BigInteger(pdub.decodeOctets("integer")).longValue();
	}
}
