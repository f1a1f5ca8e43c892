package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * Runtime support for handling time-related ASN.1 types. This provides native
 * <code>String</code> encoding and decoding for ASN.1 types such as
 * <code>TIME-OF-DAY</code>, <code>DATE</code>, <code>DATE-TIME</code>,
 * <code>DURATION</code>, <code>TIME-INTERVAL</code> (<code>END</code>-encoding,
 * <code>START-DURATION</code>-encoding, and
 * <code>DURATION-END</code>-encoding), and <code>RECURRING-INTERVAL-TIME</code>
 * (<code>END</code>-encoding, <code>START-DURATION</code>-encoding, and
 * <code>DURATION-END</code>-encoding) .
 *<p>
 * The decoding methods always return an ISO-8601 conforming string representation.
 * The encoding methods will only accept an ISO-8601 conforming string.
 *<p>
 * For further details on the format of these strings refer to the ISO-8601
 * International Standard.
 */
public class Asn1PerTime
{
	/** Flag values for representing the time types. */

	// Date flags:
	// Year or century is not range-limited.
	public static final int ANY = 0x8000;
	public static final int CENTURY = 0x4000;
	public static final int YEAR = 0x2000;
	public static final int MONTH = 0x1000;
	public static final int WEEK = 0x0800;
	public static final int DAY = 0x0400;

	// Time flags: (applicable to all the Time types)
	public static final int HOURS = 0x0200;
	public static final int MINUTES = 0x0100;
	public static final int SECONDS = 0x0080;
	public static final int UTC = 0x0040;
	public static final int DIFF = 0x0020;
	// Mask holding the number of fraction digits.
	public static final int FRACTION = 0x000F;

	// Duration flags: (applicable to all the Duration types)
	public static final int DURATION = 0x0010;

	// DATE string properties:
	// ANY combinations
	public static final int DT_ANY_CENTURY = CENTURY | ANY;
	public static final int DT_ANY_YEAR = YEAR | ANY;
	public static final int DT_ANY_YEAR_MONTH = YEAR | MONTH | ANY;
	public static final int DT_ANY_YEAR_MONTH_DAY = YEAR | MONTH | DAY | ANY;
	public static final int DT_ANY_YEAR_DAY = YEAR | DAY | ANY;
	public static final int DT_ANY_YEAR_WEEK = YEAR | WEEK | ANY;
	public static final int DT_ANY_YEAR_WEEK_DAY = YEAR | WEEK | DAY | ANY;
	// Non-ANY combinations
	public static final int DT_CENTURY = CENTURY;
	public static final int DT_YEAR = YEAR;
	public static final int DT_YEAR_MONTH = YEAR | MONTH;
	public static final int DT_YEAR_MONTH_DAY = YEAR | MONTH | DAY;
	public static final int DT_YEAR_DAY = YEAR | DAY;
	public static final int DT_YEAR_WEEK = YEAR | WEEK;
	public static final int DT_YEAR_WEEK_DAY = YEAR | WEEK | DAY;

	// TIME string properties:
	// TIME-OF-DAY
	public static final int DT_HOURS = HOURS;
	public static final int DT_HOURS_UTC = HOURS | UTC;
	public static final int DT_HOURS_AND_DIFF = HOURS | DIFF;
	public static final int DT_MINUTES = HOURS | MINUTES;
	public static final int DT_MINUTES_UTC = HOURS | MINUTES | UTC;
	public static final int DT_MINUTES_AND_DIFF = HOURS | MINUTES | DIFF;
	public static final int DT_SECONDS = HOURS | MINUTES | SECONDS;
	public static final int DT_SECONDS_UTC = HOURS | MINUTES | SECONDS | UTC;
	public static final int DT_SECONDS_AND_DIFF = HOURS | MINUTES | SECONDS | DIFF;
	// TIME-OF-DAY combined with a three-digit FRACTION
	public static final int DT_HOURS_AND_FRACTION = 3 | DT_HOURS;
	public static final int DT_HOURS_UTC_AND_FRACTION = 3 | DT_HOURS_UTC;
	public static final int DT_HOURS_AND_DIFF_AND_FRACTION = 3 | DT_HOURS_AND_DIFF;
	public static final int DT_MINUTES_AND_FRACTION = 3 | DT_MINUTES;
	public static final int DT_MINUTES_UTC_AND_FRACTION = 3 | DT_MINUTES_UTC;
	public static final int DT_MINUTES_AND_DIFF_AND_FRACTION = 3 | DT_MINUTES_AND_DIFF;
	public static final int DT_SECONDS_AND_FRACTION = 3 | DT_SECONDS;
	public static final int DT_SECONDS_UTC_AND_FRACTION = 3 | DT_SECONDS_UTC;
	public static final int DT_SECONDS_AND_DIFF_AND_FRACTION = 3 | DT_SECONDS_AND_DIFF;

	// Other-meaningful composites:
	public static final int DATE = DT_YEAR_MONTH_DAY;
	public static final int TIME_OF_DAY = DT_SECONDS;
	public static final int DATE_TIME = DATE | TIME_OF_DAY;

	// helper structures
	private static final int[] powersOfTen = {10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
	private static final int[] maxValues = {31, 15, 63, 31, 31, 63, 63, 3, 999};
	private static final char[] designators = {
			'Y', 'M', 'W', 'D', 'H', 'M', 'S'};

	/***************************** <code>DATE</code> *****************************/

	/**
	 * Decode per-encoded date to returned string. The flags passed in specify how
	 * to return and interpret the date string per ISO 8601. Date should be
	 * presented as <code>L"CCYY-MM-DD"</code> with combinations according to
	 * ISO-8601 The StringBuffer should be set up to hold the correct number of
	 * characters. Static values are defined in this class for flags with long
	 * integer types. Ranges of binary values may be used instead, if desired.
	 *
	 * @param pdub The buffer to decode.
	 * @param flags The flags that define the times required, see DT_ values
	 *
	 * @return The decoded date.
	 *
	 * @throws Asn1Exception if unable to decode the data.
	 */
	public static String decodeDate(Asn1PerDecodeBuffer pdub, int flags) throws Asn1Exception {
		try {
			StringBuffer sb = new StringBuffer(formatLength(flags));
			appendDate(pdub, sb, flags);

			return sb.toString();
		} catch (IOException ex) {
			throw new Asn1Exception(ex.toString());
		}
	}

	private static void appendDate(
			Asn1PerDecodeBuffer pdub, StringBuffer sb, int flags)
	throws IOException, Asn1Exception {

		// holds the year, or the century when no year is present
		long year = 0;
		int month = 0;
		int day = 0;

		// start with decoding all of the fields.
		if ((flags & YEAR) != 0) {
			// year can come from an undetermined century
			if ((flags & ANY) != 0) {
				year = Asn1Integer.decodeValue(pdub);
			} else // year uses the YEAR-ENCODING choice
			{
				year = decodeYear(pdub);
			}
		} else if ((flags & CENTURY) != 0) {
			// century can come from an undetermined century
			if ((flags & ANY) != 0) {
				year = Asn1Integer.decodeValue(pdub);
			} else // century in the range 0..99
			{
				year = Asn1Integer.decodeValue(pdub, 0, 99);
			}
		}

		if ((flags & (MONTH | WEEK)) != 0) {
			month = (int) Asn1Integer.decodeValue(pdub, 1, (flags & MONTH) != 0 ? 12 : 53);
		}

		if ((flags & DAY) != 0) {
			int maxdays = 366; // max leapyear days
			if ((flags & MONTH) != 0) {
				maxdays = 31;
			} else if ((flags & WEEK) != 0) {
				maxdays = 7;
			}
			day = (int) Asn1Integer.decodeValue(pdub, 1, maxdays);
		}

		// assemble the string
		if ((flags & (YEAR | CENTURY)) != 0) {
			// values beyond the normal digit count must have "+" at beginning
			if (year > ((flags & YEAR) != 0 ? 9999 : 99)) {
				sb.append('+');
			}
			// negative values get a leading '-'
			else if (year < 0) {
				year = -year;
				sb.append("-");
			}

			if ((flags & YEAR) != 0) {
				appendPaddedLong(sb, year, 4);
			} else {
				appendPaddedLong(sb, year, 2);
			}

			if ((flags & CENTURY) != 0) {
				sb.append('C');
			}
		}

		if ((flags & (MONTH | WEEK)) != 0) {
			sb.append('-');
			if ((flags & WEEK) != 0) {
				sb.append('W');
			}
			appendPaddedInt(sb, month, 2);
		}

		if ((flags & DAY) != 0) {
			sb.append('-');
			// Days go with month or with week or alone?
			if ((flags & MONTH) != 0) {
				appendPaddedInt(sb, day, 2);
			} else if ((flags & WEEK) != 0) {
				sb.append(day);
			} else {
				appendPaddedInt(sb, day, 3);
			}
		}
	}

	/************************** <code>DATE-TIME</code> ***************************/

	/**
	 * Decode per-encoded date-time to returned string. The flags passed in specify
	 * how to return and interpret the date string per ISO 8601. Date-Time should be
	 * presented as <code>L"CCYY-MM-DDthhmmss.sssZ"</code> with combinations
	 * according to ISO-8601 The StringBuffer should be set up to hold the correct
	 * number of characters. Static values are defined in this class for decoding
	 * flags with long integer types. Ranges of binary values may be used instead,
	 * if desired.
	 *
	 * @param pdub The buffer to decode.
	 * @param flags The flags that define the date-time as required, see DT_ values
	 *
	 * @return The decoded date-time.
	 *
	 * @throws Asn1Exception if unable to decode the data.
	 */
	public static String decodeDateTime(Asn1PerDecodeBuffer pdub, int flags) throws Asn1Exception {
		StringBuffer sb = new StringBuffer(formatLength(flags));

		try {
			appendDate(pdub, sb, flags);
			sb.append('T');
			appendTime(pdub, sb, flags);
		} catch (IOException ex) {
			throw new Asn1Exception(ex.toString());
		}

		return sb.toString();
	}

	private static long decodeYear(Asn1PerDecodeBuffer pdub)
	throws IOException, Asn1Exception {
		int index = (int) pdub.decodeConsWholeNumber(4, "index");
		switch (index) {
		case 0: // 2005-2020
			return Asn1Integer.decodeValue(pdub, 2005, 2020);
		case 1: // 2021-2276
			return Asn1Integer.decodeValue(pdub, 2021, 2276);
		case 2: // 1749-2004
			return Asn1Integer.decodeValue(pdub, 1749, 2004);
		case 3: // Full Range
			return Asn1Integer.decodeValue(pdub);
		default:
			throw new Asn1Exception("unexpected index for YEAR-ENCODING: " + index);
		}
	}

	private static void appendPaddedLong(StringBuffer sb, long value, int width) {
		if (width == 1 || (value > Integer.MAX_VALUE)) {
			sb.append(value);
		} else {
			appendPaddedInt(sb, (int) value, width);
		}
	}

	// special routine to avoid multiplication if possible by using a table.
	private static void appendPaddedInt(StringBuffer sb, int n, int width) {
		if (width <= 1) {
			sb.append(n);
			return;
		}

		if (width - 2 < powersOfTen.length && n >= powersOfTen[width - 2]) {
			sb.append(n);
			return;
		}

		int length = digitCount(n);
		while (length < width) {
			sb.append('0');
			length++;
		}

		sb.append(n);
	}

	private static int digitCount(int n) {
		if (n < powersOfTen[powersOfTen.length - 1]) {
			for (int digit = 0; digit < powersOfTen.length; digit++) {
				if (n < powersOfTen[digit]) {
					return digit + 1;
				}
			}
		}

		return 10;
	}

	// Estimates the buffer capacity needed for the string described by the flags.
	// Returns 0 if nothing is in flags.
	private static int formatLength(int flags) {
		int len = 0;

		// Handle Date portion of the flags
		if ((flags & (CENTURY | YEAR | MONTH | WEEK | DAY)) != 0) {
			if ((flags & ANY) != 0) {
				len += 11;
			} else if ((flags & CENTURY) != 0) {
				len += 3;
			} else if ((flags & YEAR) != 0) {
				len += 4;
			}
			if ((flags & MONTH) != 0) {
				len += 3;

				if ((flags & DAY) != 0) {
					len += 3;
				}
			} else if ((flags & WEEK) != 0) {
				len += 4;

				if ((flags & DAY) != 0) {
					len += 2;
				}
			} else if ((flags & DAY) != 0) {
				len += 4;
			}
		}

		// Handle Time Portion and add into date.
		if ((flags & (HOURS | MINUTES | SECONDS)) != 0) {
			if (len > 0) {
				len++;
			}
			// Has hours
			if ((flags & HOURS) != 0) {
				len += 2;
			}
			// Added minutes
			if ((flags & MINUTES) != 0) {
				len += 3;
			}
			// Added seconds in
			if ((flags & SECONDS) != 0) {
				len += 3;
			}
			// Add the length for fraction of seconds
			if ((flags & FRACTION) != 0) {
				len += (flags & FRACTION) + 1;
			}
			// Added the UTC designator
			if ((flags & UTC) != 0) {
				len++;
			}
			// Add the diff space
			if ((flags & DIFF) != 0) {
				len += 6;
			}
		}

		return len;
	}

	/**************************** <code>DURATION</code> **************************/

	private static void appendDuration(Asn1PerDecodeBuffer pdub, StringBuffer sb)
	throws IOException, Asn1Exception {
		boolean [] present = new boolean[9];
		long[] value = new long[9];

		boolean early = true;

		for (int i = 0; i < 8; i++) {
			present[i] = pdub.decodeBit();
		}
		// the fraction value goes with its digit count.
		present[8] = present[7];

		// the first value is preceded by the 'P' designator
		int designator = 'P';
		for (int i = 0; i < 9; i++) {
			if (present[i]) {
				if (pdub.decodeBit()) {
					value[i] = Asn1Integer.decodeValue(pdub);
				} else {
					value[i] = Asn1Integer.decodeValue(pdub, (i >= 7) ? 1 : 0, maxValues[i]);
				}
			}
		}

		for (int i = 0; i < 7; i++) {
			if (present[i]) {
				// the previous field's designator goes before this value
				sb.append((char) designator);
				// since the date part is optional, must determine where
				// the [date] 'T' goes later in the date string.
				if ((i >= 4) && (i <= 6) &&
						early) {
					early = false;
					sb.append('T');
				}
				sb.append(value[i]);

				designator = designators[i];
			}
		}

		// Output any fractions
		if (present[7]) {
			if (value[7] < 1 || value[7] > Integer.MAX_VALUE) {
				throw new Asn1Exception("fraction digit count out of range: " + value[7]);
			}
			sb.append('.');
			appendPaddedLong(sb, value[8], (int) value[7]);
		}

		// output the final designator
		sb.append((char) designator);
	}

	/******************************* <code>Recurrence</code> ****************************/

	private static void appendRecurrence(Asn1PerDecodeBuffer pdub, StringBuffer sb)
	throws IOException, Asn1Exception {
		boolean repeat = pdub.decodeBit();

		sb.append('R');
		if (repeat) {
			sb.append(Asn1Integer.decodeValue(pdub));
		}
		sb.append('/');
	}


	/*************************** <code>DURATION</code> ****************************/

	/**
	 * Decode per-encoded duration to returned string per ISO 8601. Duration may be
	 * presented as simple as <code>"P...T#S"</code> or as complex as
	 * <code>"P#Y#M#W#DT#H#M#.#S"</code> with combinations according to ISO-8601.
	 *
	 * @param pdub The buffer to decode.
	 * @param recurring if the returned duration should preface with a
	 *  recurrence coding based ISO 8601. <code>true</code> prefixes the duration with the
	 *  ISO 8601 required information including the number of times or empty
	 *  (implying "infinite").
	 *
	 * @return The decoded duration.
	 *
	 * @throws Asn1Exception if unable to decode the data.
	 */
	public static String decodeDuration(Asn1PerDecodeBuffer pdub, boolean recurring) throws Asn1Exception {
		StringBuffer sb = new StringBuffer(90);

		try {
			if (recurring) {
				appendRecurrence(pdub, sb);
			}
			appendDuration(pdub, sb);
		} catch (IOException ex) {
			throw new Asn1Exception(ex.toString());
		}

		return sb.toString();
	}

	/******************************* <code>TIME-INTERVAL</code> **********************/

	/**
	 * Decode a per-encoded START-END time interval to returned string. A parameter
	 * defines whether the string should be prefaced with R# for ISO 8601
	 * compatibility with recurrence of the interval. The flags passed in specify
	 * how to return and interpret both the start and the end per ISO 8601.
	 *
	 * @param pdub The buffer to decode.
	 * @param recurring if the returned interval should be prefaced with the recurrence.
	 * @param flags The date-time flags used for both START and END.
	 *
	 * @return The decoded interval.
	 *
	 * @throws Asn1Exception if unable to decode the data.
	 */
	public static String decodeIntervalSE(Asn1PerDecodeBuffer pdub, boolean recurring, int flags) throws Asn1Exception {
		return decodeInterval(pdub, recurring, flags, flags);
	}

	public static String decodeIntervalSD(Asn1PerDecodeBuffer pdub, boolean recurring, int flags) throws Asn1Exception {
		return decodeInterval(pdub, recurring, flags, DURATION);
	}

	public static String decodeIntervalDE(Asn1PerDecodeBuffer pdub, boolean recurring, int flags) throws Asn1Exception {
		return decodeInterval(pdub, recurring, DURATION, flags);
	}

	private static String decodeInterval(Asn1PerDecodeBuffer pdub, boolean recurring, int flags1, int flags2) throws Asn1Exception {
		StringBuffer sb = new StringBuffer();

		try {
			if ((flags1 & flags2 & DURATION) != 0) {
				throw new Asn1Exception("interval cannot have two durations");
			}

			// if it's recurring interval, decode number of times.
			if (recurring) {
				appendRecurrence(pdub, sb);
			}

			// handle the start string first
			int f = flags1;
			for (int idxB = 0; idxB < 2; idxB++) {
				if ((f & DURATION) != 0) {
					appendDuration(pdub, sb);
				} else {
					if ((f & (CENTURY | YEAR | MONTH | WEEK | DAY)) != 0) {
						appendDate(pdub, sb, f);
						// start of date time required?
						if ((f & TIME_OF_DAY) != 0) {
							sb.append('T');
						}
					}
					if ((f & TIME_OF_DAY) != 0) {
						appendTime(pdub, sb, f);
					}
				}

				// see if we are now decoding the boundary END
				if (idxB == 0) {
					sb.append('/'); // need the boundary separator now.
					f = flags2;
				}
			}
		} catch (IOException ex) {
			throw new Asn1Exception(ex.toString());
		}

		return sb.toString();
	}

	/*************************** <code>TIME-OF-DAY</code> ****************************/

	// Decoded timezone diff from pdub
	private static void appendTimezone(Asn1PerDecodeBuffer pdub, StringBuffer sb) throws IOException, Asn1Exception {
		boolean mins = pdub.decodeBit();
		int isNeg = (int) pdub.decodeConsWholeNumber(2);
		int hours = (int) Asn1Integer.decodeValue(pdub, 0, 15);
		int minutes = 0;

		if (mins) {
			minutes = (int) Asn1Integer.decodeValue(pdub, 1, 59);
		}

		if (isNeg == 0) {
			sb.append('+');
		} else {
			sb.append('-');
		}

		appendPaddedInt(sb, hours, 2);
		if (mins) {
			sb.append(':');
			appendPaddedInt(sb, minutes, 2);
		}
	} // appendTimezone

	private static void appendTime(Asn1PerDecodeBuffer pdub, StringBuffer sb, int flags)
	throws IOException, Asn1Exception {
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		long frac = 0;

		// start with decoding all of the fields.
		hours = (int) Asn1Integer.decodeValue(pdub, 0, 24);
		if ((flags & MINUTES) != 0) {
			minutes = (int) Asn1Integer.decodeValue(pdub, 0, 59);
		}
		if ((flags & SECONDS) != 0) {
			seconds = (int) Asn1Integer.decodeValue(pdub, 0, 60);
		}

		if ((flags & FRACTION) != 0) {
			if (pdub.decodeBit()) {
				frac = Asn1Integer.decodeValue(pdub);
			} else
			{
				frac = Asn1Integer.decodeValue(pdub, 0, 999);
			}
		}

		appendPaddedInt(sb, hours, 2);

		if ((flags & MINUTES) != 0) {
			sb.append(':');
			appendPaddedInt(sb, minutes, 2);
		}

		if ((flags & SECONDS) != 0) {
			sb.append(':');
			appendPaddedInt(sb, seconds, 2);
		}

		if ((flags & FRACTION) != 0) {
			int len = flags & FRACTION;
			sb.append('.');
			appendPaddedLong(sb, frac, len);
		}

		if ((flags & UTC) != 0) {
			sb.append('Z');
		} else if ((flags & DIFF) != 0) {
			appendTimezone(pdub, sb);
		}
	}

	/**
	 * Decode per-encoded time of day to returned string. The flags passed in specify
	 * how to return and interpret the time string per ISO 8601. TIME-OF-DAY may be
	 * presented as simple as <code>"hh:mmZ"</code> or as complex as
	 * <code>"hh:mm:ss.sss"</code>+-[hh:mm]  with combinations according to ISO-8601
	 * The StringBuffer should be set up to hold the correct number of characters.
	 * Static values are defined in this class for decoding flags with long integer
	 * types. Ranges of binary values may be used instead, if desired.
	 *
	 * @param pdub The buffer to decode.
	 * @param flags The flags that define the time-of-day types, such as DT_XXX
	 *
	 * @return The decoded time-of-day.
	 *
	 * @throws Asn1Exception if unable to decode the data.
	 */

	public static String decodeTime(Asn1PerDecodeBuffer pdub, int flags) throws Asn1Exception {
		try {
			StringBuffer sb = new StringBuffer(formatLength(flags));
			appendTime(pdub, sb, flags);

			return sb.toString();
		} catch (IOException ex) {
			throw new Asn1Exception(ex.toString());
		}
	}

	/****************************** <code>encode</code> ***************************/

	/** indexOfBounded
	 *  Finds the character starting at pos, limited to positions before maxSize.
	 *  Returns maxSize if the character is not found in that range.
	 */
	private static int indexOfBounded(String s, char c, int pos, int maxSize) {
		int idx = s.indexOf(c, pos);
		return (idx < maxSize && idx != -1) ? idx : maxSize;
	}

	// Encodes the year as the YEAR-ENCODING choice.
	private static void encodeYear(Asn1PerEncoder pe, long year)
	throws Asn1Exception, IOException {
		if (year >= 2005) {
			if (year <= 2020) {
				Asn1Integer.encodeValue(pe, 0, 0, 3);
				Asn1Integer.encodeValue(pe, year, 2005, 2020);
				return;
			}
			if (year <= 2276) {
				Asn1Integer.encodeValue(pe, 1, 0, 3);
				Asn1Integer.encodeValue(pe, year, 2021, 2276);
				return;
			}
			if (year <= 9999) {
				Asn1Integer.encodeValue(pe, 3, 0, 3);
				pe.encodeInt(year, true, true);
				return;
			} else {
				throw new Asn1Exception("year out of range 0..9999.");
			}
		} else {
			if (year >= 1749) {
				Asn1Integer.encodeValue(pe, 2, 0, 3);
				Asn1Integer.encodeValue(pe, year, 1749, 2004);
				return;
			}
			if (year >= 0) {
				Asn1Integer.encodeValue(pe, 3, 0, 3);
				pe.encodeInt(year, true, true);
				return;
			} else {
				throw new Asn1Exception("year out of range 0..9999.");
			}
		}
	}

	/**
	 * Encode the date string to the per encode buffer. The Date should be presented
	 * as <code>L"CCYY-MM-DD"</code> with combinations according to ISO-8601 The
	 * encoding is based upon the flags which are parsed by this method to assure
	 * that ONLY values that are specified for this field exist.
	 *
	 * @param pe The buffer to encode into
	 * @param date The string in ISO-8601 format for date
	 * @param flags The flags that specify how the date is encoded, such as bounds
	 *  and ranges as well as which fields are values.
	 *
	 * @throws Asn1Exception if unable to encode the value.
	 */
	public static void encodeDate(Asn1PerEncoder pe, String date, int flags) throws Asn1Exception {
		try {
			encodeDatePart(pe, date, 0, date.length(), flags);
		} catch (IOException ex) {
			throw new Asn1Exception(ex.toString());
		}
	}

	private static void encodeDatePart(Asn1PerEncoder pe, String date, int pos, int endpos, int flags)
	throws Asn1Exception, IOException {

		long year = 0;
		int month = 0;
		int day = 0;

		int bounds_MonthWeek = 0;
		int bounds_DayOfWeek = 0;
		char sign = '\0';

		// Century or Year -- allow '+/-' only for this first token.
		if ((date.charAt(pos) == '+') || (date.charAt(pos) == '-')) {
			sign = date.charAt(pos);
			pos++;
		}
		int delim_pos = endpos - 1;			// a century ends with the designator 'C'
		if (date.charAt(delim_pos) == 'C') {
			if ((flags & CENTURY) == 0) {
				throw new Asn1Exception("Century designator not expected");
			}
		} else {
			if ((flags & CENTURY) != 0) {
				throw new Asn1Exception("Century designator expected");
			} else {
				delim_pos = indexOfBounded(date, '-', pos, endpos);
			}
		}

		year = Long.parseLong(date.substring(pos, delim_pos));
		if (sign == '-') {
			year = -year;
		}
		int fnd = delim_pos - pos;

		// handle context/range checking
		int maxValue = ((flags & YEAR) != 0) ? 9999 : 99;
		int dgt_chk = ((flags & YEAR) != 0) ? 4 : 2;
		String txt = ((flags & YEAR) != 0) ? "year" : "century";
		if ((fnd > dgt_chk) && (date.charAt(pos) == '0')) {
			throw new Asn1Exception("leading zero not allowed or too many leading zeros");
		}
		if (((flags & ANY) != 0) && ((flags & (CENTURY | YEAR)) != 0)) {
			// can compare ANY to max (YEAR=9999 or CENTURY=99)
			if (year >= 0 && year <= maxValue) {
				throw new Asn1Exception("year out of range 100000...");
			} else if (sign == 0 && year > maxValue) {
				throw new Asn1Exception("leading '+' required for " + txt + " > " + maxValue);
			}
		} else {
			if (year < 0) {
				throw new Asn1Exception("negative " + txt + " not expected");
			}
			if (sign == '+') {
				throw new Asn1Exception("leading sign not allowed");
			}
			if (year > maxValue) {
				throw new Asn1Exception(txt + " > " + maxValue);
			}
		}
		if (((flags & (CENTURY | YEAR)) != 0) && (fnd < dgt_chk)) {
			throw new Asn1Exception(txt + " requires at least " + dgt_chk + " digits");
		}

		pos = delim_pos;

		if ((flags & CENTURY) != 0) {
			pos++;					  // skip the 'C' designator
		}

		// One of month or week can occur.
		if ((flags & (MONTH | WEEK)) != 0) {
			// separator, optional 'W' and two digits
			int min_len;
			if ((flags & MONTH) != 0) {
				min_len = 3;
				bounds_MonthWeek = 12;
				txt = "month";
			} else {
				min_len = 4;
				bounds_MonthWeek = 53;
				txt = "week";
			}

			if ((endpos - pos) < min_len) {
				throw new Asn1Exception("string ends unexpectedly at " + txt);
			}
			if (date.charAt(pos++) != '-') {
				throw new Asn1Exception("expected '-' separator");
			}

			if ((flags & MONTH) == 0 && date.charAt(pos++) != 'W') {
				throw new Asn1Exception("week designator 'W' expected");
			}

			month = parseDigits(date, pos, pos + 2, false);
			pos += 2;
			// confirm ranges
			if ((month < 1) || month > bounds_MonthWeek) {
				throw new Asn1Exception("bad value for " + txt);
			}
		}

		// One of day, and day of week  or day of month can occur.
		if ((flags & DAY) != 0) {
			// day of year, week or month (month 2; week 1)
			int fld_sz = 3;					// defaults to 3 digits for day-of-year
			bounds_DayOfWeek = 366;
			if ((flags & MONTH) != 0) {
				fld_sz = 2;
				bounds_DayOfWeek = 31;
			} else if ((flags & WEEK) != 0) {
				fld_sz = 1;
				bounds_DayOfWeek = 7;
			}

			if ((endpos - pos) < (fld_sz + 1)) {
				throw new Asn1Exception("string ends unexpectedly at day");
			}
			if (date.charAt(pos++) != '-') {
				throw new Asn1Exception("expected '-' separator");
			}
			day = parseDigits(date, pos, pos + fld_sz, false);
			pos += fld_sz;
		}

		// should be at the end
		if (pos < endpos) {
			throw new Asn1Exception("unexpected input for date");
		}

		// output in proper encoded order
		if ((flags & ANY) != 0) {
			pe.encodeInt(year, true, true);
		} else if ((flags & CENTURY) != 0) {
			Asn1Integer.encodeValue(pe, year, 0, 99);
		} else if ((flags & YEAR) != 0) {
			encodeYear(pe, year);
		}

		if ((flags & (MONTH | WEEK)) != 0) {
			Asn1Integer.encodeValue(pe, month, 1, bounds_MonthWeek);
		}
		if ((flags & (DAY)) != 0) {
			Asn1Integer.encodeValue(pe, day, 1, bounds_DayOfWeek);
		}
	}

	private static void encodeDateTimePart(Asn1PerEncoder pe, String date, int pos, int endpos, int flags)
	throws Asn1Exception, IOException {
		int sep_pos = indexOfBounded(date, 'T', pos, endpos);
		if (sep_pos == endpos) {
			throw new Asn1Exception("Missing time separator 'T'");
		}

		encodeDatePart(pe, date, pos, sep_pos, flags);
		encodeTimePart(pe, date, sep_pos + 1, endpos, flags);
	}

	/**
	 * Encode the date string to the per encode buffer. The Date-Time should be
	 * presented as <code>L"CCYY-MM-DDthhmmss.sssZ"</code> with combinations as
	 * specified in DT_xxx flags, and according to ISO-8601. The encoding is based
	 * upon the flags which are parsed by this method to assure that ONLY values that
	 * are specified for this field exist. The parsing shall use the 'T' character
	 * to separate the date from the time.
	 *
	 * @param pe The buffer to encode into
	 * @param date The string in ISO-8601 format for date-time
	 * @param flags The flags that specify how the date-time is encoded, such as
	 *  bounds and ranges as well as which fields are values.
	 *
	 * @throws Asn1Exception if unable to encode the value.
	 */
	public static void encodeDateTime(Asn1PerEncoder pe, String date, int flags) throws Asn1Exception {
		try {
			encodeDateTimePart(pe, date, 0, date.length(), flags);
		} catch (IOException ex) {
			throw new Asn1Exception(ex.toString());
		}
	}

	/************************** <code>DURATION</code> *************************/

	private static void encodeDurationPart(Asn1PerEncoder pe, String dur, int pos, int endpos)
	throws Asn1Exception, IOException {
		char[] dbuf = new char[endpos - pos];
		dur.getChars(pos, endpos, dbuf, 0);

		int idx = 0;
		int len = dbuf.length;

		long num = 0;
		char suffix = ' ';
		long[] result = new long[9];
		boolean[] present = new boolean[9];

		// check first character of string is proper.
		if (dbuf[idx++] != 'P') {
			throw new Asn1Exception("Duration must begin with 'P'");
		}

		int isuffix = 0;
		// parse each value with its designator
		while (isuffix < 7 && !present[7] && !present[2] && idx < len) {
			num = 0;
			if (isuffix == 4) {
				if (dbuf[idx] != 'T') {
					throw new Asn1Exception("Expected T separator in duration");
				}
			}

			// if we have yet to hit the time part
			if (isuffix <= 4 && dbuf[idx] == 'T') {
				idx++;
				isuffix = 4;
			}
			//
			for (; idx < len && dbuf[idx] >= '0' && dbuf[idx] <= '9'; idx++) {
				if ((num == 0) && (dbuf[idx] - '0') == 0 && idx + 1 < len && dbuf[idx + 1] >= '0' && dbuf[idx + 1] <= '9') {
					throw new Asn1Exception("leading zero not allowed");
				}
				num = num * 10 + (dbuf[idx] - '0');
			}

			suffix = dbuf[idx++];

			// If it's a decimal point, may need to end it and
			// then start to parse out the digits.
			if (suffix == '.' || suffix == ',') {
				present[7] = present[8] = true;
				result[8] = result[7] = 0;
				for (; idx < len && dbuf[idx] >= '0' && dbuf[idx] <= '9'; idx++) {
					result[7]++;
					result[8] = result[8] * 10 + (dbuf[idx] - '0');
				}
				// move the character off the end so we can tell which suffix
				// it is.
				suffix = dbuf[idx++];
			}

			// time fields are only allowed after the T separator
			int start = isuffix;

			// roll into the next expected field.
			for (; isuffix < 7; isuffix++) {
				if (start < 4 && isuffix == 4) {
					throw new Asn1Exception("Expected T separator in duration");
				}
				if (suffix == designators[isuffix])
				{
					// assign the value to the field of this designator
					present[isuffix] = true;
					result[isuffix] = num;
					break;
				}
			}
			if (isuffix == 7) {
				throw new Asn1Exception("Incorrect duration suffix");
			}

			if ((isuffix == 2) &&
					(present[0] || present[1])) {
				throw new Asn1Exception("durations with weeks cannot have other fields");
			}

			// consume one.
			isuffix++;
		}

		// check to see that we have arrived.
		if (idx != len) {
			throw new Asn1Exception("duration does not end when expected");
		}

		// ensure they are in the bitmask form:
		for (int x = 0; x < 8; x++) {
			pe.encodeBit(present[x]);
		}
		int maxbounds;
		for (int i = 0; i < 9; i++) {
			if (present[i]) {
				// values beyond the field's bound are encoded unconstrained
				maxbounds = result[i] > maxValues[i] ? 1 : 0;
				pe.encodeBit(maxbounds == 1);

				// need to encode either ANY length or without ANYLENGTH
				if (maxbounds == 1) {
					pe.encodeInt(result[i], true, true);
				} else {
					Asn1Integer.encodeValue(pe, result[i], (i >= 7) ? 1 : 0, maxValues[i]);
				}
			}
		}

	}

	/**
	 * Encode the DURATION string to the per encode buffer. The Duration may be
	 * presented as simple <code>"P...T#S"</code> or as complex as
	 * <code>"P#Y#M#W#DT#H#M#.#S"</code> with combinations as specified in ISO-8601.
	 *
	 * @param pe The buffer to encode into.
	 * @param date The string in ISO-8601 format for duration.
	 * @param recurring Specifies if the string should be ISO-8601-2 recurring
	 *  interval format.
	 *
	 * @throws Asn1Exception if unable to encode the value.
	 */
	public static void encodeDuration(Asn1PerEncoder pe, String date, boolean recurring) throws Asn1Exception {
		try {
			int pos = 0;

			if (recurring) {
				pos = encodeRecurrence(pe, date);
			}

			encodeDurationPart(pe, date, pos, date.length());
		} catch (IOException ex) {
			throw new Asn1Exception(ex.toString());
		}
	}

	// Encode recurrence returning the offset just after the '/' that follows it.
	// per ISO-8601-2 support
	private static int encodeRecurrence(Asn1PerEncoder pe, String date) throws Asn1Exception, IOException {
		// starts with recurrence string
		if (date.charAt(0) != 'R') {
			throw new Asn1Exception("Recurring interval should begin with R");
		}

		// don't skip past what might be the string length.
		int delim_pos = indexOfBounded(date, '/', 1, date.length());
		if (delim_pos == date.length()) {
			throw new Asn1Exception("missing / after recurrences");
		}
		if (delim_pos >= 2) {
			if (date.charAt(1) == '0' && delim_pos > 2) {
				throw new Asn1Exception("leading zero not allowed on recurrence");
			}
			int repeatings = parseDigits(date, 1, delim_pos, false);

			pe.encodeBit(true);
			pe.encodeInt(repeatings, true, true);
		} else
		{
			pe.encodeBit(false);
		}

		return delim_pos + 1;
	}

	/*************************** <code>START--END</code> interval ***************************/

	/**
	 * Encode the START-END boundary interval string to the per encode buffer for a
	 * time interval, optionally recurring (recurring uses ISO-8601-2). The pair
	 * shall be presented as <code>"START/END"</code> with combinations as specified
	 * in the flags, and according to ISO-8601. The encoding is based upon the flags
	 * which are parsed by this method to assure that ONLY values that are specified
	 * for this field exist. The parsing shall use the '/' character as specified by
	 * ISO-8601.
	 *
	 * @param pe  The buffer to encode into.
	 * @param date The string in ISO-8601 format for date-time
	 * @param recurring indicates if the ISO-8601-2 prefix for recurring
	 *  intervals is necessary
	 * @param flags The date-time flags used for both START and END.
	 *
	 * @throws Asn1Exception if unable to encode the value.
	 */
	public static void encodeIntervalSE(Asn1PerEncoder pe, String date, boolean recurring, int flags) throws Asn1Exception {
		encodeInterval(pe, date, recurring, flags, flags);
	}

	public static void encodeIntervalSD(Asn1PerEncoder pe, String date, boolean recurring, int flags) throws Asn1Exception {
		encodeInterval(pe, date, recurring, flags, DURATION);
	}

	public static void encodeIntervalDE(Asn1PerEncoder pe, String date, boolean recurring, int flags) throws Asn1Exception {
		encodeInterval(pe, date, recurring, DURATION, flags);
	}

	private static void encodeInterval(Asn1PerEncoder pe, String date, boolean recurring, int flags1, int flags2) throws Asn1Exception {
		try {
			int pos = 0;
			int maxlen = date.length();
			if (recurring) {
				pos = encodeRecurrence(pe, date);
			}

			// Find out where the separator is to break it apart
			int delim_pos = indexOfBounded(date, '/', pos, maxlen);
			if (delim_pos == date.length()) {
				throw new Asn1Exception("interval missing '/' separator");
			}
			if ((flags1 & flags2 & DURATION) != 0) {
				throw new Asn1Exception("intervals cannot have two durations");
			}

			encodeIntervalPart(pe, date, pos, delim_pos, flags1);
			encodeIntervalPart(pe, date, delim_pos + 1, maxlen, flags2);
		} catch (IOException ex) {
			throw new Asn1Exception(ex.toString());
		}
	}

	/** Splits between duration, date-time, date and time possibilities */
	private static void encodeIntervalPart(
			Asn1PerEncoder pe, String date, int pos, int delim_pos, int flags)
	throws Asn1Exception, IOException {
		// if the DURATION flag is set in flags, it is always handled first;
		if ((flags & DURATION) != 0) {
			encodeDurationPart(pe, date, pos, delim_pos);
			return;
		}

		boolean dat_fnd    = ((flags & (CENTURY | YEAR | MONTH | WEEK | DAY)) != 0);
		boolean dat_td_fnd = ((flags & (HOURS | MINUTES | SECONDS)) != 0);
		// need both date and time to encode separator between them.
		if (dat_fnd && dat_td_fnd) {
			encodeDateTimePart(pe, date, pos, delim_pos, flags);
		} else if (dat_fnd) {
			encodeDatePart(pe, date, pos, delim_pos, flags);
		} else {
			encodeTimePart(pe, date, pos, delim_pos, flags);
		}
	}

	/******************************** <code>TIME-OF-DAY</code> *********************************/

	private static void encodeTimezone(Asn1PerEncoder pe, String date, int pos, int endpos) throws Asn1Exception, IOException {
		boolean mins = false;
		int hours = 0;
		int minutes = 0;

		// leading sign must be there.
		char sign = date.charAt(pos++);
		if (sign != '-' && sign != '+') {
			throw new Asn1Exception("timezone diff require sign");
		}

		// must be exactly two digits next
		hours = parseDigits(date, pos, pos + 2, false);
		if (hours > 15) {
			throw new Asn1Exception("timezone diff hours out of range -15..15");
		}
		pos += 2;
		if (pos < endpos)	   // only possible to have the colon
		{
			if (date.charAt(pos++) != ':') {
				throw new Asn1Exception("only colon should follow 2 digit hour");
			}
			// need to check if there is exactly two digits for minutes
			if (endpos - pos != 2) {
				throw new Asn1Exception("timezone diff requires two digits for minutes");
			}
			minutes = parseDigits(date, pos, endpos, false);
			if (minutes > 0) {
				mins = true;
			} // minutes exist
			if (minutes > 59) {
				throw new Asn1Exception("timezone minutes out of range 0..59");
			}
		}

		pe.encodeBit(mins);
		// the sign is encoded as 0 for '+' and 1 for '-'.
		pe.encodeConsWholeNumber((sign == '-') ? 1 : 0, 2);
		Asn1Integer.encodeValue(pe, hours, 0, 15);
		if (mins) {
			Asn1Integer.encodeValue(pe, minutes, 1, 59);
		}
	}


	private static void encodeTimePart(
			Asn1PerEncoder pe, String date, int pos, int endpos, int flags)
	throws Asn1Exception, IOException {

		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		long fraction = 0;

		// Parse out the HH, MM, SS.sss and Z or +-HH:MM; the flags
		// select which fields are present.
		hours = parseDigits(date, pos, pos + 2, false);
		if (hours > 24) {
			throw new Asn1Exception("hour > 24");
		}
		pos += 2;
		if ((flags & MINUTES) != 0) {
			if (date.charAt(pos++) != ':') {
				throw new Asn1Exception("expected minutes");
			}
			minutes = parseDigits(date, pos, pos + 2, false);
			if (minutes > 59) {
				throw new Asn1Exception("minute > 59");
			}
			pos += 2;
		}
		if ((flags & SECONDS) != 0) {
			if (date.charAt(pos++) != ':') {
				throw new Asn1Exception("expected seconds");
			}
			seconds = parseDigits(date, pos, pos + 2, false);
			if (seconds > 60) {
				throw new Asn1Exception("second > 60");
			}
			pos += 2;
		}
		if ((flags & FRACTION) != 0) {
			int runlen = flags & FRACTION;
			char delim = date.charAt(pos++);
			if (delim != '.' && delim != ',') {
				throw new Asn1Exception("expected fraction");
			}
			fraction = Long.parseLong(date.substring(pos, pos + runlen));
			pos += runlen;
		}

		if ((flags & UTC) != 0) {
			if (date.charAt(pos) != 'Z') {
				throw new Asn1Exception("expected UTC designation 'Z'");
			}
		}

		Asn1Integer.encodeValue(pe, hours, 0, 24);
		if ((flags & MINUTES) != 0) {
			Asn1Integer.encodeValue(pe, minutes, 0, 59);
		}
		if ((flags & SECONDS) != 0) {
			Asn1Integer.encodeValue(pe, seconds, 0, 60);
		}
		if ((flags & FRACTION) != 0) {
			boolean beyondThreeDigits = fraction > 999;
			pe.encodeBit(beyondThreeDigits);
			if (beyondThreeDigits) {
				pe.encodeInt(fraction, true, true);
			} else {
				Asn1Integer.encodeValue(pe, fraction, 0, 999);
			}
		}
		if ((flags & DIFF) != 0) {
			encodeTimezone(pe, date, pos, endpos);
		}
	}

	/**
	 * Encode the TIME-OF-DAY string to the per encode buffer. The TIME-OF-DAY may be
	 * presented as simple as <code>"hh:mmZ"</code> or as complex as
	 * <code>"hh:mm:ss.sss"</code>+-[hh:mm] with combinations as specified in
	 * ISO-8601 The encoding is based upon the flags which are parsed by this method
	 * to assure that ONLY values that are specified for this field exist. The
	 * fraction may follow a ',' or '.' seconds separator, and the optional diff
	 * starts with '-' or '+'.
	 *
	 * @param pe The buffer to encode into.
	 * @param time The string in ISO-8601 format for TIME-OF-DAY
	 * @param flags The flags that specify how the time is encoded.
	 *
	 * @throws  Asn1Exception if unable to encode the value.
	 */
	public static void encodeTime(Asn1PerEncoder pe, String time, int flags) throws Asn1Exception {
		try {
			encodeTimePart(pe, time, 0, time.length(), flags);
		} catch (IOException ex) {
			throw new Asn1Exception(ex.toString());
		}
	}

	/**
	 *  parseDigits
	 * Parses the decimal digits between two positions of the string.
	 * Throws NumberFormatException if non-numeric characters are detected
	 * or the value does not fit in an int.
	 *
	 *@param  str  The character sequence to parse.
	 *@param  pos  The starting location in the character string.
	 *@param  len  The end location (exclusive) in the character string.
	 *@param  neg  TRUE if the minimum int value may be returned
	 *@return      The number parsed
	 */
	private static int parseDigits(
			String str,
			int pos,
			int len,
			boolean neg) {
		int num = 0;

		for (int i = pos; i < len; i++) {
			char c = str.charAt(i);
			if (c >= '0' && c <= '9') {
				num = ( num * 10 ) + (c - '0');
				if (num < 0) {
					if (neg && (num == Integer.MIN_VALUE) &&
							(pos == len)) {
						return num;
					}
					throw new NumberFormatException( "value outside range of int" );
				}
			} else {
				throw new NumberFormatException( c + "" );
			}
		}
		return num;
	} // parseDigits
}
