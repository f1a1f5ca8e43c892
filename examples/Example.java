import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerTime;

/** Encodes a DATE and a TIME-OF-DAY in PER: java -cp target/classes examples/Example.java 2026-12-18 10:10:30 */
public class Example {
	public static void main(String[] args) throws Exception {
		Asn1PerEncodeBuffer per = new Asn1PerEncodeBuffer();
		Asn1PerTime.encodeDate(per, args[0], Asn1PerTime.DATE);
		Asn1PerTime.encodeTime(per, args[1], Asn1PerTime.TIME_OF_DAY);
		System.out.println("PER: " + hex(per.getBytes()));
		Asn1PerDecodeBuffer in = new Asn1PerDecodeBuffer(per.getBytes());
		System.out.println("DATE: " + Asn1PerTime.decodeDate(in, Asn1PerTime.DATE));
		System.out.println("TIME-OF-DAY: " + Asn1PerTime.decodeTime(in, Asn1PerTime.TIME_OF_DAY));
	}

	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X ", b));
		}
		return sb.toString().trim();
	}
}
