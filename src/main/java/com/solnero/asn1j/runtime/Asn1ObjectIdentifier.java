package com.solnero.asn1j.runtime;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The ASN.1 OBJECT IDENTIFIER type; value holds its arcs, toString gives them dotted.
 */
public class Asn1ObjectIdentifier extends Asn1Primitive
{
	public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6);

	public int[] value;

	public Asn1ObjectIdentifier() {
	}

	public Asn1ObjectIdentifier(int[] value) {
		this.value = value;
	}

	protected Asn1Tag getTag() {
		return TAG;
	}

	// The first two arcs share one subidentifier; each subidentifier takes base-128 digits, the
	// high bit set on all but the last.
	protected byte[] getContents() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 1; i < value.length; i++) {
			long arc = (i == 1) ? value[0] * 40L + value[1] : value[i];
			for (int shift = (63 - Long.numberOfLeadingZeros(arc | 1)) / 7 * 7; shift > 0; shift -= 7) {
				out.write((int) (arc >>> shift) & 0x7F | 0x80);
			}
			out.write((int) arc & 0x7F);
		}
		return out.toByteArray();
	}

	protected void setContents(byte[] contents) {
		int[] arcs = new int[contents.length + 1];
		int count = 0;
		long arc = 0;
		for (byte octet : contents) {
			arc = (arc << 7) | (octet & 0x7F);
			if ((octet & 0x80) == 0) {
				if (count == 0) {
					arcs[count++] = (int) Math.min(arc / 40, 2);
					arc -= arcs[0] * 40L;
				}
				arcs[count++] = (int) arc;
				arc = 0;
			}
		}
		value = Arrays.copyOf(arcs, count);
	}

	public void decodeXer(String text) {
		value = Arrays.stream(text.split("\\.")).mapToInt(Integer::parseInt).toArray();
	}

	public String toString() {
		return Arrays.stream(value).mapToObj(Integer::toString).collect(Collectors.joining("."));
	}
}
