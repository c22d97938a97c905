package com.id.app.comm.lib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes of texts.
 */
public class EncryptUtil {

    /**
     * SHA-1 of the UTF-8 text as 40 lower-case hex digits ("abc" gives
     * "a9993e364706816aba3e25717850c26c9cd0d89d"); a null text hashes as "".
     */
    public static String stringToSHA(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            return MD5Util.toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
