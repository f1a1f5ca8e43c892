package gnu.crypto.sig.ecdsa.ecmath.curve;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.EllipticCurve;

/**
 * An elliptic curve over a prime or a binary field.
 */
public abstract class Curve extends EllipticCurve
{
	protected Curve(final ECField aField, final BigInteger aA, final BigInteger aB)
	{
		super(aField, aA, aB);
	}

	/** Whether the affine point (aX, aY) lies on this curve. */
	public abstract boolean contains(BigInteger aX, BigInteger aY);
}
