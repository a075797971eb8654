/*
 * Encrypts and decrypts strings with Triple DES (DESede) in ECB mode with PKCS5 padding, and
 * carries the ciphertext as Base64 text. encode's output goes back through decode with the same
 * key string s. Neither method throws; any failed step yields "".
 */
package com.ralralia.clean.statistics.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES {
	
	public static String decode(String src, String s) {  
	
		
		SecretKeySpec deskey=null;
		Cipher c1 = null;
		
		try {
			// The key is the raw bytes of s in the platform default charset. The JCE accepts
			// DESede keys of 16 or 24 bytes; any other length fails at init, and the method
			// returns "".
			deskey = new SecretKeySpec(s.getBytes(), "DESede");
			c1 = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		}catch (Exception e) {
			new Exception((e!=null) ? e.getMessage() : "DES decode error");
		}
		
		String strRet = "";
		try {
			byte[] srcByte = Base64.decode(src.getBytes(), Base64.DEFAULT);
			c1.init(Cipher.DECRYPT_MODE, deskey);
			byte[] decode = c1.doFinal(srcByte);
			strRet = new String(decode,"UTF-8");
		}catch (Exception e) {
			new Exception((e!=null) ? e.getMessage() : "DES->decode->base64 error");
		}
		
			
		return strRet;
    }
	
	public static String encode(String source, String s) {
		
		SecretKeySpec deskey=null; 
		Cipher c1 = null;
		try { 
			deskey = new SecretKeySpec(s.getBytes(),"DESede");

			c1 = Cipher.getInstance("DESede/ECB/PKCS5Padding");// 加密过程中的填充模式
		} catch (Exception e) {
			new Exception((e!=null) ? e.getMessage() : "encode key  error");
		}
		
		String retstr = "";
		try {
			c1.init(Cipher.ENCRYPT_MODE, deskey);
			byte[] source2 = source.getBytes("UTF-8");// 由字符串source取得它的字节数组
			byte[] cipherByte = c1.doFinal(source2);
			// Base64.DEFAULT breaks lines every 76 characters and ends with a newline. filter
			// strips every CR and LF, so the result is one line, e.g. "QUJD\nRA==\n" becomes
			// "QUJDRA==".
			retstr = filter(new String(Base64.encode(cipherByte, Base64.DEFAULT)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retstr; 
	}
	private static String filter(String str) { 
	    String output = null; 
	    StringBuffer sb = new StringBuffer(); 
	    for (int i = 0; i < str.length(); i++) { 
	    	char c = str.charAt(i); 
		    switch (c) { 
			    case '\n':
			    	break; 
			    case '\r':
			    	break;
			    default: 
			    	  sb.append(str.subSequence(i, i+1)); 
			    break; 
	         }
	     } 
	     output = new String(sb);  
	     return output; 
	}
}
