package com.solnero.asn1j.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The base of the SAX handlers that rebuild a value from its XER document: it counts the levels
 * of the elements and gathers the text of the innermost one.
 */
public class Asn1XerSaxHandler extends DefaultHandler
{
	/** The name that the outer element must have, or null for any. */
	protected String xmlElemName;
	/** The number of elements open. */
	protected int level;
	protected final StringBuilder text = new StringBuilder();

	public void setXMLElemName(String name) {
		xmlElemName = name;
	}

	/** Starts again at the given level. */
	public void init(int level) {
		this.level = level;
		text.setLength(0);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	throws SAXException {
		if (level == 0 && xmlElemName != null && !xmlElemName.equals(qName)) {
			throw new SAXException("expected element " + xmlElemName + ", found " + qName);
		}
		level++;
		text.setLength(0);
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		level--;
	}

	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}
}
