package ca.gc.cbsa.edeclaration;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Runtime support for encrypting strings.
 *
 * <p>Encryption uses AES with a key derived from a timestamp, and the
 * result is returned as a hex string.
 */

public class CryptoUtil  {
    //Append the hex characters to the string buffer.
    private static void appendHex(StringBuffer sb, byte b) {
        // The high nibble is masked with 0x0f because b>>4 sign-extends negative bytes. For
        // example, (byte)0xA7 becomes "A7", never a negative index.
        sb.append("0123456789ABCDEF".charAt((b>>4)&0x0f));
        sb.append("0123456789ABCDEF".charAt(b&0x0f));
    }

    //Converts plainText to hex after encrypt the plainText.

    public static String encryptToHex(String plainText, long key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The text is turned into bytes with the platform default charset, so decryption must use
        // the same charset to get the text back.
        return toHex(aesEncrypt(deriveKeyBytes(key), plainText.getBytes()));
    }

    //Return a hex-encoded string from an array of bytes, with leading zeros.
    public static String toHex(byte[] secret) {
        // A null array gives an empty string rather than an exception.
        if (secret == null) return "";
        StringBuffer sb = new StringBuffer(secret.length*2);
        for (byte b : secret) appendHex(sb, b);
        return sb.toString();
    }

    //Encrypt text using the given AES key.
    private static byte[] aesEncrypt(byte[] userkey, byte[] data)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec AESKey = new SecretKeySpec(userkey, "AES");
        // PKCS5 padding always adds 1 to 16 bytes. A 5-byte input gives 16 bytes of output, and a
        // 16-byte input gives 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, AESKey);
        return cipher.doFinal(data);
    }

    //Generates a Fibonacci-like sequence of 2 * (f2 + 1) long values starting from f0 and f2.
    private static List<Long> generateSequence(long f0, long f2) {
        List<Long> list = new ArrayList<Long>();
        long f1 = f2;
        // The loop runs f2 + 1 times and adds two values each time. If f2 is negative it never
        // runs, and the list stays empty.
        for (int i = 0, i2=0; i<=f2; i++, i2+=2) {
            f0 = f0 + f1;
            f1 = f1 + f0;
            // Index i2 always equals the current list size, so both adds append.
            list.add(i2, f0);
            list.add(i2+1, f1);
        }
        return list;
    }

    /**
     * Generates an AES (128-bit) secret key from the given key characters
     * and salt, using PBKDF2 with 1000 iterations.
     *
     * @param key user key to encrypt data.
     * @param salt salt for the key derivation
     * @return the derived secret key
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static SecretKey deriveKey(final char[] key, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException{
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // 1000 iterations and a 128-bit length give a 16-byte AES-128 key. Changing either one
        // changes every key derived from the same timestamp.
        PBEKeySpec params = new PBEKeySpec(key, salt, 1000, 128);
        return factory.generateSecret(params);
    }

    //Returns an array of bytes for encryption key from timestamp.
    private static byte[] deriveKeyBytes(long reqTime)throws NoSuchAlgorithmException, InvalidKeySpecException {
        // reqTime must not be negative. A negative remainder leaves the list empty, and the get
        // below then throws. Both arguments are small (0..10 and 0..12), so the sequence cannot
        // overflow. Example: reqTime 67 gives (1, 2) and the list [3, 5, 8, 13, 21, 34].
        List<Long> list = generateSequence(reqTime % 11, reqTime % 13);
        // The sum of the last two values is the next term of the sequence. For reqTime 67 it is 21
        // + 34 = 55, so the salt is the bytes of "55".
        final Long salt_key = list.get(list.size()-2) + list.get(list.size()-1);
        byte[] salt = salt_key.toString().getBytes();

        // XOR the binary time with the complement of the salt value, padding
        // the shorter binary string with leading zeros.
        long revTime = ~salt_key;
        // salt_key is never negative, so ~salt_key is negative and its binary string is always 64
        // characters. Only bTime is ever padded.
        String bTime = Long.toBinaryString(reqTime);
        String revBTime = Long.toBinaryString(revTime);
        StringBuilder mask = new StringBuilder();
        if (bTime.length() > revBTime.length()) {
            while (revBTime.length() < bTime.length()) revBTime = "0" + revBTime;
        } else if (bTime.length() < revBTime.length()) {
            while (bTime.length() < revBTime.length()) bTime = "0" + bTime;
        }
        // char ^ char gives an int, so each append writes the digit 0 or 1.
        for (int i=0; i<bTime.length(); i++) mask.append(bTime.charAt(i) ^ revBTime.charAt(i));
        // The 64-bit pattern is read back as a long, and a leading 1 makes it negative. For
        // reqTime 67 and salt 55 the result is 67 ^ ~55 = -117.
        long xor = new BigInteger(mask.toString(), 2).longValue();
        // The minus sign of a negative value is part of the password characters, for example
        // "-117".
        char[] secret = Long.toString(xor).toCharArray();

        return deriveKey(secret, salt).getEncoded();
    }
}
