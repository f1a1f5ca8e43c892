package gnu.crypto.sig.ecdsa.ecmath.curve;

import java.util.Arrays;

/**
 * A curve's object identifier, equal to another with the same arcs.
 */
public class CurveOid
{
	public final int[] oid;

	public CurveOid(final int[] aOid)
	{
		oid = aOid;
	}

	@Override
	public boolean equals(final Object aObj)
	{
		return aObj instanceof CurveOid && Arrays.equals(oid, ((CurveOid) aObj).oid);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(oid);
	}
}
