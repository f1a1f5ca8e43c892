package com.solnero.asn1j.runtime;

/**
 * A buffer, stream or encoder, with the context of its own.
 */
public abstract class Asn1Coder
{
	private final Asn1Context context = new Asn1Context();

	public Asn1Context getContext() {
		return context;
	}
}
