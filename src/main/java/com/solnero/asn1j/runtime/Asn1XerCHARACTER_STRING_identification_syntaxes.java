package com.solnero.asn1j.runtime;

/**
 * SEQUENCE { abstract OBJECT IDENTIFIER, transfer OBJECT IDENTIFIER }, the syntaxes option of
 * the CHARACTER STRING identification, tagged [0].
 */
public class Asn1XerCHARACTER_STRING_identification_syntaxes extends Asn1Sequence
{
	public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 0);

	public Asn1ObjectIdentifier abstract_ = new Asn1ObjectIdentifier();
	public Asn1ObjectIdentifier transfer = new Asn1ObjectIdentifier();

	protected Asn1Tag getTag() {
		return TAG;
	}

	protected String[] getComponentNames() {
		return new String[] {"abstract", "transfer"};
	}

	protected Asn1Primitive[] getComponents() {
		return new Asn1Primitive[] {abstract_, transfer};
	}
}
