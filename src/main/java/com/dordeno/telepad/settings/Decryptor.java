/*
 * Although decrypt declares cipher, class and I/O exceptions, its body throws none and returns the
 * array it was given; the constructor keeps neither key nor iv, so results never depend on them.
 */
package com.dordeno.telepad.settings;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Stands in for the decoding of the hidden store key: there is no decoder, decrypt gives back what
 * it is given, so the key stays empty.
 */
public class Decryptor {

    public Decryptor(byte[] key, byte[] iv) {
    }

    public byte[] decrypt(byte[] data) throws InvalidKeyException, InvalidAlgorithmParameterException,
            BadPaddingException, IllegalBlockSizeException, ClassNotFoundException, IOException {
        return data;
    }
}
