package com.solnero.asn1j.runtime;

/**
 * A BER tag: class and form hold the bits that they take in the identifier octet, and number
 * the tag number (low-tag-number form, below 31).
 */
public class Asn1Tag
{
	public static final short UNIV = 0;
	public static final short CTXT = 128;
	public static final short PRIM = 0;
	public static final short CONS = 32;

	/** The end-of-contents marker that closes an indefinite length. */
	public static final Asn1Tag EOC = new Asn1Tag(UNIV, PRIM, 0);

	public short tagClass;
	public short form;
	public int number;

	public Asn1Tag() {
	}

	public Asn1Tag(short tagClass, short form, int number) {
		this.tagClass = tagClass;
		this.form = form;
		this.number = number;
	}

	public boolean equals(short tagClass, short form, int number) {
		return this.tagClass == tagClass && this.form == form && this.number == number;
	}

	/** The identifier octet. */
	public int toOctet() {
		return tagClass | form | number;
	}

	public String toString() {
		return String.format("%02X", toOctet());
	}
}
