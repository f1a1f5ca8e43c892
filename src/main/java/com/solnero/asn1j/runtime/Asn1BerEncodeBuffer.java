package com.solnero.asn1j.runtime;

import java.util.Arrays;

/**
 * Encodes BER backwards: each value's contents go in first, then its length and tag in front of
 * them, since those need the length of the contents.
 */
public class Asn1BerEncodeBuffer extends Asn1Coder
{
	private byte[] data = new byte[64];
	// the encoding so far is data[start..]
	private int start = data.length;

	/** Puts bytes in front of what is encoded so far. */
	public void prepend(byte[] bytes) {
		if (bytes.length > start) {
			int size = data.length - start;
			byte[] larger = new byte[Math.max(2 * data.length, size + bytes.length)];
			System.arraycopy(data, start, larger, larger.length - size, size);
			start = larger.length - size;
			data = larger;
		}
		start -= bytes.length;
		System.arraycopy(bytes, 0, data, start, bytes.length);
	}

	/** The length octets in the definite form, or the indefinite one for a negative length. */
	public static byte[] lengthOctets(int length) {
		if (length < 0) {
			return new byte[] {(byte) 0x80};
		}
		if (length < 0x80) {
			return new byte[] {(byte) length};
		}
		int count = (39 - Integer.numberOfLeadingZeros(length)) / 8;
		byte[] octets = new byte[count + 1];
		octets[0] = (byte) (0x80 | count);
		for (int i = count; i > 0; i--, length >>>= 8) {
			octets[i] = (byte) length;
		}
		return octets;
	}

	/** Puts the tag and length in front of contents of the given length; returns their size. */
	public int encodeTagAndLength(short tagClass, short form, int number, int length) {
		return encodeTagAndLength(new Asn1Tag(tagClass, form, number), length);
	}

	public int encodeTagAndLength(Asn1Tag tag, int length) {
		byte[] lengthOctets = lengthOctets(length);
		prepend(lengthOctets);
		prepend(new byte[] {(byte) tag.toOctet()});
		return lengthOctets.length + 1;
	}

	public byte[] getBytes() {
		return Arrays.copyOfRange(data, start, data.length);
	}
}
