package com.solnero.asn1j.runtime;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Reads BER from bytes, forward.
 */
public class Asn1BerDecodeBuffer extends Asn1Coder
{
	/** The length that decodeTagAndLength gives for an indefinite length. */
	public static final int INDEFINITE_LENGTH = -9999;

	private final byte[] data;
	private int offset;
	private int markOffset;

	public Asn1BerDecodeBuffer(byte[] data) {
		this.data = data;
	}

	/** Reads the next length octets. */
	public byte[] read(int length) throws IOException {
		if (offset + length > data.length) {
			throw new EOFException("end of BER data");
		}
		offset += length;
		return Arrays.copyOfRange(data, offset - length, offset);
	}

	private int read() throws IOException {
		return read(1)[0] & 0xFF;
	}

	/** Marks this offset for reset; readLimit is not bounded here, since all the bytes are held. */
	public void mark(int readLimit) {
		markOffset = offset;
	}

	public void reset() {
		offset = markOffset;
	}

	/** The number of bytes read so far. */
	public int getByteCount() {
		return offset;
	}

	/** Reads a tag into tag and returns the length that follows it. */
	public int decodeTagAndLength(Asn1Tag tag) throws IOException {
		int identifier = read();
		tag.tagClass = (short) (identifier & 0xC0);
		tag.form = (short) (identifier & 0x20);
		tag.number = identifier & 0x1F;

		int length = read();
		if (length == 0x80) {
			return INDEFINITE_LENGTH;
		}
		if (length > 0x80) {
			int octets = length & 0x7F;
			for (length = 0; octets > 0; octets--) {
				length = (length << 8) | read();
			}
		}
		return length;
	}

	/** Tells the handlers of this buffer's context of a value's characters. */
	public void invokeCharacters(String value) {
		getContext().eventDispatcher.characters(value);
	}
}
