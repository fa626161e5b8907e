// The parking server's stand-in: digests and the RSA key of the app's data+token requests and prepay answers.
package server;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;

final class Crypto {
    /** PKCS#8 private half of the app's R.string.rsa_public_key (1024 bits). */
    private static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBALCwCZEnQpvu80yvFM61o2XGxnz2aytJ3pzfI7zT1etbQ19aF2Ho1MuQhzXxz+8liK/sIJRMjxwM4cPjEfRFMtPx6jlymQQ5YGOGgkxrJ6CsYSEQ4Gq7kzmoX5yPbKdy0oYalqN6q+4LBlxREyOHGop0PaV+IF+JDptmAJv99m6lAgMBAAECgYAo2uu7ZqqeR+h2SN201odL12S6LHinb9NLzsUCurDyVQ4FFF3nw+DAmVDKhnmgQLuUgjMeV32X7NqfYvgZ1Y5k1VY+iSXCRRdaAsZIIroILVVqL+iwX8v/U6jLVFqN2OfFQgJHf0IxfDzGwLxPbzaEPHOpCSm+iMqYhs50CmhQWQJBANxoJIIXydoLGOeQKqtINpdfEx/pMZUD5K3pxXokv9UL7WBk3NU20Tb4cGTdFPXk2j/L0MkZUlITFMlk6ztJzS8CQQDNOH898Dnz3WYFAoC9b/AFtave4Ap7urHc9nLRvmP1qSpzuUScK+KBcSthxSPCZ1R1UP/FXfSb838FF9dlyhRrAkBOJsc7McArBmBQS3g1v6dLyTR4zjD8i6LcX9Xb14gFvPLwiRMcrxFEEpeXzCSQhBM3J8fiZo4f+BAY0SXvod2VAkApL9qRssHeyKNuA/eUjX+tla192JciB/EkeK3InJ5xMldbzGYRtdkKw4zCXY90t8pClVQP53BtUCxA+Gz5d9orAkBqphb84iU3hxaFBVZUfR3Dqe3Dkc52Udq7XwDwKYD6hMPqKp5bEyKvWSEeuPohJkWvMT1MM24berHSZUHki6VP";

    private Crypto() {
    }

    static String md5Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token is Uri.encode(Base64(RSA-public(md5hex(data)))), form-encoded once more on the way. */
    static boolean tokenMatches(String data, String token) {
        try {
            byte[] in = Base64.getDecoder().decode(URLDecoder.decode(token, StandardCharsets.UTF_8).replace(' ', '+'));
            return new String(rsa(Cipher.DECRYPT_MODE, in, 128), StandardCharsets.UTF_8).equals(md5Hex(data));
        } catch (Exception e) {
            return false;
        }
    }

    /** URL-encoded Base64 of the text encrypted with the private key, which the app opens with the public one. */
    static String encryptForApp(String text) {
        try {
            String b64 = Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), 117));
            return URLEncoder.encode(b64, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] rsa(int mode, byte[] in, int block) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) {
            out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        }
        return out.toByteArray();
    }
}
