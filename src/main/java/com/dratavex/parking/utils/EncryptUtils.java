/*
 * encrypt hashes the text's UTF-8 bytes and writes each of the 16 digest bytes as two hex digits,
 * giving 32 characters. The other four methods only call it.
 */
package com.dratavex.parking.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The one-way digest the server expects for passwords, pay passwords and request tokens: the
 * lowercase MD5 hex of the UTF-8 text. Every name below is the same transform, so a value made
 * under one name matches a value made under another.
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // b & 0xff turns a negative byte into the range 0 to 255, and %02x pads to two
                // digits, so byte -1 writes "ff" and byte 5 writes "05".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String encryptPassword(String password) {
        return encrypt(password);
    }

    public static String digest(String password) {
        return encrypt(password);
    }

    public static String encodeForStorage(String password) {
        return encrypt(password);
    }

    public static String encode(String text) {
        return encrypt(text);
    }
}
