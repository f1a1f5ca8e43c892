/*
 * Exercises a six-option choice type: its option setters and constructor, BER encoding to a buffer
 * and to a stream, PER, XER, printing, event handlers, long lengths and refused input. Values are
 * built by everyOption, encoded, decoded into a fresh object and compared by their printed text.
 * Helpers ber and fromBer wrap buffer encoding and decoding, checking the returned length on the
 * way.
 */
package com.solnero.asn1j.runtime;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;

class Asn1XerCHARACTER_STRING_identificationTest
{
	/**
	 * Its BER content is the six bytes after 0x81 0x06 in berRoundTripsExplicitAndNot.
	 */
	static final int[] RSA = {1, 2, 840, 113549};

	/** One value of each option, in the order of their ids. */
	static List<Asn1XerCHARACTER_STRING_identification> everyOption() {
		// Nested values for the syntaxes and context_negotiation options; the negative integer
		// -300 covers a signed encoding.
		Asn1XerCHARACTER_STRING_identification_syntaxes syntaxes = new Asn1XerCHARACTER_STRING_identification_syntaxes();
		syntaxes.abstract_ = new Asn1ObjectIdentifier(new int[] {1, 2});
		syntaxes.transfer = new Asn1ObjectIdentifier(new int[] {2, 999, 3});
		Asn1XerCHARACTER_STRING_identification_context_negotiation negotiation =
				new Asn1XerCHARACTER_STRING_identification_context_negotiation();
		negotiation.presentation_context_id = new Asn1Integer(-300);
		negotiation.transfer_syntax = new Asn1ObjectIdentifier(new int[] {1, 3, 6, 1});
		List<Asn1XerCHARACTER_STRING_identification> values = new ArrayList<>();
		// Six fresh values, each then given exactly one option, in the same order as the names
		// checked in optionsSetBySetterOrConstructor.
		for (int i = 0; i < 6; i++) {
			values.add(new Asn1XerCHARACTER_STRING_identification());
		}
		values.get(0).set_syntaxes(syntaxes);
		values.get(1).set_syntax(new Asn1ObjectIdentifier(RSA));
		values.get(2).set_presentation_context_id(new Asn1Integer(5));
		values.get(3).set_context_negotiation(negotiation);
		values.get(4).set_transfer_syntax(new Asn1ObjectIdentifier(new int[] {0, 9, 2342}));
		values.get(5).set_fixed();
		return values;
	}

	/**
	 * Printed text is what every round trip compares, so two values count as equal when they print
	 * the same under the name id.
	 */
	static String printed(Asn1Type value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		value.print(new PrintStream(out), "id", 0);
		return out.toString();
	}

	/**
	 * Also requires encode to return the number of bytes it wrote.
	 */
	static byte[] ber(Asn1XerCHARACTER_STRING_identification value, boolean explicit) throws Asn1Exception {
		Asn1BerEncodeBuffer buf = new Asn1BerEncodeBuffer();
		assertEquals(value.encode(buf, explicit), buf.getBytes().length);
		return buf.getBytes();
	}

	/**
	 * Decodes with the whole array as the length.
	 */
	static Asn1XerCHARACTER_STRING_identification fromBer(byte[] bytes, boolean explicit) throws Exception {
		Asn1XerCHARACTER_STRING_identification value = new Asn1XerCHARACTER_STRING_identification();
		value.decode(new Asn1BerDecodeBuffer(bytes), explicit, bytes.length);
		return value;
	}

	static byte[] bytes(int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = (byte) values[i];
		}
		return bytes;
	}

	@Test
	void optionsSetBySetterOrConstructor() {
		// A value with no option set reports UNDEFINED.
		assertEquals("UNDEFINED", new Asn1XerCHARACTER_STRING_identification().getElemName());
		List<String> names = new ArrayList<>();
		for (Asn1XerCHARACTER_STRING_identification value : everyOption()) {
			names.add(value.getElemName());
		}
		assertEquals(List.of("syntaxes", "syntax", "presentation_context_id", "context_negotiation",
				"transfer_syntax", "fixed"), names);
		Asn1Integer id = new Asn1Integer(7);
		// Built from an option id and element, the value holds that very element, as assertSame
		// checks.
		Asn1XerCHARACTER_STRING_identification built = new Asn1XerCHARACTER_STRING_identification(
				Asn1XerCHARACTER_STRING_identification._PRESENTATION_CONTEXT_ID, id);
		assertEquals("presentation_context_id", built.getElemName());
		assertSame(id, built.getElement());
	}

	@Test
	void berRoundTripsExplicitAndNot() throws Exception {
		Asn1XerCHARACTER_STRING_identification syntax = everyOption().get(1);
		// The explicit form wraps the same eight bytes in A0 08, where 08 counts them.
		assertArrayEquals(bytes(0x81, 0x06, 0x2A, 0x86, 0x48, 0x86, 0xF7, 0x0D), ber(syntax, false));
		assertArrayEquals(bytes(0xA0, 0x08, 0x81, 0x06, 0x2A, 0x86, 0x48, 0x86, 0xF7, 0x0D), ber(syntax, true));
		// Every option, in both tagging modes.
		for (Asn1XerCHARACTER_STRING_identification value : everyOption()) {
			for (boolean explicit : new boolean[] {false, true}) {
				assertEquals(printed(value), printed(fromBer(ber(value, explicit), explicit)));
			}
		}
	}

	@Test
	void berStreamUsesIndefiniteLengthsAndDecodesBack() throws Exception {
		for (Asn1XerCHARACTER_STRING_identification value : everyOption()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			value.encode(new Asn1BerOutputStream(out), true);
			byte[] bytes = out.toByteArray();
			// The stream encoder writes an indefinite length: 0x80 after the outer tag and 00 00
			// at the end.
			assertArrayEquals(bytes(0xA0, 0x80), new byte[] {bytes[0], bytes[1]});
			assertArrayEquals(bytes(0, 0), new byte[] {bytes[bytes.length - 2], bytes[bytes.length - 1]});
			assertEquals(printed(value), printed(fromBer(bytes, true)));
		}
	}

	@Test
	void perRoundTrips() throws Exception {
		for (Asn1XerCHARACTER_STRING_identification value : everyOption()) {
			Asn1PerEncodeBuffer per = new Asn1PerEncodeBuffer();
			value.encode(per);
			// Fixed carries no value, so its PER output is the option index alone: six options
			// take three bits, and index 5 is 101, giving 0xA0.
			if (value.getElemName().equals("fixed")) {
				assertArrayEquals(bytes(0xA0), per.getBytes());
			}
			Asn1XerCHARACTER_STRING_identification back = new Asn1XerCHARACTER_STRING_identification();
			back.decode(new Asn1PerDecodeBuffer(per.getBytes()));
			assertEquals(printed(value), printed(back));
		}
	}

	@Test
	void xerRoundTrips() throws Exception {
		for (Asn1XerCHARACTER_STRING_identification value : everyOption()) {
			Asn1XerEncoder xer = new Asn1XerEncoder();
			value.encode(xer, null);
			// The root element is CHOICE and the option name is written with hyphens, as
			// presentation-context-id.
			if (value.getElemName().equals("presentation_context_id")) {
				assertEquals("<CHOICE>\n  <presentation-context-id>5</presentation-context-id>\n</CHOICE>\n", xer.getText());
			}
			Asn1XerCHARACTER_STRING_identification back = new Asn1XerCHARACTER_STRING_identification();
			// The root is renamed from CHOICE to identification before the text is decoded.
			back.decode(SAXParserFactory.newInstance().newSAXParser().getXMLReader(),
					new ByteArrayInputStream(xer.getText().replace("CHOICE", "identification").getBytes()));
			assertEquals(printed(value), printed(back));
		}
	}

	@Test
	void printShowsTheOptionAndItsValue() {
		// Carriage returns are dropped so the expected text holds on any line separator.
		assertEquals("id {\n   syntax = 1.2.840.113549\n}\n", printed(everyOption().get(1)).replace("\r", ""));
		assertEquals("id {\n   fixed = NULL\n}\n", printed(everyOption().get(5)).replace("\r", ""));
	}

	/**
	 * Records starts as "<name", ends as "name>" and text as it is.
	 */
	static void listen(Asn1Coder coder, List<String> heard) {
		coder.getContext().eventDispatcher.addEventHandler(new Asn1EventHandler() {
			public void startElement(String name, int index) { heard.add("<" + name); }
			public void endElement(String name, int index) { heard.add(name + ">"); }
			public void characters(String value) { heard.add(value); }
		});
	}

	@Test
	void handlersHearTheEventsOfDecodingAndPerEncoding() throws Exception {
		List<String> heard = new ArrayList<>();
		Asn1BerDecodeBuffer buf = new Asn1BerDecodeBuffer(ber(everyOption().get(1), false));
		listen(buf, heard);
		// Length 8 is the whole non-explicit encoding pinned above.
		new Asn1XerCHARACTER_STRING_identification().decode(buf, false, 8);
		assertEquals(List.of("<syntax", "1.2.840.113549", "syntax>"), heard);
		heard.clear();
		Asn1PerEncodeBuffer per = new Asn1PerEncodeBuffer();
		listen(per, heard);
		everyOption().get(1).encode(per);
		everyOption().get(2).encode(per);
		// PER encoding reports starts and ends but no text; both encodes went into one buffer, so
		// their events follow each other.
		assertEquals(List.of("<syntax", "syntax>", "<presentation_context_id", "presentation_context_id>"), heard);
	}

	@Test
	void longFormLengths() throws Exception {
		// 200 arcs, the first 1 and the rest 0: the first two arcs share one byte and each of 198
		// zeros takes one, 199 content bytes. The inner length 0x81 0xC7 is 199 in long form and
		// the outer 0x81 0xCA is 202, one tag plus two length bytes plus 199.
		int[] arcs = new int[200];
		arcs[0] = 1;
		Asn1XerCHARACTER_STRING_identification value = new Asn1XerCHARACTER_STRING_identification();
		value.set_syntax(new Asn1ObjectIdentifier(arcs));
		byte[] bytes = ber(value, true);
		assertArrayEquals(bytes(0xA0, 0x81, 0xCA, 0x81, 0x81, 0xC7), new byte[] {bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5]});
		assertEquals(printed(value), printed(fromBer(bytes, true)));
	}

	@Test
	void invalidOptionsAndLengthsAreRefused() {
		// Tag 0x86 names none of the options; in the second array the syntaxes length 7 covers two
		// three-byte elements and one stray byte.
		assertThrows(Asn1InvalidChoiceOptionException.class, () -> fromBer(bytes(0x86, 0x00), false));
		assertThrows(Asn1InvalidLengthException.class,
				() -> fromBer(bytes(0xA0, 0x07, 0x80, 0x01, 0x2A, 0x81, 0x01, 0x2B, 0x00), false));
		Asn1XerCHARACTER_STRING_identification unset = new Asn1XerCHARACTER_STRING_identification();
		// An unset value is refused by every encoder.
		assertThrows(Asn1InvalidChoiceOptionException.class, () -> unset.encode(new Asn1BerEncodeBuffer(), true));
		assertThrows(Asn1InvalidChoiceOptionException.class,
				() -> unset.encode(new Asn1BerOutputStream(new ByteArrayOutputStream()), true));
		assertThrows(Asn1InvalidChoiceOptionException.class, () -> unset.encode(new Asn1PerEncodeBuffer()));
		assertThrows(Asn1InvalidChoiceOptionException.class, () -> unset.encode(new Asn1XerEncoder(), null));
		// As a three-bit PER index, 0xC0 starts 110 and 0xE0 starts 111, indices 6 and 7, past the
		// last of six options.
		for (int index : new int[] {0xC0, 0xE0}) {
			assertThrows(Asn1InvalidChoiceOptionException.class,
					() -> unset.decode(new Asn1PerDecodeBuffer(bytes(index))));
		}
	}
}
