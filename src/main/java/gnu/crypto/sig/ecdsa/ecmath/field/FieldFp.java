package gnu.crypto.sig.ecdsa.ecmath.field;

import java.math.BigInteger;
import java.security.spec.ECFieldFp;

/**
 * The prime field of the integers modulo p, with its arithmetic.
 */
public class FieldFp extends ECFieldFp
{
	private FieldFp(final BigInteger aP)
	{
		super(aP);
	}

	public static FieldFp getInstance(final BigInteger aP)
	{
		return new FieldFp(aP);
	}

	public BigInteger add(final BigInteger aA, final BigInteger aB)
	{
		return aA.add(aB).mod(getP());
	}

	public BigInteger subtract(final BigInteger aA, final BigInteger aB)
	{
		return aA.subtract(aB).mod(getP());
	}

	public BigInteger multiply(final BigInteger aA, final BigInteger aB)
	{
		return aA.multiply(aB).mod(getP());
	}

	/** aA / aB; throws ArithmeticException for aB = 0. */
	public BigInteger divide(final BigInteger aA, final BigInteger aB)
	{
		return multiply(aA, aB.modInverse(getP()));
	}
}
