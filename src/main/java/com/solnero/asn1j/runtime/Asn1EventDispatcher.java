package com.solnero.asn1j.runtime;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each event on to every handler added, in the order they were added.
 */
public class Asn1EventDispatcher
{
	private final List<Asn1EventHandler> handlers = new ArrayList<>();

	public void addEventHandler(Asn1EventHandler handler) {
		handlers.add(handler);
	}

	public void startElement(String name, int index) {
		for (Asn1EventHandler handler : handlers) {
			handler.startElement(name, index);
		}
	}

	public void endElement(String name, int index) {
		for (Asn1EventHandler handler : handlers) {
			handler.endElement(name, index);
		}
	}

	public void characters(String value) {
		for (Asn1EventHandler handler : handlers) {
			handler.characters(value);
		}
	}
}
