/*
 * Round-trips date, time, date-time, duration and interval strings through Asn1PerTime's static
 * PER encoders and decoders, checking that each decodes back to the same text. For a few values
 * the exact bytes are pinned as well. The last test checks that bad input is refused with a given
 * message, and that empty or short input fails to decode.
 */
package com.solnero.asn1j.runtime;

import static com.solnero.asn1j.runtime.Asn1PerTime.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Asn1PerTimeTest
{
	/**
	 * Own interfaces rather than java.util.function ones, so the lambdas may throw the checked
	 * Asn1Exception.
	 */
	interface Encoding { void encode(Asn1PerEncodeBuffer pe) throws Asn1Exception; }
	interface Decoding { String decode(Asn1PerDecodeBuffer pd) throws Asn1Exception; }

	/**
	 * Encodes into a fresh buffer, decodes those bytes and requires the same string back; the
	 * bytes are returned for tests that pin them.
	 */
	static byte[] roundTrip(String value, Encoding encoding, Decoding decoding) throws Asn1Exception {
		Asn1PerEncodeBuffer pe = new Asn1PerEncodeBuffer();
		encoding.encode(pe);
		assertEquals(value, decoding.decode(new Asn1PerDecodeBuffer(pe.getBytes())));
		return pe.getBytes();
	}

	/**
	 * The same flags go to encoder and decoder, since the flags pick the form being written and
	 * read.
	 */
	static byte[] date(String value, int flags) throws Asn1Exception {
		return roundTrip(value, pe -> encodeDate(pe, value, flags), pd -> decodeDate(pd, flags));
	}

	@Test
	void datesUnderEveryFlagSet() throws Asn1Exception {
		// Only the plain DATE form has its bytes pinned; the DT_ANY_ forms take signed years past
		// four digits, as +12345 and -12345.
		assertArrayEquals(new byte[] {0x41, 0x6E, 0x20}, date("2026-12-18", DATE));
		date("2026-W51-5", DT_YEAR_WEEK_DAY);
		date("2026-W51", DT_YEAR_WEEK);
		date("2026-352", DT_YEAR_DAY);
		date("2026-12", DT_YEAR_MONTH);
		date("2026", DT_YEAR);
		date("20C", DT_CENTURY);
		date("+12345-06", DT_ANY_YEAR_MONTH);
		date("-12345-12-01", DT_ANY_YEAR_MONTH_DAY);
		date("+12345-W01-1", DT_ANY_YEAR_WEEK_DAY);
		date("+12345-W01", DT_ANY_YEAR_WEEK);
		date("+12345-100", DT_ANY_YEAR_DAY);
		date("+12345", DT_ANY_YEAR);
		date("+123C", DT_ANY_CENTURY);
	}

	@Test
	void yearsInEachRangeOfTheYearEncoding() throws Asn1Exception {
		// The three years fall in different ranges of the year encoding, giving 2, 3 and 5 bytes.
		assertArrayEquals(new byte[] {0x14, 0x00}, date("2010-01-01", DATE));
		assertArrayEquals(new byte[] {(byte) 0x8C, (byte) 0xC0, 0x00}, date("1800-01-01", DATE));
		assertArrayEquals(new byte[] {(byte) 0xC0, (byte) 0x80, 0x7D, 0x00, 0x00}, date("0500-01-01", DATE));
	}

	@Test
	void timesOfDay() throws Asn1Exception {
		// Each case pairs a value with the flags of its form; the first includes a leap second 60,
		// a fraction and Z.
		for (Object[] c : new Object[][] {{"23:59:60.123Z", DT_SECONDS_UTC_AND_FRACTION},
				{"08:30+05:30", DT_MINUTES_AND_DIFF}, {"07-03", DT_HOURS_AND_DIFF}, {"07", DT_HOURS}}) {
			String value = (String) c[0];
			int flags = (Integer) c[1];
			roundTrip(value, pe -> encodeTime(pe, value, flags), pd -> decodeTime(pd, flags));
		}
	}

	@Test
	void dateTime() throws Asn1Exception {
		String value = "2026-12-18T10:10:30";
		roundTrip(value, pe -> encodeDateTime(pe, value, DATE_TIME), pd -> decodeDateTime(pd, DATE_TIME));
	}

	@Test
	void durationsPlainAndRecurring() throws Asn1Exception {
		// The plain durations use false and the R forms true, including R with no count and R0.
		assertArrayEquals(new byte[] {0x03, 0x00, 0x00, 0x20},
				roundTrip("PT0.5S", pe -> encodeDuration(pe, "PT0.5S", false), pd -> decodeDuration(pd, false)));
		for (String value : new String[] {"P1Y2M3DT4H5M6.7S", "P2W", "P40D", "PT1.05S"}) {
			roundTrip(value, pe -> encodeDuration(pe, value, false), pd -> decodeDuration(pd, false));
		}
		for (String value : new String[] {"R5/PT30M", "R/P1D", "R0/P1D"}) {
			roundTrip(value, pe -> encodeDuration(pe, value, true), pd -> decodeDuration(pd, true));
		}
	}

	@Test
	void timeIntervals() throws Asn1Exception {
		String se = "2026-12-18/2026-12-25", sd = "2026-12-18T10:00:00/PT2H", de = "P1D/2026-12-25";
		String recurring = "R3/2026-12-18/P1W", times = "08:00/09:00";
		// The interval forms take two dates, a date-time then a duration, and a duration then a
		// date; the recurring one adds R3 with true, and the last uses times of day only.
		roundTrip(se, pe -> encodeIntervalSE(pe, se, false, DATE), pd -> decodeIntervalSE(pd, false, DATE));
		roundTrip(sd, pe -> encodeIntervalSD(pe, sd, false, DATE_TIME), pd -> decodeIntervalSD(pd, false, DATE_TIME));
		roundTrip(de, pe -> encodeIntervalDE(pe, de, false, DATE), pd -> decodeIntervalDE(pd, false, DATE));
		roundTrip(recurring, pe -> encodeIntervalSD(pe, recurring, true, DATE), pd -> decodeIntervalSD(pd, true, DATE));
		roundTrip(times, pe -> encodeIntervalSE(pe, times, false, DT_MINUTES),
				pd -> decodeIntervalSE(pd, false, DT_MINUTES));
	}

	/**
	 * Encodes into a fresh buffer and requires an Asn1Exception with exactly this message.
	 */
	static void refused(String message, Encoding encoding) {
		assertEquals(message, assertThrows(Asn1Exception.class, () -> encoding.encode(new Asn1PerEncodeBuffer())).getMessage());
	}

	@Test
	void badInputIsRefused() {
		refused("bad value for month", pe -> encodeDate(pe, "2026-13-01", DATE));
		refused("year requires at least 4 digits", pe -> encodeDate(pe, "26-12-18", DATE));
		refused("leading '+' required for year > 9999", pe -> encodeDate(pe, "12345-06", DT_ANY_YEAR_MONTH));
		refused("hour > 24", pe -> encodeTime(pe, "25:00", DT_MINUTES));
		refused("Expected T separator in duration", pe -> encodeDuration(pe, "P1H", false));
		refused("leading zero not allowed", pe -> encodeDuration(pe, "P01D", false));
		refused("intervals cannot have two durations", pe -> encodeIntervalSD(pe, "P1D/P2D", false, DURATION));
		refused("value 32 out of range 1..31", pe -> encodeDate(pe, "2026-12-32", DATE));
		// Empty input, and a single 0x41 (the first of the three bytes DATE wrote above), both
		// fail to decode.
		assertThrows(Asn1Exception.class, () -> decodeIntervalSD(new Asn1PerDecodeBuffer(new byte[0]), false, DURATION));
		assertThrows(Asn1Exception.class, () -> decodeDate(new Asn1PerDecodeBuffer(new byte[] {0x41}), DATE));
	}
}
