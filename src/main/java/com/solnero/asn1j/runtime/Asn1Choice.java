package com.solnero.asn1j.runtime;

/**
 * The base of a CHOICE: choiceID selects the option and element holds its value.
 */
public abstract class Asn1Choice extends Asn1Type
{
	protected int choiceID;
	protected Asn1Type element;

	public void setElement(int id, Asn1Type element) {
		choiceID = id;
		this.element = element;
	}

	public Asn1Type getElement() {
		return element;
	}
}
