package gnu.crypto.sig.ecdsa.ecmath.field;

import java.math.BigInteger;
import java.security.spec.ECFieldF2m;

/**
 * The binary field of 2^m elements in polynomial basis, with its arithmetic: an element's bit i
 * is its coefficient of x^i, and products are reduced by the reduction polynomial.
 */
public class FieldF2mPolynomial extends ECFieldF2m
{
	private FieldF2mPolynomial(final int aM, final BigInteger aReductionPolynomial)
	{
		super(aM, aReductionPolynomial);
	}

	public static FieldF2mPolynomial getInstance(final int aM, final BigInteger aReductionPolynomial)
	{
		return new FieldF2mPolynomial(aM, aReductionPolynomial);
	}

	public BigInteger add(final BigInteger aA, final BigInteger aB)
	{
		return aA.xor(aB);
	}

	public BigInteger multiply(final BigInteger aA, final BigInteger aB)
	{
		BigInteger product = BigInteger.ZERO;
		for(int i = aB.bitLength() - 1; i >= 0; i--)
		{
			product = product.shiftLeft(1);
			if(product.testBit(getM()))
			{
				product = product.xor(getReductionPolynomial());
			}
			if(aB.testBit(i))
			{
				product = product.xor(aA);
			}
		}
		return product;
	}

	/** aA / aB; throws ArithmeticException for aB = 0. */
	public BigInteger divide(final BigInteger aA, final BigInteger aB)
	{
		if(aB.signum() == 0)
		{
			throw new ArithmeticException("division by zero");
		}
		// extended Euclid over GF(2)[x]: g1 * aB = u and g2 * aB = v, modulo the reduction polynomial
		BigInteger u = aB, v = getReductionPolynomial(), g1 = BigInteger.ONE, g2 = BigInteger.ZERO;
		while(!u.equals(BigInteger.ONE))
		{
			int j = u.bitLength() - v.bitLength();
			if(j < 0)
			{
				BigInteger t = u;
				u = v;
				v = t;
				t = g1;
				g1 = g2;
				g2 = t;
				j = -j;
			}
			u = u.xor(v.shiftLeft(j));
			g1 = g1.xor(g2.shiftLeft(j));
		}
		return multiply(aA, g1);
	}
}
