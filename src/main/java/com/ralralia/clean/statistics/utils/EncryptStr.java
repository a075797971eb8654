/*
 * Holds the same four strings as KeyUtil, but as non-final fields that any code may reassign at
 * run time.
 */
package com.ralralia.clean.statistics.utils;

public class EncryptStr {
	public static String fristHead = "123456789";  
    public static String sencodHead = "ABCDEF";  
    public static String baseContent ="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";  
    public static String speStr = "PLACEHOLDER_SECRET";  
}
