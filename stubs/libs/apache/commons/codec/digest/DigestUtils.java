/*
 * Stand-in for apache.commons.codec.digest.DigestUtils (this package, without "org.", is in no artifact):
 * hands on to commons-codec's org.apache.commons.codec.digest.DigestUtils.
 */
package apache.commons.codec.digest;

public class DigestUtils {

    public static String md5Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
