package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.math.BigInteger;

/**
 * The ASN.1 INTEGER type.
 */
public class Asn1Integer
{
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
