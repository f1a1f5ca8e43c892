/*
 * Gives a SEQUENCE of primitive components its BER, PER and XER forms from two lists that
 * subclasses supply, names and values in the same order. Each component's BER tag is
 * context-specific and primitive, numbered by its index. Buffer encoding walks the components
 * backwards because the buffer prepends, while stream encoding walks forward under an indefinite
 * length. PER just joins the components' encodings in order.
 */
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.PrintStream;

/**
 * The base of a SEQUENCE of primitive components, none optional, tagged automatically: [0], [1],
 * and so on, in order.
 */
public abstract class Asn1Sequence extends Asn1Type
{
	/** The tag when the SEQUENCE is encoded explicitly. */
	protected abstract Asn1Tag getTag();

	/** The components' XER names, in order. */
	protected abstract String[] getComponentNames();

	/** The components' values, in order. */
	protected abstract Asn1Primitive[] getComponents();

	/** The component of the given XER name, or null. */
	public Asn1Primitive getComponent(String name) {
		// A linear search that relies on the names and components lining up index for index.
		String[] names = getComponentNames();
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return getComponents()[i];
			}
		}
		return null;
	}

	/**
	 * For example, index 1 gives the identifier octet 0x80 | 0x00 | 1 = 0x81.
	 */
	private static Asn1Tag componentTag(int index) {
		return new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.PRIM, index);
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int length) throws Asn1Exception, IOException {
		if (explicit) {
			length = matchTag(buf, getTag());
		}
		Asn1Primitive[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			// Each component must come in index order under its own [i] tag, or matchTag throws; a
			// definite outer length is not checked against the bytes read.
			components[i].decode(buf, false, matchTag(buf, componentTag(i)));
		}
		// Only an indefinite outer length is followed by an end-of-contents pair, which must be
		// tag 00.
		if (length == Asn1BerDecodeBuffer.INDEFINITE_LENGTH) {
			matchTag(buf, Asn1Tag.EOC);
		}
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit) {
		Asn1Primitive[] components = getComponents();
		int length = 0;
		// The last component goes in first, so after prepending, component 0 comes first.
		for (int i = components.length - 1; i >= 0; i--) {
			int contents = components[i].encode(buf, false);
			// A component with one octet of contents adds 1 + 2 = 3 to length.
			length += contents + buf.encodeTagAndLength(componentTag(i), contents);
		}
		// The outer tag and length count only when explicit.
		return length + (explicit ? buf.encodeTagAndLength(getTag(), length) : 0);
	}

	public void encode(Asn1BerOutputStream os, boolean explicit) throws IOException {
		if (explicit) {
			// A stream can't go back to fill in a length, so the SEQUENCE takes the indefinite
			// form.
			os.encodeTagAndIndefLen(getTag());
		}
		Asn1Primitive[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			os.encodeTag(componentTag(i));
			// The component writes its own length and contents; its [i] tag was written just
			// above.
			components[i].encode(os, false);
		}
		if (explicit) {
			os.encodeEOC();
		}
	}

	public void decode(Asn1PerDecodeBuffer per) throws Asn1Exception, IOException {
		for (Asn1Primitive component : getComponents()) {
			// PER carries no tags, so the components must be read in the order they were written.
			component.decode(per);
		}
	}

	public void encode(Asn1PerEncodeBuffer per) {
		for (Asn1Primitive component : getComponents()) {
			component.encode(per);
		}
	}

	public void encode(Asn1XerEncoder xerenc, String elemName) {
		xerenc.encodeStartElement(elemName);
		xerenc.incrLevel();
		Asn1Primitive[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			components[i].encode(xerenc, getComponentNames()[i]);
		}
		xerenc.decrLevel();
		xerenc.encodeEndElement(elemName);
	}

	public void print(PrintStream ps, String elemName, int level) {
		indent(ps, level);
		ps.println(elemName + " {");
		Asn1Primitive[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			components[i].print(ps, getComponentNames()[i], level + 1);
		}
		indent(ps, level);
		ps.println("}");
	}
}
