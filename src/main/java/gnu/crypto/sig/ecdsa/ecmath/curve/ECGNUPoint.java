package gnu.crypto.sig.ecdsa.ecmath.curve;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;

import java.math.BigInteger;
import java.security.spec.ECPoint;
import java.util.Arrays;

/**
 * A point of a curve, or the curve's point at infinity, the neutral element of the addition.
 * Points don't change: add and multiplyBy2 give new ones.
 */
public abstract class ECGNUPoint extends ECPoint implements Cloneable
{
	private final Curve curve;
	private final boolean infinity;

	/** The affine point (aX, aY), which the subclass has checked, or the point at infinity. */
	protected ECGNUPoint(final Curve aCurve, final BigInteger aX, final BigInteger aY, final boolean aInfinity)
	{
		super(aX, aY);
		curve = aCurve;
		infinity = aInfinity;
	}

	/** Coordinate aIndex (0 for x, 1 for y) of the uncompressed encoding 04 X Y. */
	protected static BigInteger coordinate(final byte[] aEncoded, final int aIndex) throws EllipticCurveException
	{
		if(aEncoded.length < 3 || aEncoded.length % 2 == 0 || aEncoded[0] != 4)
		{
			throw new EllipticCurveException("not an uncompressed point");
		}
		final int size = aEncoded.length / 2;
		return new BigInteger(1, Arrays.copyOfRange(aEncoded, 1 + aIndex * size, 1 + (aIndex + 1) * size));
	}

	public Curve getCurve()
	{
		return curve;
	}

	public boolean isInfinity()
	{
		return infinity;
	}

	/** The point at infinity of this point's curve. */
	protected abstract ECGNUPoint infinity();

	/** This point plus aOther, where neither is at infinity and their x differ. */
	protected abstract ECGNUPoint addDistinct(ECGNUPoint aOther);

	public abstract ECGNUPoint multiplyBy2();

	public ECGNUPoint add(final ECGNUPoint aOther) throws EllipticCurveException
	{
		if(!curve.equals(aOther.curve))
		{
			throw new EllipticCurveException("points of different curves");
		}
		if(infinity)
		{
			return aOther;
		}
		if(aOther.infinity)
		{
			return this;
		}
		if(getAffineX().equals(aOther.getAffineX()))
		{
			// the same point, or its negative
			return getAffineY().equals(aOther.getAffineY()) ? multiplyBy2() : infinity();
		}
		return addDistinct(aOther);
	}

	@Override
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch(final CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(final Object aObj)
	{
		final boolean otherInfinity = aObj instanceof ECGNUPoint ? ((ECGNUPoint) aObj).infinity : aObj == POINT_INFINITY;
		return infinity ? otherInfinity : !otherInfinity && super.equals(aObj);
	}

	@Override
	public int hashCode()
	{
		return infinity ? 0 : super.hashCode();
	}
}
