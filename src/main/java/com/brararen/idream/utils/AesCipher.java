package com.brararen.idream.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * 默认的IV向量
     */
    public static String defaultIv ="C612BFCC-8C29-4F";

    /**
     * 使用指定的key，对数据 inputString 进行加密，输出编码后的字符串
     * @param inputString 待加密的字符串
     * @param key 密码字符串
     * @return 加密后再编码得到的数据字符串
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public static String encryptString(String inputString, String key) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {

        byte[] encrypteddata = AesCipher.encrypt(inputString.getBytes("UTF-8"), key.getBytes("UTF-8"));    //encrypt后进行一次编码
        return RequestEncryptor.getEncoder().encode(encrypteddata);
    }

    /**
     * 对输入数据 encStr 字符串使用 key 密钥进行数据解密
     * @param encStr 编码后的加密字符串
     * @param key 密钥
     * @return 返回解密后的数据字符串
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public static String decryptString(String encStr,String key) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        byte[] decrypteddata = AesCipher.decrypt(RequestEncryptor.getDecoder().decode(encStr), key.getBytes("UTF-8"));
        return new String(decrypteddata, "UTF-8");
    }

    /**
     * 对输入数据 data 使用 key 密钥进行加密
     * @param data 要加密的数据
     * @param key 密钥
     * @return 加密后的数据
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return crypt(data, key, Cipher.ENCRYPT_MODE);
    }

    /**
     * 对输入数据 data 使用 key 密钥进行解密
     * @param data 要解密的数据
     * @param key 密钥
     * @return 解密后的数据
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return crypt(data, key, Cipher.DECRYPT_MODE);
    }

    /**
     * 使用密码 key 对数据 data 执行加/解密操作
     *
     * @param data 加/解密对象数据
     * @param key 密钥
     * @param mode Cipher.ENCRYPT_MODE 或 Cipher.DECRYPT_MODE
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    private static byte[] crypt(byte[] data, byte[] key, int mode) throws
            UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        byte[] ivdata = "C612BFCC-8C29-4F".getBytes("UTF-8");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivdata);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, secretKeySpec, ivParameterSpec);
        byte[] enc = cipher.doFinal(data);

        return enc;
    }
}
