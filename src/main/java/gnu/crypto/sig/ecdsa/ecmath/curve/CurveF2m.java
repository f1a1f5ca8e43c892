/*
 * Checks whether a point lies on a binary-field curve by evaluating both sides of its equation
 * with the field's own add and multiply.
 */
package gnu.crypto.sig.ecdsa.ecmath.curve;

import gnu.crypto.sig.ecdsa.ecmath.field.FieldF2mPolynomial;

import java.math.BigInteger;

/**
 * The curve y^2 + xy = x^3 + ax^2 + b over a binary field in polynomial basis.
 */
public class CurveF2m extends Curve
{
	public CurveF2m(final FieldF2mPolynomial aField, final BigInteger aA, final BigInteger aB)
	{
		super(aField, aA, aB);
	}

	public FieldF2mPolynomial getFieldF2m()
	{
		// The constructor takes only a FieldF2mPolynomial, so this cast holds.
		return (FieldF2mPolynomial) getField();
	}

	@Override
	public boolean contains(final BigInteger aX, final BigInteger aY)
	{
		final FieldF2mPolynomial f = getFieldF2m();
		final BigInteger x2 = f.multiply(aX, aX);
		final BigInteger left = f.add(f.multiply(aY, aY), f.multiply(aX, aY));
		// The right side is computed as (x + a)·x² + b, which expands to x³ + ax² + b.
		return left.equals(f.add(f.multiply(f.add(aX, getA()), x2), getB()));
	}
}
