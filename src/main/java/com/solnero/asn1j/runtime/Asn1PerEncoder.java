package com.solnero.asn1j.runtime;

/**
 * Writes values in unaligned PER (X.691): a constrained whole number takes the fewest bits that
 * hold its range, and nothing is aligned to an octet.
 */
public interface Asn1PerEncoder
{
	void encodeBit(boolean value);

	/**
	 * Encodes an unconstrained whole number in the fewest octets.
	 *
	 * @param signed two's complement when true, else the magnitude alone
	 * @param withLength preceded by a length octet when true
	 */
	void encodeInt(long value, boolean signed, boolean withLength);

	/** Encodes value, already less its lower bound, in the bits that range needs. */
	void encodeConsWholeNumber(long value, long range);

	/** The number of bits for a constrained whole number with range values; 0 for one value. */
	static int bitCount(long range) {
		return 64 - Long.numberOfLeadingZeros(range - 1);
	}
}
