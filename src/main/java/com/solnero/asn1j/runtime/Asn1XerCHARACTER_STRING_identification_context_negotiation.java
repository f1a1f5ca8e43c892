package com.solnero.asn1j.runtime;

/**
 * SEQUENCE { presentation-context-id INTEGER, transfer-syntax OBJECT IDENTIFIER }, the
 * context-negotiation option of the CHARACTER STRING identification, tagged [3].
 */
public class Asn1XerCHARACTER_STRING_identification_context_negotiation extends Asn1Sequence
{
	public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 3);

	public Asn1Integer presentation_context_id = new Asn1Integer();
	public Asn1ObjectIdentifier transfer_syntax = new Asn1ObjectIdentifier();

	protected Asn1Tag getTag() {
		return TAG;
	}

	protected String[] getComponentNames() {
		return new String[] {"presentation-context-id", "transfer-syntax"};
	}

	protected Asn1Primitive[] getComponents() {
		return new Asn1Primitive[] {presentation_context_id, transfer_syntax};
	}
}
