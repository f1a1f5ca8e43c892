package com.solnero.asn1j.runtime;

/**
 * Writes XER: one element a line, indented by its level; getText hands back the document.
 */
public class Asn1XerEncoder extends Asn1Coder
{
	private final StringBuilder text = new StringBuilder();
	private int level;

	public void incrLevel() {
		level++;
	}

	public void decrLevel() {
		level--;
	}

	private void encodeLine(String line) {
		text.append("  ".repeat(level)).append(line).append('\n');
	}

	public void encodeStartElement(String name) {
		encodeLine("<" + name + ">");
	}

	public void encodeEndElement(String name) {
		encodeLine("</" + name + ">");
	}

	/** An element that holds the value's text, on one line. */
	public void encodeElement(String name, String value) {
		encodeLine("<" + name + ">" + value + "</" + name + ">");
	}

	public void encodeEmptyElement(String name) {
		encodeLine("<" + name + "/>");
	}

	public String getText() {
		return text.toString();
	}
}
