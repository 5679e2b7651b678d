/*
 * Encrypts a string with an RSA public key and returns the ciphertext as Base64 with no line
 * breaks. The key arrives as Base64 of an X.509 public key encoding, is decoded into a PublicKey,
 * and is used with PKCS#1 padding from the provider named "BC".
 */
package com.raltator.johnnyrockets.controller.encryption;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAHelper {

    private static String ALGORITHM = "RSA/NONE/PKCS1Padding";

    public static String encrypt(String key, String contextToEncrypt) throws GeneralSecurityException, IOException {

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey RSAKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));

        Cipher cipher = Cipher.getInstance(ALGORITHM, "BC");
        cipher.init(Cipher.ENCRYPT_MODE, RSAKey);

        return Base64.encodeToString(cipher.doFinal(contextToEncrypt.getBytes()), Base64.NO_WRAP);
    }

}
