package tr.gov.tubitak.uekae.esya.api.common.util;

import java.util.Arrays;

/**
 * Object identifier helpers.
 */
public class OIDUtil
{
	/** Parses a dotted OID, such as 1.2.840.10045, into its arcs. */
	public static int[] parse(String aOid)
	{
		return Arrays.stream(aOid.split("\\.")).mapToInt(Integer::parseInt).toArray();
	}
}
