package com.solnero.asn1j.runtime;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * Collects unaligned PER bits; getBytes hands them back, the last octet padded with zero bits.
 */
public class Asn1PerEncodeBuffer extends Asn1Coder implements Asn1PerEncoder
{
	private final ByteArrayOutputStream octets = new ByteArrayOutputStream();
	// bits of the octet being filled, and how many of them are set
	private int current;
	private int used;

	public void encodeBit(boolean value) {
		encodeBits(value ? 1 : 0, 1);
	}

	/** Encodes the count low bits of value, the highest first. */
	public void encodeBits(long value, int count) {
		for (int i = count - 1; i >= 0; i--) {
			current = (current << 1) | (int) ((value >>> i) & 1);
			if (++used == 8) {
				octets.write(current);
				current = 0;
				used = 0;
			}
		}
	}

	/** Encodes a length octet, then the octets. */
	public void encodeOctets(byte[] value) {
		encodeBits(value.length, 8);
		for (byte octet : value) {
			encodeBits(octet, 8);
		}
	}

	public void encodeInt(long value, boolean signed, boolean withLength) {
		byte[] value8 = BigInteger.valueOf(value).toByteArray();
		if (!signed && value8.length > 1 && value8[0] == 0) {
			value8 = Arrays.copyOfRange(value8, 1, value8.length);
		}
		if (withLength) {
			encodeOctets(value8);
		} else {
			for (byte octet : value8) {
				encodeBits(octet, 8);
			}
		}
	}

	public void encodeConsWholeNumber(long value, long range) {
		encodeBits(value, Asn1PerEncoder.bitCount(range));
	}

	/** The same, with the name of what is encoded, which the bits don't carry. */
	public void encodeConsWholeNumber(long value, long range, String name) {
		encodeConsWholeNumber(value, range);
	}

	public byte[] getBytes() {
		byte[] bytes = Arrays.copyOf(octets.toByteArray(), octets.size() + (used > 0 ? 1 : 0));
		if (used > 0) {
			bytes[bytes.length - 1] = (byte) (current << (8 - used));
		}
		return bytes;
	}
}
