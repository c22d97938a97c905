/*
 * Computes the MD5 of a file by streaming its bytes through a MessageDigest and turns digest bytes
 * into hex with toHex, which EncryptUtil also uses for its SHA-1 digests.
 */
package com.id.app.comm.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Util {

    /**
     * MD5 of a file's bytes; null when there is no such file. A read error is thrown.
     */
    public static String md5(File file) throws IOException {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Feeding the digest 8 KB at a time keeps a large file out of memory.
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    static String toHex(byte[] bytes) {
        // Two hex digits per byte, so MD5's 16 bytes give 32 characters.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The masks undo the sign extension of a negative byte: for b = -1, b >> 4 is -1 and &
            // 0xF makes it 15, so the pair is "ff"; Character.forDigit gives lower-case letters.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
