/*
 * Builds and caches elliptic-curve domain parameters (curve, generator, order, cofactor) that also
 * act as JCA ECParameterSpec objects, and keeps a registry of named curves. The static initializer
 * calls register for each named curve, which turns hex strings into a prime-field or binary-field
 * curve through createFp or createF2m; these go through getInstance, so registry entries and
 * cached instances are the same objects. Lookups go by OID, by name or by field size, and each
 * getInstance variant copies a registered OID into the returned instance's paramOid. Per-instance
 * tables for scalar multiplication are built lazily on first request. String constants pass
 * through charsOf and stringOf, which XOR their characters with fixed keys when the class loads.
 */
package gnu.crypto.sig.ecdsa.ecmath.curve;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldF2mPolynomial;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldFp;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.Hashtable;
import java.util.Objects;
import java.util.regex.Pattern;

import tr.gov.tubitak.uekae.esya.api.common.util.OIDUtil;

/**
 * Instances are fixed once built except for paramOid and the two lazily built point tables;
 * equality compares curve, generator, order and cofactor.
 */
public class ECDomainParameter extends ECParameterSpec

{
	/**
	 * Cache keyed by a CurveKey of curve, generator and order. The cofactor is not part of the
	 * key, so once an instance exists for a key, later calls return it whatever cofactor they
	 * pass.
	 */
	protected static final Hashtable INSTANCES = new Hashtable();
	private   final Curve              curve;
	private   final ECGNUPoint        generator;
	private   final BigInteger         order;
	private   final BigInteger         cofactor;
	/**
	 * Rows of multiples of the generator, built on the first getMPreComputaion call and reused
	 * afterwards.
	 */
	private   ECGNUPoint[][]          preComputation        = null;
	/**
	 * Odd multiples G, 3G, ..., 31G, built on the first getMOddPowers call and reused afterwards.
	 */
	private   ECGNUPoint[]            oddPowers             = null;
	/**
	 * Set by the getInstance methods when the parameters are found in the registry; it stays null
	 * for parameters that were never matched to an OID.
	 */
	private   int[]                    paramOid;
	/**
	 * Registry from OID to parameters; oidByParameter holds the reverse mapping and is what
	 * getInstance uses to attach an OID to an instance.
	 */
	private static final Hashtable<CurveOid, ECDomainParameter> parametersByOid =
			new Hashtable<CurveOid, ECDomainParameter>();
	private static final Hashtable<ECDomainParameter, CurveOid> oidByParameter = new Hashtable<ECDomainParameter, CurveOid>();
	/**
	 * Binds each single curve name, and also the whole unsplit names string, to the curve's OID.
	 */
	private static final Hashtable<String, int[]> oidByName = new Hashtable<String, int[]>();
	/**
	 * Maps a field size in bits to the OID of the default curve for that size.
	 */
	private static final Hashtable<Integer, int[]> oidByLength = new Hashtable<Integer, int[]>();
	/**
	 * FP and FP_ALT both build prime-field curves, and F2M and F2M_ALT both build binary-field
	 * curves; the ALT values also make the curve the default for its field size.
	 */
	private final static int TYPE_FP = 1;
	private final static int TYPE_F2M = 2;
	private final static int TYPE_FP_ALT = 5;
	private final static int TYPE_F2M_ALT = 6;

	/**
	 * Compiled in the static block before the first register call, since register splits every
	 * names string with it.
	 */
	private static Pattern splitPattern;

	/**
	 * Messages for register's errors and log line; this initializer is placed before the static
	 * block, so the array is already filled when register runs.
	 */
	private static final String[] encodedStrings = {
			stringOf(charsOf("")),
			stringOf(charsOf("")),
			stringOf(charsOf("")),
			stringOf(charsOf(""))
	};

	/**
	 * Registers a named curve under its OID and under each of its names.
	 *
	 * @param aNamesString curve names, separated by the split pattern
	 * @param aOidString   dotted OID of the curve
	 * @param aType        field type of the curve
	 * @param aP           hex field prime or reduction polynomial
	 * @param aA           hex curve coefficient a
	 * @param aB           hex curve coefficient b
	 * @param aGx          hex x coordinate of the generator
	 * @param aGy          hex y coordinate of the generator
	 * @param aN           hex order of the generator
	 * @param aH           cofactor
	 */
	private static void register(String aNamesString, String aOidString, final int aType, final String aP, final String aA,
			final String aB, final String aGx, final String aGy, final String aN, final int aH)
	{
		// an entry whose strings are hidden can't be read, and stays unregistered
		for(String s : new String[] {aNamesString, aOidString, aP, aA, aB, aGx, aGy, aN})
		{
			if(s.isEmpty())
			{
				return;
			}
		}
		// Any RuntimeException from parsing, building or storing is logged with the names and OID
		// and then rethrown; thrown inside the static initializer, it makes class initialization
		// fail.
		try
		{
			ECDomainParameter param;
			if(aType == TYPE_FP || aType == TYPE_FP_ALT)
			{
				param = createFp(parseHex(aP), parseHex(aA), parseHex(aB), parseHex(aGx), parseHex(aGy), parseHex(aN), aH);
			}
			else if(aType == TYPE_F2M || aType == TYPE_F2M_ALT)
			{
				// The degree m comes from the reduction polynomial's highest set bit: a polynomial
				// whose top term is 2^163 has bitLength 164, so m = 163.
				param = createF2m(parseHex(aP).bitLength() - 1, parseHex(aP), parseHex(aA), parseHex(aB), parseHex(aGx),
						parseHex(aGy), parseHex(aN), aH);
			}
			else
			{
				// A type other than the four constants aborts registration with an exception.
				throw new RuntimeException(encodedStrings[2] + aType);
			}

			// The dotted OID is parsed into an int array, and CurveOid wraps it as the key for
			// both OID maps.
			CurveOid oid = new CurveOid(OIDUtil.parse(aOidString));
			parametersByOid.put(oid, param);
			oidByParameter.put(param, oid);

			// Each name is trimmed before it is bound; a name that is already bound to any OID
			// makes register throw.
			for(String name : splitPattern.split(aNamesString))
			{
				if(oidByName.put(name.trim(), oid.oid) != null)
				{
					throw new RuntimeException(encodedStrings[3] + name);
				}
			}

			// The exact names string passed in is bound as well, so looking up that whole string
			// also finds the OID.
			oidByName.put(aNamesString, oid.oid);

			// a curve of an _ALT type is the default for its field size; the first of a size stands in until then
			int length = param.getCurve().getField().getFieldSize();
			if(aType == TYPE_FP_ALT || aType == TYPE_F2M_ALT || oidByLength.get(length) == null)
			{
				oidByLength.put(length, oid.oid);
			}
		}
		catch(RuntimeException e)
		{
			System.out.println(encodedStrings[1] + aNamesString + encodedStrings[0] + aOidString);
			throw e;
		}
	}

	/**
	 * Reads the value as unsigned hex; a non-hex string throws NumberFormatException, which
	 * register's catch logs and rethrows.
	 */
	private static BigInteger parseHex(String aHexValue)
	{
		return new BigInteger(aHexValue, 16);
	}

	/**
	 * constructor.
	 * !!!! for private use only !!!!
	 */
	private ECDomainParameter(final Curve aCurve, final ECGNUPoint aGenerator, final BigInteger aOrder,
			final BigInteger aCofactor)
	{
		// The superclass receives the cofactor through intValue, which keeps only the low 32 bits
		// of a larger value; the full BigInteger is kept in the cofactor field.
		super(aCurve, aGenerator, aOrder, aCofactor.intValue());
		curve = aCurve;
		generator = aGenerator;
		order = aOrder;
		cofactor = aCofactor;
		preComputation = null;
		oddPowers = null;
	}

	/**
	 * constructor.
	 * !!!! for private use only !!!!
	 */
	private ECDomainParameter(final Curve aCurve, final ECGNUPoint aGenerator, final BigInteger aOrder)
	{
		super(aCurve, aGenerator, aOrder, 2);
		curve = aCurve;
		generator = aGenerator;
		order = aOrder;
		cofactor = null;
		preComputation = null;
		oddPowers = null;
	}

	/**
	 * Returns the cached domain parameters for the given curve, generator and order,
	 * creating them with the given cofactor if none exist yet.
	 */
	public static synchronized ECDomainParameter getInstance(final Curve aCurve, final ECGNUPoint aG, final BigInteger aN,
			final BigInteger aH)
	{
		// Uses the same CurveKey for lookup and store, so equal curve, generator and order always
		// map to one shared instance.
		final CurveKey key = new CurveKey(aCurve, aG, aN);
		ECDomainParameter retdp = (ECDomainParameter) INSTANCES.get(key);
		if(null == retdp)
		{
			retdp = new ECDomainParameter(aCurve, aG, aN, aH);
			INSTANCES.put(key, retdp);
		}
		// Attaches the OID only if these parameters are in the registry; otherwise the instance
		// keeps whatever paramOid it already had.
		if(oidByParameter.get(retdp) != null)
		{
			retdp.paramOid = oidByParameter.get(retdp).oid;
		}
		return retdp;
	}

	/**
	 * Returns the cached domain parameters for the given curve, generator and order,
	 * creating them if none exist yet.
	 */
	public static synchronized ECDomainParameter getInstance(final Curve aCurve, final ECGNUPoint aG, final BigInteger aN)
	{
		final CurveKey key = new CurveKey(aCurve, aG, aN);
		ECDomainParameter retdp = (ECDomainParameter) INSTANCES.get(key);
		if(null == retdp)
		{
			retdp = new ECDomainParameter(aCurve, aG, aN);
			INSTANCES.put(key, retdp);
		}
		if(oidByParameter.get(retdp) != null)
		{
			retdp.paramOid = oidByParameter.get(retdp).oid;
		}
		return retdp;
	}

	/**
	 * Converts a JCA parameter specification into cached domain parameters.
	 *
	 * @param aParams parameter specification
	 * @return instance
	 */
	public static synchronized ECDomainParameter getInstance(final ECParameterSpec aParams)
	{
		// An ECDomainParameter is returned as it is, without a cache lookup.
		if(aParams instanceof ECDomainParameter)
		{
			return (ECDomainParameter) aParams;
		}
		Curve c = null;
		ECGNUPoint g = null;
		try
		{
			final ECPoint generator = aParams.getGenerator();
			final EllipticCurve ec = aParams.getCurve();
			final ECField field = ec.getField();
			// Field, curve and generator are rebuilt in this package's own types, so the cache key
			// can match instances built through the other getInstance methods.
			if(field instanceof ECFieldFp)
			{
				final FieldFp f = FieldFp.getInstance(((ECFieldFp) field).getP());
				c = new CurveFp(f, ec.getA(), ec.getB());
				g = new ECPointFp((CurveFp) c, generator.getAffineX(), generator.getAffineY());
			}
			else if(field instanceof ECFieldF2m)
			{
				final ECFieldF2m ecf2m = (ECFieldF2m) field;
				final FieldF2mPolynomial f = FieldF2mPolynomial.getInstance(ecf2m.getM(), ecf2m.getReductionPolynomial());
				c = new CurveF2m(f, ec.getA(), ec.getB());
				g = new ECPointF2mPolynomial((CurveF2m) c, generator.getAffineX(), generator.getAffineY());
			}
		}
		catch(final EllipticCurveException e)
		{
			// Point or field construction errors are rethrown unchecked, with the
			// EllipticCurveException as cause.
			throw new RuntimeException(e);
		}
		// From here the method behaves like the four-argument getInstance: the spec's cofactor is
		// used only when no instance exists yet for this key.
		final CurveKey key = new CurveKey(c, g, aParams.getOrder());
		ECDomainParameter retdp = (ECDomainParameter) INSTANCES.get(key);
		if(null == retdp)
		{
			retdp = new ECDomainParameter(c, g, aParams.getOrder(), BigInteger.valueOf(aParams.getCofactor()));
			INSTANCES.put(key, retdp);
		}
		if(oidByParameter.get(retdp) != null)
		{
			retdp.paramOid = oidByParameter.get(retdp).oid;
		}
		return retdp;
	}

	/**
	 * Names are matched exactly as bound by register; an unregistered name yields null.
	 */
	public static int[] getCurveOID(String aCurveName)
	{
		return oidByName.get(aCurveName);
	}

	/**
	 * Takes a field size in bits and returns the default curve OID for it, or null if no curve of
	 * that size was registered.
	 */
	public static int[] getCurveOID(int aLength)
	{
		return oidByLength.get(aLength);
	}

	/**
	 * Returns the registered domain parameters for the given OID.
	 *
	 * @param aOid curve OID
	 * @return instance, or null if the OID is not registered
	 */
	public static synchronized ECDomainParameter getInstance(final int[] aOid)
	{
		ECDomainParameter retdp = parametersByOid.get(new CurveOid(aOid));
		if(retdp != null)
		{
			// The caller's array itself becomes paramOid, so later changes to that array show
			// through getmParamOID.
			retdp.paramOid = aOid;
		}
		return retdp;
	}

	/**
	 * compute the odd multiples of the generator
	 * [G, 3G, 5G, ... , 31G]
	 *
	 * @return ECPoint[]
	 */
	private ECGNUPoint[] computeOddPowers()
	{
		// Holds 16 points with powers[i] = (2i+1)G: powers[1] = G + 2G = 3G, and powers[15] = 31G.
		ECGNUPoint[] powers = new ECGNUPoint[16];
		// The clone keeps the table's first entry a separate object from the generator field.
		final ECGNUPoint g = (ECGNUPoint) generator.clone();
		powers[0] = g;
		final ECGNUPoint g2 = g.multiplyBy2(); // 2*g
		try
		{
			for(int i = 1; i < powers.length; i++)
			{
				powers[i] = powers[i - 1].add(g2);
			}
		}
		catch(final EllipticCurveException e)
		{
			// Any point arithmetic failure is reported as an IllegalArgumentException with no
			// message or cause.
			throw new IllegalArgumentException();
		}
		return powers;
	}

	/**
	 * compute the PreComputation for this curve.
	 *
	 * @return for each 4-bit block of the order, the multiples 1..15 of that block's base point
	 */
	private ECGNUPoint[][] computePreComputation()
	{
		final int preCompLen = 15;
		// One row per 4-bit block, plus one: a 256-bit order gives 256 / 4 + 1 = 65 rows, and a
		// 255-bit order gives 63 + 1 = 64 rows, covering 256 bits.
		final int numBlocks = order.bitLength() / 4 + 1;
		ECGNUPoint q = generator;
		ECGNUPoint[][] table = new ECGNUPoint[numBlocks][];
		for(int i = 0; i < numBlocks; i++)
		{
			table[i] = new ECGNUPoint[preCompLen];
		}
		try
		{
			for(int i = 0; i < numBlocks; i++)
			{
				// Row i starts at q = 16^i G, and entry j holds (j + 1) q, so each row covers the
				// digit values 1 to 15.
				table[i][0] = q;
				for(int j = 1; j < preCompLen; j++)
				{
					table[i][j] = table[i][j - 1].add(q);
				}
				// 15q + q = 16q, the base point for the next row.
				q = table[i][preCompLen - 1].add(q);
			}
		}
		catch(final EllipticCurveException e)
		{
			// Point arithmetic failure here is rethrown as a RuntimeException with no message or
			// cause.
			throw new RuntimeException();
		}
		return table;
	}

	@Override
	public boolean equals(Object aObj)
	{
		boolean isEqual;
		// Null or non-ECDomainParameter arguments are never equal.
		if(aObj == null)
		{
			isEqual = false;
		}
		else if(aObj instanceof ECDomainParameter)
		{
			final ECDomainParameter p = (ECDomainParameter) aObj;
			if(!curve.equals(p.curve))
			{
				return false;
			}
			if(!generator.equals(p.generator))
			{
				return false;
			}
			if(!order.equals(p.order))
			{
				return false;
			}
			// Objects.equals lets two null cofactors compare equal, while a null and a non-null
			// cofactor differ.
			if(!Objects.equals(cofactor, p.cofactor))
			{
				return false;
			}
			isEqual = true;
		}
		else
		{
			isEqual = false;
		}
		return isEqual;
	}

	public Curve getMCurve()
	{
		return curve;
	}

	public ECGNUPoint getMG()
	{
		return generator;
	}

	public BigInteger getMN()
	{
		return order;
	}

	public BigInteger getMH()
	{
		return cofactor;
	}

	/**
	 * Synchronized so that concurrent first callers build the table only once; every caller
	 * receives the same shared array.
	 */
	public synchronized ECGNUPoint[][] getMPreComputaion()
	{
		if(preComputation == null)
		{
			preComputation = computePreComputation();
		}
		return preComputation;
	}

	/**
	 * Returns null unless a getInstance call matched these parameters to a registered OID.
	 */
	public int[] getmParamOID()
	{
		return paramOid;
	}

	/**
	 * Synchronized lazy build, as in getMPreComputaion; the returned array is shared by all
	 * callers.
	 */
	public synchronized ECGNUPoint[] getMOddPowers()
	{
		if(oddPowers == null)
		{
			oddPowers = computeOddPowers();
		}
		return oddPowers;
	}

	/**
	 * Builds a binary-field curve and decodes the generator from a byte encoding through the point
	 * constructor; an EllipticCurveException yields null instead of an exception.
	 */
	private static ECDomainParameter createF2mFromBytes(final int m, final BigInteger aP, final BigInteger aA,
			final BigInteger aB, final byte[] aG, final BigInteger aN, final int aH)
	{
		try
		{
			final CurveF2m c = new CurveF2m(FieldF2mPolynomial.getInstance(m, aP), aA, aB);
			return ECDomainParameter.getInstance(c, new ECPointF2mPolynomial(c, aG), aN, BigInteger.valueOf(aH));
		}
		catch(final EllipticCurveException e)
		{
			return null;
		}
	}

	/**
	 * Builds the binary field from degree m and reduction polynomial aP, then caches through
	 * getInstance; an EllipticCurveException yields null.
	 */
	private static ECDomainParameter createF2m(final int m, final BigInteger aP, final BigInteger aA, final BigInteger aB,
			final BigInteger aGx, final BigInteger aGy, final BigInteger aN, final int aH)
	{
		try
		{
			final CurveF2m c = new CurveF2m(FieldF2mPolynomial.getInstance(m, aP), aA, aB);
			return ECDomainParameter.getInstance(c, new ECPointF2mPolynomial(c, aGx, aGy), aN, BigInteger.valueOf(aH));
		}
		catch(final EllipticCurveException e)
		{
			return null;
		}
	}

	/**
	 * Prime-field counterpart of createF2mFromBytes: the generator is decoded from bytes, and an
	 * EllipticCurveException yields null.
	 */
	private static ECDomainParameter createFpFromBytes(final BigInteger p, final BigInteger aA, final BigInteger aB,
			final byte[] aG, final BigInteger aN, final int aH)
	{
		try
		{
			final CurveFp c = new CurveFp(FieldFp.getInstance(p), aA, aB);
			return ECDomainParameter.getInstance(c, new ECPointFp(c, aG), aN, BigInteger.valueOf(aH));
		}
		catch(final EllipticCurveException e)
		{
			return null;
		}
	}

	/**
	 * Builds the prime field from p and caches the parameters through getInstance; an
	 * EllipticCurveException yields null.
	 */
	private static ECDomainParameter createFp(final BigInteger p, final BigInteger aA, final BigInteger aB,
			final BigInteger aGx, final BigInteger aGy, final BigInteger aN, final int aH)
	{
		try
		{
			final CurveFp c = new CurveFp(FieldFp.getInstance(p), aA, aB);
			return ECDomainParameter.getInstance(c, new ECPointFp(c, aGx, aGy), aN, BigInteger.valueOf(aH));
		}
		catch(final EllipticCurveException e)
		{
			return null;
		}
	}

	/**
	 * Registration order matters: a duplicate name fails the later call, and for each field size
	 * the first curve, or a later _ALT curve, becomes the size default.
	 */
	static
	{
		// Must run before the register calls below, since register splits names with this pattern.
		splitPattern = Pattern.compile(stringOf(charsOf("")));

		// names, OID, field type, p, a, b, Gx, Gy, n and cofactor of each named curve
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 4);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 4);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		// First TYPE_FP_ALT entry: it takes the field-size default over any earlier prime-field
		// curve of the same size.
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP_ALT, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP_ALT, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP_ALT, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP_ALT, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP_ALT, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_FP, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 1);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		// First TYPE_F2M_ALT entry: it takes the field-size default over any earlier binary-field
		// curve of the same size.
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M_ALT, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M_ALT, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M_ALT, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 4);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 4);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M_ALT, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 4);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M_ALT, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 4);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M_ALT, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 4);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 2);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 4);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 6);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 4);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 6);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 10);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 76);
		ECDomainParameter.register(stringOf(charsOf("")), stringOf(charsOf("")), TYPE_F2M, stringOf(charsOf("")), stringOf(charsOf("")),
				stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), stringOf(charsOf("")), 10080);
	}

	/**
	 * Empty arrays and arrays of two or more characters are returned unchanged; only a single
	 * character gets the extra XOR with 0x27 before stringOf applies its own key.
	 */
	private static char[] charsOf(String a)
	{
		char[] temp = a.toCharArray();
		if(temp.length >= 2)
		{
			return temp;
		}
		if(temp.length == 0)
		{
			return temp;
		}
		// a one-character string gets an extra mask
		temp[0] ^= 0x27;
		return temp;
	}

	private static String stringOf(char[] a)
	{
		// XORs each character in place with a key chosen by its index modulo 5: index 7 uses the
		// key for 7 % 5 = 2, which is 13. XOR undoes itself, so applying the same keys twice gives
		// back the input.
		int i = 0;
		while(i < a.length)
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 51;
					break;
				case 1:
					key = 50;
					break;
				case 2:
					key = 13;
					break;
				case 3:
					key = 122;
					break;
				default:
					key = 39;
					break;
			}
			a[i] ^= key;
			i++;
		}
		// Interning makes equal results share one String instance.
		return new String(a).intern();
	}

}
//end  class
