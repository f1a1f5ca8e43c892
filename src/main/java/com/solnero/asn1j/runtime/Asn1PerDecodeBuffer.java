package com.solnero.asn1j.runtime;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads the unaligned PER bits that an Asn1PerEncodeBuffer wrote.
 */
public class Asn1PerDecodeBuffer
{
	private final byte[] data;
	private int bitOffset;

	public Asn1PerDecodeBuffer(byte[] data) {
		this.data = data;
	}

	public boolean decodeBit() throws IOException {
		return decodeBits(1, "bit") != 0;
	}

	/** Decodes count bits, the highest first; name tells what they are when none are left. */
	public long decodeBits(int count, String name) throws IOException {
		if (bitOffset + count > data.length * 8L) {
			throw new EOFException("end of data at " + name);
		}
		long value = 0;
		for (int i = 0; i < count; i++, bitOffset++) {
			value = (value << 1) | ((data[bitOffset >> 3] >> (7 - (bitOffset & 7))) & 1);
		}
		return value;
	}

	/** Decodes a length octet, then that many octets. */
	public byte[] decodeOctets(String name) throws IOException {
		byte[] value = new byte[(int) decodeBits(8, name)];
		for (int i = 0; i < value.length; i++) {
			value[i] = (byte) decodeBits(8, name);
		}
		return value;
	}

	public long decodeConsWholeNumber(long range) throws IOException {
		return decodeConsWholeNumber(range, "whole number");
	}

	public long decodeConsWholeNumber(long range, String name) throws IOException {
		return decodeBits(Asn1PerEncoder.bitCount(range), name);
	}
}
