package com.solnero.asn1j.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Rebuilds an Asn1XerCHARACTER_STRING_identification from its XER document: the outer element,
 * whatever its name, holds the option's element, which holds the value or, for a SEQUENCE, the
 * components' elements.
 */
public class Asn1XerCHARACTER_STRING_identification$SaxHandler extends Asn1XerSaxHandler
{
	private final Asn1XerCHARACTER_STRING_identification choice;

	public Asn1XerCHARACTER_STRING_identification$SaxHandler(Asn1XerCHARACTER_STRING_identification choice) {
		this.choice = choice;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (level != 2) {
			return;
		}
		switch (qName) {
		case "syntaxes":
			choice.set_syntaxes(new Asn1XerCHARACTER_STRING_identification_syntaxes());
			break;
		case "syntax":
			choice.set_syntax(new Asn1ObjectIdentifier());
			break;
		case "presentation-context-id":
			choice.set_presentation_context_id(new Asn1Integer());
			break;
		case "context-negotiation":
			choice.set_context_negotiation(new Asn1XerCHARACTER_STRING_identification_context_negotiation());
			break;
		case "transfer-syntax":
			choice.set_transfer_syntax(new Asn1ObjectIdentifier());
			break;
		case "fixed":
			choice.set_fixed();
			break;
		default:
			throw new SAXException("unknown option " + qName);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		Asn1Type option = choice.getElement();
		Asn1Primitive value = null;
		if (level == 2 && option instanceof Asn1Primitive) {
			value = (Asn1Primitive) option;
		} else if (level == 3 && option instanceof Asn1Sequence) {
			value = ((Asn1Sequence) option).getComponent(qName);
			if (value == null) {
				throw new SAXException("unknown component " + qName);
			}
		}
		if (value != null) {
			try {
				value.decodeXer(text.toString().trim());
			} catch (NumberFormatException ex) {
				throw new SAXException("bad value of " + qName + ": " + ex.getMessage());
			}
		}
		super.endElement(uri, localName, qName);
	}
}
