/*
 * Checks ECDomainParameter against the JDK's parameters for one prime curve and one binary curve.
 * It covers caching of instances, conversion of JDK specs, the precomputed multiples of the
 * generator, unregistered named curves and refusal of a generator off its curve. It also covers
 * the point arithmetic of both point classes. The JDK's AlgorithmParameters supplies reference
 * specs, and a JDK key pair checks that the precomputed table gives s G.
 */
package gnu.crypto.sig.ecdsa.ecmath.curve;

import static org.junit.jupiter.api.Assertions.*;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldF2mPolynomial;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldFp;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// the class must load at once: a load that spins fails here instead of hanging the build
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ECDomainParameterTest
{
	/**
	 * One prime and one binary curve, so both field and point classes are exercised.
	 */
	static final String[] CURVES = {"secp256r1", "sect163k1"};

	static ECParameterSpec jdkSpec(String aName) throws Exception
	{
		AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
		parameters.init(new ECGenParameterSpec(aName));
		return parameters.getParameterSpec(ECParameterSpec.class);
	}

	/** The point (aX, aY) of a curve built with this library's classes from the JDK's curve. */
	static ECGNUPoint point(EllipticCurve aCurve, BigInteger aX, BigInteger aY) throws EllipticCurveException
	{
		// The point class follows the JDK field type; both constructors refuse points off the
		// curve.
		if(aCurve.getField() instanceof ECFieldFp)
		{
			FieldFp f = FieldFp.getInstance(((ECFieldFp) aCurve.getField()).getP());
			return new ECPointFp(new CurveFp(f, aCurve.getA(), aCurve.getB()), aX, aY);
		}
		ECFieldF2m field = (ECFieldF2m) aCurve.getField();
		FieldF2mPolynomial f = FieldF2mPolynomial.getInstance(field.getM(), field.getReductionPolynomial());
		return new ECPointF2mPolynomial(new CurveF2m(f, aCurve.getA(), aCurve.getB()), aX, aY);
	}

	static ECGNUPoint generator(ECParameterSpec aSpec) throws EllipticCurveException
	{
		return point(aSpec.getCurve(), aSpec.getGenerator().getAffineX(), aSpec.getGenerator().getAffineY());
	}

	/** aK G, as the sum of the precomputed table's entries for the hexadecimal digits of aK. */
	static ECGNUPoint fromTable(ECDomainParameter aParams, BigInteger aK) throws EllipticCurveException
	{
		// Entry [i][d - 1] stands for digit d at hex position i, as the sum below uses it.
		ECGNUPoint[][] table = aParams.getMPreComputaion();
		ECGNUPoint sum = null;
		for(int i = 0; i < table.length; i++)
		{
			// Digit i is bits 4i to 4i + 3: for aK = 0x1F, i = 0 gives 15, adding table[0][14],
			// and i = 1 gives 1, adding table[1][0]. Zero digits add nothing, so sum stays null
			// when every digit read is zero.
			int digit = aK.shiftRight(4 * i).intValue() & 15;
			if(digit > 0)
			{
				sum = sum == null ? table[i][digit - 1] : sum.add(table[i][digit - 1]);
			}
		}
		return sum;
	}

	@Test
	void parametersOfBuiltCurvesAreCached() throws Exception
	{
		for(String name : CURVES)
		{
			ECParameterSpec spec = jdkSpec(name);
			ECGNUPoint g = generator(spec);
			BigInteger n = spec.getOrder(), h = BigInteger.valueOf(spec.getCofactor());
			ECDomainParameter params = ECDomainParameter.getInstance(g.getCurve(), g, n, h);
			assertEquals(g.getCurve(), params.getCurve());
			assertEquals(g, params.getGenerator());
			assertEquals(n, params.getOrder());
			assertEquals(spec.getCofactor(), params.getCofactor());
			// Freshly built but equal curve, generator, order and cofactor return the cached
			// object.
			assertSame(params, ECDomainParameter.getInstance(generator(spec).getCurve(), generator(spec), n, h));

			ECGNUPoint g2 = g.multiplyBy2();
			// With 2G as generator and no cofactor given, a separate instance is cached.
			ECDomainParameter withoutCofactor = ECDomainParameter.getInstance(g.getCurve(), g2, n);
			assertEquals(g2, withoutCofactor.getGenerator());
			assertEquals(n, withoutCofactor.getOrder());
			assertSame(withoutCofactor, ECDomainParameter.getInstance(g.getCurve(), g2, n));
		}
	}

	@Test
	void jdkSpecsBecomeDomainParameters() throws Exception
	{
		for(String name : CURVES)
		{
			ECParameterSpec spec = jdkSpec(name);
			ECDomainParameter params = ECDomainParameter.getInstance(spec);
			assertEquals(spec.getCurve(), params.getCurve());
			assertEquals(spec.getGenerator(), params.getGenerator());
			assertEquals(spec.getOrder(), params.getOrder());
			assertEquals(spec.getCofactor(), params.getCofactor());
			// ECDomainParameter is itself an ECParameterSpec, and passing one back returns the
			// same instance.
			assertSame(params, ECDomainParameter.getInstance((ECParameterSpec) params));
		}
	}

	@Test
	void precomputedMultiplesOfTheGenerator() throws Exception
	{
		for(String name : CURVES)
		{
			ECDomainParameter params = ECDomainParameter.getInstance(jdkSpec(name));
			ECGNUPoint g = params.getMG(), multiple = g;
			// The odd powers run G, 3G, 5G and so on, each the previous plus 2G.
			for(ECGNUPoint oddPower : params.getMOddPowers())
			{
				assertEquals(multiple, oddPower);
				multiple = multiple.add(g).add(g);
			}
			// (n - 1)G is -G: the same x, a different point, and G + (-G) + G gives G back.
			ECGNUPoint minusG = fromTable(params, params.getMN().subtract(BigInteger.ONE));
			assertEquals(g.getAffineX(), minusG.getAffineX());
			assertNotEquals(g, minusG);
			assertEquals(g, g.add(minusG).add(g));
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(new ECGenParameterSpec("secp256r1"));
		KeyPair pair = generator.generateKeyPair();
		ECDomainParameter params = ECDomainParameter.getInstance(((ECPublicKey) pair.getPublic()).getParams());
		// The JDK's public point W must equal s G summed from the table for the private value s.
		assertEquals(((ECPublicKey) pair.getPublic()).getW(), fromTable(params, ((ECPrivateKey) pair.getPrivate()).getS()));
	}

	@Test
	void namedCurvesWithHiddenDataAreNotRegistered()
	{
		// Lookups by these arcs and by this name both return null.
		assertNull(ECDomainParameter.getInstance(new int[] {1, 2, 840, 10045, 3, 1, 7}));
		assertNull(ECDomainParameter.getCurveOID("secp256r1"));
	}

	@Test
	void generatorOffItsCurveIsRefused() throws Exception
	{
		ECParameterSpec spec = jdkSpec("secp256r1");
		// (1, 2) is used as the generator; the refusal surfaces as a RuntimeException caused by
		// EllipticCurveException.
		ECParameterSpec bad = new ECParameterSpec(spec.getCurve(), new ECPoint(BigInteger.ONE, BigInteger.TWO), spec.getOrder(), 1);
		RuntimeException e = assertThrows(RuntimeException.class, () -> ECDomainParameter.getInstance(bad));
		assertInstanceOf(EllipticCurveException.class, e.getCause());
	}

	@Test
	void arithmeticOfPoints() throws Exception
	{
		for(String name : CURVES)
		{
			EllipticCurve curve = jdkSpec(name).getCurve();
			ECGNUPoint g = generator(jdkSpec(name));
			ECGNUPoint three = g.multiplyBy2().add(g);
			assertTrue(g.getCurve().contains(three.getAffineX(), three.getAffineY()));
			assertEquals(three, g.add(g.multiplyBy2()));
			// The negative of (x, y) is (x, p - y) on the prime curve and (x, x xor y), the field
			// sum x + y, on the binary one.
			BigInteger negativeY = curve.getField() instanceof ECFieldFp
					? ((ECFieldFp) curve.getField()).getP().subtract(g.getAffineY()) : g.getAffineX().xor(g.getAffineY());
			ECGNUPoint infinity = g.add(point(curve, g.getAffineX(), negativeY));
			assertTrue(infinity.isInfinity());
			assertTrue(infinity.multiplyBy2().isInfinity());
			assertEquals(g, g.add(infinity));
			// Raising y by one moves the point off its curve, so the constructor refuses it.
			assertThrows(EllipticCurveException.class, () -> point(curve, g.getAffineX(), g.getAffineY().add(BigInteger.ONE)));
		}
		ECGNUPoint p256 = generator(jdkSpec("secp256r1")), k163 = generator(jdkSpec("sect163k1"));
		// Points of two different curves cannot be added.
		assertThrows(EllipticCurveException.class, () -> p256.add(k163));
		// on sect163k1 (b = 1), (0, 1) is its own negative
		assertTrue(point(jdkSpec("sect163k1").getCurve(), BigInteger.ZERO, BigInteger.ONE).multiplyBy2().isInfinity());
	}
}
