package gnu.crypto.sig.ecdsa.ecmath.curve;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldF2mPolynomial;

import java.math.BigInteger;

/**
 * A point of a curve over a binary field in polynomial basis; the negative of (x, y) is
 * (x, x + y).
 */
public class ECPointF2mPolynomial extends ECGNUPoint
{
	private ECPointF2mPolynomial(final CurveF2m aCurve, final BigInteger aX, final BigInteger aY, final boolean aInfinity)
	{
		super(aCurve, aX, aY, aInfinity);
	}

	/** The affine point (aX, aY), refused when it is not on aCurve. */
	public ECPointF2mPolynomial(final CurveF2m aCurve, final BigInteger aX, final BigInteger aY)
			throws EllipticCurveException
	{
		this(aCurve, aX, aY, false);
		if(!aCurve.contains(aX, aY))
		{
			throw new EllipticCurveException("point not on the curve");
		}
	}

	/** The point of the uncompressed encoding 04 X Y. */
	public ECPointF2mPolynomial(final CurveF2m aCurve, final byte[] aEncoded) throws EllipticCurveException
	{
		this(aCurve, coordinate(aEncoded, 0), coordinate(aEncoded, 1));
	}

	@Override
	protected ECGNUPoint infinity()
	{
		return new ECPointF2mPolynomial((CurveF2m) getCurve(), BigInteger.ZERO, BigInteger.ZERO, true);
	}

	// x3 = lambda^2 + lambda + x1 + x2 + a and y3 = lambda (x1 + x3) + x3 + y1, where x2 is x1
	// when doubling
	private ECGNUPoint point(final BigInteger aLambda, final BigInteger aX2)
	{
		final FieldF2mPolynomial f = ((CurveF2m) getCurve()).getFieldF2m();
		final BigInteger x = getAffineX();
		final BigInteger x3 = f.add(f.add(f.multiply(aLambda, aLambda), aLambda), f.add(f.add(x, aX2), getCurve().getA()));
		final BigInteger y3 = f.add(f.add(f.multiply(aLambda, f.add(x, x3)), x3), getAffineY());
		return new ECPointF2mPolynomial((CurveF2m) getCurve(), x3, y3, false);
	}

	@Override
	public ECGNUPoint multiplyBy2()
	{
		final BigInteger x = getAffineX();
		if(isInfinity() || x.signum() == 0)
		{
			return infinity();
		}
		final FieldF2mPolynomial f = ((CurveF2m) getCurve()).getFieldF2m();
		return point(f.add(x, f.divide(getAffineY(), x)), x);
	}

	@Override
	protected ECGNUPoint addDistinct(final ECGNUPoint aOther)
	{
		final FieldF2mPolynomial f = ((CurveF2m) getCurve()).getFieldF2m();
		final BigInteger lambda = f.divide(f.add(getAffineY(), aOther.getAffineY()), f.add(getAffineX(), aOther.getAffineX()));
		return point(lambda, aOther.getAffineX());
	}
}
