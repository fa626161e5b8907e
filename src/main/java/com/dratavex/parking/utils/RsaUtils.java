/*
 * Both directions share run, which rebuilds the key from the Base64 text on every call, feeds the
 * input to the cipher block by block and joins the outputs. Encryption passes 11 as padding, the
 * bytes PKCS#1 padding adds to each block. Decryption passes 0 because every ciphertext block is a
 * full modulus long. Any exception, from a bad key to null text, ends in a printed stack trace and
 * a null result.
 */
package com.dratavex.parking.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (Base64 X.509, R.string.rsa_public_key): PKCS#1 padding, the
 * text in blocks, the result as Base64 text.
 */
public class RsaUtils {

    /** Encrypts the UTF-8 text; null when the key or text is unusable. */
    public static String encryptByPublicKey(String publicKey, String data) {
        try {
            byte[] out = run(Cipher.ENCRYPT_MODE, publicKey, data.getBytes(StandardCharsets.UTF_8), 11);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decrypts Base64 text the server encrypted with its private key; null when it cannot. */
    public static String decryptByPublicKey(String publicKey, String data) {
        try {
            byte[] out = run(Cipher.DECRYPT_MODE, publicKey, Base64.decode(data, Base64.DEFAULT), 0);
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] run(int mode, String publicKey, byte[] input, int padding) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        // Block size is the modulus in bytes minus padding. A 1024-bit key takes 117 plaintext
        // bytes per encryption block, so 300 bytes go as 117, 117 and 66, and decryption reads
        // 128-byte chunks.
        int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - padding;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }
}
