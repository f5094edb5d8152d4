/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding and returns the ciphertext as text
 * made by ByteEncoder. encryptDes turns both arguments into bytes and passes them to desEncrypt,
 * which builds the key and the cipher for one encryption.
 */
package cn.alviro.xui.util;

import com.codec.encode.ByteEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesUtils {



    public static String encryptDes(String source, String key) throws Exception {

        // Both strings become bytes in the platform default charset, so non-ASCII text can give
        // different bytes under different defaults.
        byte[] incomingByte= source.getBytes();
        byte[] keyByte = key.getBytes();
        byte[] result = desEncrypt(incomingByte, keyByte);
        String cryptedResult = new ByteEncoder().encode(result);
        return cryptedResult;
    }


    private static byte[] desEncrypt(byte[] source, byte[] key) throws Exception{
        SecretKeyFactory keyFactory;
        String cryptStr = "12345678";
        // DESKeySpec uses only the first 8 key bytes and throws InvalidKeyException if the key has
        // fewer than 8 bytes.
        DESKeySpec keySpec = new DESKeySpec(key);
        keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The IV comes from a fixed 8-byte string, so the same source and key always give the same
        // output, and decryption needs this same IV.
        IvParameterSpec iv = new IvParameterSpec(cryptStr.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        // Padding rounds the input up to whole 8-byte blocks and adds a full block when the input
        // is already aligned. A 10-byte source gives 16 bytes, and an 8-byte source also gives 16.
        byte[]encryResult=cipher.doFinal(source);
        return encryResult;

    }



}
