/*
 * A value key built from a curve, a generator and an order. Two keys are equal when all three
 * parts are equal, and they hash on the same three parts.
 */
package gnu.crypto.sig.ecdsa.ecmath.curve;

import java.math.BigInteger;
import java.util.Objects;

/**
 * The key of the cached domain parameters: a curve, its generator and the generator's order.
 */
public class CurveKey
{
	private final Curve curve;
	private final ECGNUPoint generator;
	private final BigInteger order;

	public CurveKey(final Curve aCurve, final ECGNUPoint aGenerator, final BigInteger aOrder)
	{
		curve = aCurve;
		generator = aGenerator;
		order = aOrder;
	}

	@Override
	public boolean equals(final Object aObj)
	{
		if(!(aObj instanceof CurveKey))
		{
			return false;
		}
		final CurveKey k = (CurveKey) aObj;
		// Objects.equals lets any part be null, and two nulls match.
		return Objects.equals(curve, k.curve) && Objects.equals(generator, k.generator) && Objects.equals(order, k.order);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(curve, generator, order);
	}
}
