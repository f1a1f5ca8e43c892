package com.solnero.asn1j.runtime;

/**
 * Contents that don't fill, or overrun, their declared length.
 */
public class Asn1InvalidLengthException extends Asn1Exception
{
	public Asn1InvalidLengthException() {
		super("contents don't match their declared length");
	}
}
