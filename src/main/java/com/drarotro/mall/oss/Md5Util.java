/*
 * Computes MD5 digests of a string or of a file's contents and returns them as lowercase
 * hexadecimal text, so each 16-byte digest becomes 32 characters. Both public methods create a
 * fresh MessageDigest, feed it the data and pass the digest bytes to the shared toHex converter.
 * They return null instead of throwing when MD5 is unavailable, and the file variant also returns
 * null when opening or reading fails.
 */
package com.drarotro.mall.oss;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5 工具类<br>
 */

public class Md5Util {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Each byte yields two characters, high nibble first: byte 0xAB is the int -85 after
     * promotion, & 0xf0 then >>> 4 gives 10 ('a'), and & 0x0f gives 11 ('b').
     */
    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        for (byte b : buffer) {
            sb.append(HEX_DIGITS[(b & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }

    public static String getMD5String(String str) {
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }
        // getBytes() uses the platform default charset, so non-ASCII text is hashed as that
        // charset encodes it.
        messagedigest.update(str.getBytes());
        return toHex(messagedigest.digest());
    }

    public static String getMD5String(File file) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }

        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 at end of file, which ends the loop; only the first len bytes
                // are hashed because the last chunk is usually shorter than 1024.
                int len = in.read(buffer);
                if (len > 0) {
                    digest.update(buffer, 0, len);
                } else {
                    break;
                }
            }
            return toHex(digest.digest());
        } catch (Exception ex) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
