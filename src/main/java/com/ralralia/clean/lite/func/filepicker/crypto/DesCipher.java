/*
 * Encrypts or decrypts whole files with DES under a key built from a string, replacing the source
 * file with the result. The constructor derives the key and then creates one encrypting and one
 * decrypting Cipher. Every call to encryptFile and decryptFile reuses these two, and setKey alone
 * does not rebuild them.
 */
package com.ralralia.clean.lite.func.filepicker.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	private Key key;
	private Cipher decryptor;
	private Cipher encryptor;

	public DesCipher(String key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		this.setKey(key);
		this.initCiphers();
	}

	private void initCiphers() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		this.encryptor = Cipher.getInstance("DES");
		this.encryptor.init(Cipher.ENCRYPT_MODE, this.key);
		this.decryptor = Cipher.getInstance("DES");
		this.decryptor.init(Cipher.DECRYPT_MODE, this.key);
	}
	/**
	 * 以8位来设定秘钥
	 */
	public void setKey(String key) {

		// Uses the first 8 bytes of the string in the platform default charset. A shorter string
		// leaves the rest of the 8 bytes zero, and longer input is cut off, so 'abcdefghij' and
		// 'abcdefgh' give the same key.
		byte[] arrb = key.getBytes();
		byte[] arrresult = new byte[8];
		for (int i = 0; i < arrresult.length && i < arrb.length; ++i) {
			arrresult[i] = arrb[i];
		}
		this.key = new SecretKeySpec(arrresult, "DES");
	}

	public boolean encryptFile(String source, String dest) {
		try {
			InputStream is = new FileInputStream(source);
			CipherInputStream cis = new CipherInputStream(is, this.encryptor);
			OutputStream out = new FileOutputStream(dest);
			byte[] buf = new byte[1024];

			int len;
			// Streams through the cipher in 1 KB chunks until read reports the end.
			while ((len = cis.read(buf)) > 0) {
				out.write(buf, 0, len);
				out.flush();
			}
			out.close();
			cis.close();
			is.close();
			// The plaintext source is removed only after the output is fully written and closed.
			new File(source).delete();
			System.out.println("加密成功");
			return true;
		} catch (Exception e) {
			System.out.println("加密失败");
			e.printStackTrace();
			// Any failure removes a partial output, leaving the source in place.
			if (new File(dest).exists()) {
				new File(dest).delete();
			}

		}
		
		return false;

	}

	/**
	 * Mirror of encryptFile with the decrypting cipher: on success the encrypted source is
	 * deleted, and on failure the partial output is.
	 */
	public boolean decryptFile(String source, String dest) {
		try {
			InputStream is = new FileInputStream(source);
			CipherInputStream cis = new CipherInputStream(is, this.decryptor);
			OutputStream out = new FileOutputStream(dest);
			byte[] buf = new byte[1024];

			int len;
			while ((len = cis.read(buf)) > 0) {
				out.write(buf, 0, len);
				out.flush();
			}
			out.close();
			cis.close();
			is.close();
			new File(source).delete();
			System.out.println("解密成功");
			return true;
		} catch (Exception e) {
			System.out.println("解密失败");
			e.printStackTrace();
			if (new File(dest).exists()) {
				new File(dest).delete();
			}

		}
		
		return false;

	}
}
