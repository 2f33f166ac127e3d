/*
 * Hashing helpers: MD5 of a file as 32 uppercase hex digits, MD5 of a string as lowercase hex cut
 * to a length, and HMAC-SHA256 as lowercase hex, plus a close helper that logs instead of
 * throwing.
 */
package com.evbevik.android.post.utils;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MD5Utils {

    private static final String TAG = "MD5Utils";

    /**
     * Null is ignored and a failing close is only logged, so the finally blocks can close both
     * streams and an earlier exception still propagates.
     */
    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "close stream fail!");
        }
    }

    /**
     * Read errors propagate as IOException, but a missing MD5 algorithm is logged and yields null.
     */
    public static String fileMD5(String fileName) throws IOException {
        String strRet = null;
        FileInputStream fileInputStream = null;
        DigestInputStream digestInputStream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(fileName);
            digestInputStream = new DigestInputStream(fileInputStream, messageDigest);

            // Each read passes through the DigestInputStream, which feeds the bytes into the
            // digest; the loop ends when read returns -1 at end of file, and the buffer contents
            // are discarded.
            byte[] buffer = new byte[1024 * 256];
            while (digestInputStream.read(buffer) > 0) ;

            messageDigest = digestInputStream.getMessageDigest();

            // 通过messageDigest拿到的结果是一个byte[]
            byte[] resultByteArray = messageDigest.digest();

            // 把一个byte[]数组转换成string字符串
            strRet = byteArrayToHex(resultByteArray);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.toString());
        } finally {
            close(digestInputStream);
            close(fileInputStream);
        }
        return strRet;
    }

    public static String fileMD5(File file) throws IOException {
        return fileMD5(file.getAbsolutePath());
    }

    final static char[] hexDigits = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static String byteArrayToHex(byte[] b) {
        char[] resultCharArray = new char[b.length * 2];
        int index = 0;
        for (byte byteValue : b) {
            // The shift binds tighter than the mask, so this is the high nibble, and the mask
            // drops sign-extension bits: byte 0xAB (-85) gives 'A' then 'B'.
            resultCharArray[index++] = hexDigits[byteValue >>> 4 & 0xf];
            resultCharArray[index++] = hexDigits[byteValue & 0xf];
        }
        return new String(resultCharArray);
    }

    final static int DEFAULT_SIZE = 24;

    /**
     * getBytes uses the platform default charset. A byte below 0x10 gets a leading zero so each
     * byte yields two lowercase digits, the 32-digit result is cut to its first size digits (24 by
     * default), and any exception returns null.
     */
    static String stringMD5(String file, int size) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(file.getBytes());
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                if ((b & 0xFF) >> 4 == 0) {
                    hex.append("0").append(Integer.toHexString(b & 0xFF));
                } else {
                    hex.append(Integer.toHexString(b & 0xFF));
                }
            }
            String result = hex.toString();
            if (result.length() <= size) {
                return result;
            }
            return result.substring(0, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String stringMD5(String file) {
        return stringMD5(file, DEFAULT_SIZE);
    }


    private static final String HASH_ALGORITHM = "HmacSHA256";

    // HmacSHA256 of plainTxt keyed with keyStr, as lowercase hex
    public static String hashMac(String plainTxt, String keyStr) throws java.security.SignatureException {
        String result;

        try {
            // Both strings become bytes in the platform default charset; a null key string throws
            // NullPointerException, and both checked exceptions below are rethrown as
            // SignatureException.
            Key sks = new SecretKeySpec(keyStr.getBytes(), HASH_ALGORITHM);

            // get a sha-256 hmac generator and set our secret (shared key) and start the engine
            Mac mac = Mac.getInstance(sks.getAlgorithm());
            mac.init(sks);

            // update the hmac's state with our details
            mac.update(plainTxt.getBytes());

            // finalize our mac generation
            byte[] hmac = mac.doFinal();

            result = toHexString(hmac);
        } catch (java.security.NoSuchAlgorithmException e1) {
            throw new java.security.SignatureException("error building signature, no such algorithm in device " + HASH_ALGORITHM);
        } catch (InvalidKeyException e) {
            // the hash key is bad
            throw new java.security.SignatureException("error building signature, invalid key " + HASH_ALGORITHM);
        }
        return result;
    }

    // result a hex String
    public static String toHexString(byte[] bytes) {
        // %02x treats a negative Byte as its value plus 256, so each byte gives exactly two
        // lowercase digits: -1 gives "ff", 10 gives "0a".
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        Formatter formatter = new Formatter(sb);

        for (byte b : bytes) {
            formatter.format("%02x", b);
        }

        return sb.toString();
    }
}
