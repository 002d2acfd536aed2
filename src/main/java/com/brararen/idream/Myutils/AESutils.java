package com.brararen.idream.Myutils;

import com.brararen.idream.utils.AesCipher;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The custom challenge rooms' passwords as the older screens keep them: encrypted with the main
 * version's utils.AesCipher and its key, so both versions read the same stored password.
 */
public class AESutils {

    public static final String Key = AesCipher.defaultIv;

    public static String aesEncryptString(String text, String key) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return AesCipher.encryptString(text, key);
    }

    /** The password in clear for showing it; "" when the stored text does not decrypt with the key. */
    public static String aesDecryptString(String encrypted, String key) {
        try {
            return AesCipher.decryptString(encrypted, key);
        } catch (GeneralSecurityException | UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }
}
