package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes BER forward onto a stream: a constructed value's length isn't known when its tag is
 * written, so it takes the indefinite length and ends with an end-of-contents marker.
 */
public class Asn1BerOutputStream extends Asn1Coder
{
	private final OutputStream out;

	public Asn1BerOutputStream(OutputStream out) {
		this.out = out;
	}

	public void write(byte[] bytes) throws IOException {
		out.write(bytes);
	}

	public void encodeTag(short tagClass, short form, int number) throws IOException {
		out.write(new Asn1Tag(tagClass, form, number).toOctet());
	}

	public void encodeTag(Asn1Tag tag) throws IOException {
		out.write(tag.toOctet());
	}

	public void encodeLength(int length) throws IOException {
		out.write(Asn1BerEncodeBuffer.lengthOctets(length));
	}

	public void encodeTagAndIndefLen(Asn1Tag tag) throws IOException {
		encodeTag(tag);
		encodeLength(-1);
	}

	public void encodeEOC() throws IOException {
		encodeTag(Asn1Tag.EOC);
		encodeLength(0);
	}
}
