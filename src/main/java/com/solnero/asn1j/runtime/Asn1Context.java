package com.solnero.asn1j.runtime;

/**
 * What a buffer, stream or encoder carries beside its data: the dispatcher of its events.
 */
public class Asn1Context
{
	public final Asn1EventDispatcher eventDispatcher = new Asn1EventDispatcher();
}
