package com.zenriza.engine.objects.data.baseobjects;

import com.semarchy.xdi.engine.common.exceptions.OtherExceptionI;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the engine's password encoder, which no registry serves: a stored password is the
 * Base64 text of a random IV followed by the password's AES-GCM encryption under this stand-in's
 * own key.
 */
public class SemaphoreManagerI {

    private static final SecretKeySpec KEY = new SecretKeySpec("stand-in AES key".getBytes(StandardCharsets.US_ASCII), "AES");

    private static final int IV_LENGTH = 12;

    private String errorMessage = "Not an encoded password";

    /**
     * Keeps the message of the error that a value which does not decode raises.
     */
    public void getIsSemaphore(String message) {
        errorMessage = message;
    }

    /**
     * Decodes a stored password; throws when the value is not one that this encoder made.
     */
    public String getStringAsciiInfo(String encoded) throws OtherExceptionI {
        try {
            ByteBuffer bytes = ByteBuffer.wrap(Base64.getDecoder().decode(encoded));
            byte[] iv = new byte[IV_LENGTH];
            bytes.get(iv);
            byte[] encrypted = new byte[bytes.remaining()];
            bytes.get(encrypted);
            return new String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new OtherExceptionI(errorMessage, e);
        }
    }

    /**
     * Encodes the password to store when encode is true, else decodes it.
     */
    public String setSemaphore(boolean encode, String value) throws OtherExceptionI {
        if (!encode) {
            return getStringAsciiInfo(value);
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array());
        } catch (GeneralSecurityException e) {
            throw new OtherExceptionI(errorMessage, e);
        }
    }

    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, KEY, new GCMParameterSpec(128, iv));
        return cipher;
    }
}
