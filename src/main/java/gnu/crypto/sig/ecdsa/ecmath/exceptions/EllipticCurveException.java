package gnu.crypto.sig.ecdsa.ecmath.exceptions;

/**
 * Raised for a point that is not on its curve, or an operation on points of two curves.
 */
public class EllipticCurveException extends Exception
{
	public EllipticCurveException(String aMessage)
	{
		super(aMessage);
	}
}
