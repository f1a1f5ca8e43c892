package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * The base of the types whose BER contents are octets of their own. Their PER form is a length
 * octet and the same octets, their XER form an element that holds toString.
 */
public abstract class Asn1Primitive extends Asn1Type
{
	/** The tag when the value is encoded explicitly. */
	protected abstract Asn1Tag getTag();

	protected abstract byte[] getContents();

	protected abstract void setContents(byte[] contents) throws Asn1Exception;

	/** Sets the value from its XER text. */
	public abstract void decodeXer(String text);

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int length) throws Asn1Exception, IOException {
		if (explicit) {
			length = matchTag(buf, getTag());
		}
		setContents(buf.read(length));
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit) {
		byte[] contents = getContents();
		buf.prepend(contents);
		return contents.length + (explicit ? buf.encodeTagAndLength(getTag(), contents.length) : 0);
	}

	public void encode(Asn1BerOutputStream os, boolean explicit) throws IOException {
		if (explicit) {
			os.encodeTag(getTag());
		}
		byte[] contents = getContents();
		os.encodeLength(contents.length);
		os.write(contents);
	}

	public void decode(Asn1PerDecodeBuffer per) throws Asn1Exception, IOException {
		setContents(per.decodeOctets(getClass().getSimpleName()));
	}

	public void encode(Asn1PerEncodeBuffer per) {
		per.encodeOctets(getContents());
	}

	public void encode(Asn1XerEncoder xerenc, String elemName) {
		xerenc.encodeElement(elemName, toString());
	}
}
