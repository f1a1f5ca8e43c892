package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.PrintStream;

/**
 * The base of every ASN.1 type.
 */
public abstract class Asn1Type
{
	/** Whether a CHOICE goes on to the options after the one it matched; never here. */
	public static final boolean fallThrough = false;

	public void indent(PrintStream ps, int level) {
		ps.print("   ".repeat(level));
	}

	/** Prints the name and the value on one line. */
	public void print(PrintStream ps, String elemName, int level) {
		indent(ps, level);
		ps.println(elemName + " = " + this);
	}

	/** Reads a tag that must be the given one, and returns the length that follows it. */
	public int matchTag(Asn1BerDecodeBuffer buf, Asn1Tag tag) throws Asn1Exception, IOException {
		Asn1Tag found = new Asn1Tag();
		int length = buf.decodeTagAndLength(found);
		if (!found.equals(tag.tagClass, tag.form, tag.number)) {
			throw new Asn1Exception("expected tag " + tag + ", found " + found);
		}
		return length;
	}
}
