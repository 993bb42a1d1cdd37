/*
 * Decrypts a Base64 token with AES in ECB mode and PKCS5 padding under a fixed built-in key;
 * malformed Base64 or bad padding ends in an exception rather than a result.
 */
package crypto;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 解密登录、注册返回的tokenKey（Base64编码的AES密文，密钥与服务器相同）。
 */
public class TokenDecryptor {

    private static final byte[] KEY = "AnalystTokenKey!".getBytes();

    public byte[] decrypt(String tokenKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return cipher.doFinal(Base64.decode(tokenKey, Base64.DEFAULT));
    }
}
