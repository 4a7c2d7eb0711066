package com.zenriza.engine.objects.data.baseobjects;

import com.semarchy.xdi.engine.common.exceptions.OtherExceptionI;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the engine's password encoder: a stored password is the Base64 form of its UTF-8
 * bytes.
 */
public class SemaphoreManagerI {

    /**
     * Tells whether the value is an encoded password.
     */
    public boolean getIsSemaphore(String value) {
        try {
            getStringAsciiInfo(value);
            return true;
        } catch (OtherExceptionI e) {
            return false;
        }
    }

    /**
     * Decodes a stored password.
     */
    public String getStringAsciiInfo(String encoded) throws OtherExceptionI {
        try {
            return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new OtherExceptionI("Not an encoded password", e);
        }
    }

    /**
     * Encodes the password to store when encode is true, else decodes it.
     */
    public String setSemaphore(boolean encode, String value) throws OtherExceptionI {
        return encode ? Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)) : getStringAsciiInfo(value);
    }
}
