/*
 * Checks signatures made by hashing two strings together with a stored secret. verify joins its
 * first two arguments with the secret, hashes the result through hash and compares it
 * case-insensitively with the third. hash falls back to an MD5 hex digest when
 * CryptoUtils.hashString throws.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.UUID;

public final class SignatureHasher {
    public String secret;

    public SignatureHasher(String str) {
        this.secret = str;
    }

    public final String toHex(byte[] bArr) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : bArr) {
            // Masking with 255 maps negative bytes into 0 to 255, so byte -1 gives "ff"; a single
            // digit such as "a" is padded to "0a", giving two characters per byte.
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() < 2) {
                hexString = "0" + hexString;
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public String getSecret() {
        return this.secret;
    }

    public boolean verify(String str, String str2, String str3) {
        try {
            // The order of joining matters: inputs "a" and "b" with secret "s" hash the string
            // "abs". Any exception, including a null third argument, returns false.
            if (str3.equalsIgnoreCase(hash(str + str2 + this.secret))) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final String md5Hex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            return toHex(instance.digest());
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the result is an empty string, which hash then returns as well.
            return "";
        }
    }

    public final String hash(String str) {
        try {
            return CryptoUtils.hashString(str);
        } catch (Exception e) {
            e.printStackTrace();
            return md5Hex(str);
        }
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }
}
