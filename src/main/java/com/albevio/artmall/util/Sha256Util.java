/*
 * Hashes a string with SHA-256 and returns the 32-byte digest as 64 hex characters; main prints
 * one sample.
 */
package com.albevio.artmall.util;

import org.apache.shiro.crypto.hash.Sha256Hash;

public class Sha256Util {

    public static String getEncryptPwd(String pwd) {

        Sha256Hash sha256Hash = new Sha256Hash(pwd);
        String str = sha256Hash.toHex();

        return str;
    }

    public static void main(String[] args) {
        System.out.println(getEncryptPwd("000000"));

    }
}
