/*
 * Checks whether a point lies on a prime-field curve using the field's arithmetic.
 */
package gnu.crypto.sig.ecdsa.ecmath.curve;

import gnu.crypto.sig.ecdsa.ecmath.field.FieldFp;

import java.math.BigInteger;

/**
 * The curve y^2 = x^3 + ax + b over a prime field.
 */
public class CurveFp extends Curve
{
	public CurveFp(final FieldFp aField, final BigInteger aA, final BigInteger aB)
	{
		super(aField, aA, aB);
	}

	public FieldFp getFieldFp()
	{
		return (FieldFp) getField();
	}

	@Override
	public boolean contains(final BigInteger aX, final BigInteger aY)
	{
		final FieldFp f = getFieldFp();
		// Horner form: ((x·x + a)·x) + b is x³ + ax + b, reduced by the field at each step.
		final BigInteger right = f.add(f.multiply(f.add(f.multiply(aX, aX), getA()), aX), getB());
		return f.multiply(aY, aY).equals(right);
	}
}
