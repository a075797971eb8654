/*
 * Hashes strings with MD5, either as raw digest bytes or as hex text, and applies a reversible
 * character XOR mask.
 */
package com.ralralia.clean.statistics.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	
	public static byte[] MD5(String appSign) {

		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			// Uses the platform default charset, so non-ASCII text can give a different digest
			// here than in string2MD5.
			messageDigest.update(appSign.getBytes());
			return messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;

	}

    public static String  convertMD5(String data){  
        char[] a = data.toCharArray();  
        
        for (int i = 0; i < a.length; i++){  
            // XOR with 't' (0x74) is its own inverse: 'a' (0x61) becomes 0x15, and 0x15 turns back
            // into 'a'.
            a[i] = (char) (a[i] ^ 't');  
        }  
        
        String s = new String(a);  
        
        return s;  
  
    }  
	
	// 字符串先通过MD5加密，然后转换成十六进制字符串返回
	public static String string2MD5(String str) {

		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++) {
			// Keeps only the low 8 bits of each char, so any character above U+00FF hashes the
			// same as that byte.
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// & 0xff turns a byte such as -1 into 255 ("ff"), and the padding makes 10 read "0a".
			// The result is always 32 lowercase hex digits.
			int val = ((int) md5Bytes[i]) & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
}
