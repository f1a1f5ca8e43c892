/*
 * Models points of a curve over a prime field, built either from affine coordinates or from the
 * uncompressed encoding, and refused when off the curve. Addition and doubling use the chord and
 * tangent formulas with slope lambda, all arithmetic going through the curve's FieldFp.
 * ECGNUPoint.add handles infinity, equal x and different curves, then calls addDistinct.
 */
package gnu.crypto.sig.ecdsa.ecmath.curve;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldFp;

import java.math.BigInteger;

/**
 * A point of a curve over a prime field.
 */
public class ECPointFp extends ECGNUPoint
{
	/**
	 * Skips the curve check; used only for formula results and the point at infinity.
	 */
	private ECPointFp(final CurveFp aCurve, final BigInteger aX, final BigInteger aY, final boolean aInfinity)
	{
		super(aCurve, aX, aY, aInfinity);
	}

	/** The affine point (aX, aY), refused when it is not on aCurve. */
	public ECPointFp(final CurveFp aCurve, final BigInteger aX, final BigInteger aY) throws EllipticCurveException
	{
		this(aCurve, aX, aY, false);
		if(!aCurve.contains(aX, aY))
		{
			throw new EllipticCurveException("point not on the curve");
		}
	}

	/** The point of the uncompressed encoding 04 X Y. */
	public ECPointFp(final CurveFp aCurve, final byte[] aEncoded) throws EllipticCurveException
	{
		this(aCurve, coordinate(aEncoded, 0), coordinate(aEncoded, 1));
	}

	/**
	 * Results of the formulas are points of the curve when the inputs are, so no check is
	 * repeated.
	 */
	private ECPointFp point(final BigInteger aX, final BigInteger aY)
	{
		return new ECPointFp((CurveFp) getCurve(), aX, aY, false);
	}

	@Override
	protected ECGNUPoint infinity()
	{
		// The flag, not the zero coordinates, marks this point; ECGNUPoint's equals and hashCode
		// test the flag first.
		return new ECPointFp((CurveFp) getCurve(), BigInteger.ZERO, BigInteger.ZERO, true);
	}

	@Override
	public ECGNUPoint multiplyBy2()
	{
		final BigInteger x = getAffineX(), y = getAffineY();
		// With y = 0 the tangent is vertical, so the point is its own negative and 2P is infinity;
		// this also keeps 2y from being zero below.
		if(isInfinity() || y.signum() == 0)
		{
			return infinity();
		}
		final FieldFp f = ((CurveFp) getCurve()).getFieldFp();
		final BigInteger x2 = f.multiply(x, x);
		// lambda = (3x^2 + a) / 2y, with 3x^2 formed as x2 + (x2 + x2).
		final BigInteger lambda = f.divide(f.add(f.add(x2, f.add(x2, x2)), getCurve().getA()), f.add(y, y));
		// x3 = lambda^2 - 2x and y3 = lambda (x - x3) - y.
		final BigInteger x3 = f.subtract(f.multiply(lambda, lambda), f.add(x, x));
		return point(x3, f.subtract(f.multiply(lambda, f.subtract(x, x3)), y));
	}

	@Override
	protected ECGNUPoint addDistinct(final ECGNUPoint aOther)
	{
		final BigInteger x = getAffineX(), y = getAffineY();
		final FieldFp f = ((CurveFp) getCurve()).getFieldFp();
		// lambda = (y2 - y1) / (x2 - x1); add only calls this when the x differ, so the divisor is
		// never zero.
		final BigInteger lambda = f.divide(f.subtract(aOther.getAffineY(), y), f.subtract(aOther.getAffineX(), x));
		final BigInteger x3 = f.subtract(f.subtract(f.multiply(lambda, lambda), x), aOther.getAffineX());
		return point(x3, f.subtract(f.multiply(lambda, f.subtract(x, x3)), y));
	}
}
