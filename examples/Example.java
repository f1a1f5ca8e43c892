/*
 * Runs values through the runtime's coders from the command line. A date and a time of day from
 * args[0] and args[1] share one PER buffer and are decoded back in the same order. An
 * identification holding a syntax OID is encoded in BER and decoded with the count that encode
 * returned, then written as XER and parsed back through a SAX reader. Last, the JDK's secp256r1
 * parameters become domain parameters, and one entry of their table is printed in hex.
 */
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerTime;
import com.solnero.asn1j.runtime.Asn1XerCHARACTER_STRING_identification;
import com.solnero.asn1j.runtime.Asn1XerEncoder;
import gnu.crypto.sig.ecdsa.ecmath.curve.ECDomainParameter;
import gnu.crypto.sig.ecdsa.ecmath.curve.ECGNUPoint;
import java.io.ByteArrayInputStream;
import java.security.AlgorithmParameters;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import javax.xml.parsers.SAXParserFactory;

/**
 * Encodes a DATE and a TIME-OF-DAY in PER, and a CHARACTER STRING identification in BER and XER;
 * builds the domain parameters of secp256r1 and prints 2G from their precomputed table:
 * java -cp target/classes examples/Example.java 2026-12-18 10:10:30
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Asn1PerEncodeBuffer per = new Asn1PerEncodeBuffer();
		Asn1PerTime.encodeDate(per, args[0], Asn1PerTime.DATE);
		Asn1PerTime.encodeTime(per, args[1], Asn1PerTime.TIME_OF_DAY);
		System.out.println("PER: " + hex(per.getBytes()));
		// The decoder reads bits in the order they were written, so the DATE must be decoded
		// before the TIME-OF-DAY.
		Asn1PerDecodeBuffer in = new Asn1PerDecodeBuffer(per.getBytes());
		System.out.println("DATE: " + Asn1PerTime.decodeDate(in, Asn1PerTime.DATE));
		System.out.println("TIME-OF-DAY: " + Asn1PerTime.decodeTime(in, Asn1PerTime.TIME_OF_DAY));

		Asn1XerCHARACTER_STRING_identification id = new Asn1XerCHARACTER_STRING_identification();
		id.set_syntax(new Asn1ObjectIdentifier(new int[] {1, 2, 840, 113549}));
		Asn1BerEncodeBuffer ber = new Asn1BerEncodeBuffer();
		// The returned count is passed to decode below as the length of the encoding.
		int length = id.encode(ber, true);
		System.out.println("BER: " + hex(ber.getBytes()));
		Asn1XerCHARACTER_STRING_identification fromBer = new Asn1XerCHARACTER_STRING_identification();
		fromBer.decode(new Asn1BerDecodeBuffer(ber.getBytes()), true, length);
		fromBer.print(System.out, "fromBer", 0);
		Asn1XerEncoder xer = new Asn1XerEncoder();
		id.encode(xer, null);
		System.out.print("XER:\n" + xer.getText());
		Asn1XerCHARACTER_STRING_identification fromXer = new Asn1XerCHARACTER_STRING_identification();
		// The XER text becomes bytes in the platform's default charset.
		fromXer.decode(SAXParserFactory.newInstance().newSAXParser().getXMLReader(),
				new ByteArrayInputStream(xer.getText().getBytes()));
		fromXer.print(System.out, "fromXer", 0);

		AlgorithmParameters jdk = AlgorithmParameters.getInstance("EC");
		jdk.init(new ECGenParameterSpec("secp256r1"));
		// getParameterSpec turns the provider's named curve into an explicit ECParameterSpec.
		ECDomainParameter p256 = ECDomainParameter.getInstance(jdk.getParameterSpec(ECParameterSpec.class));
		ECGNUPoint twoG = p256.getMPreComputaion()[0][1];
		// toString(16) gives lowercase hex without leading zeros.
		System.out.println("secp256r1 2G: x=" + twoG.getAffineX().toString(16) + " y=" + twoG.getAffineY().toString(16));
	}

	/**
	 * Each byte becomes two uppercase hex digits, negative bytes included, so {0x0A, (byte) 0xFF}
	 * gives "0A FF"; trim drops the last space, and an empty array gives "".
	 */
	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X ", b));
		}
		return sb.toString().trim();
	}
}
