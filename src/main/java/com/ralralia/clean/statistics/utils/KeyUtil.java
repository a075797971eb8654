/*
 * Final copies of EncryptStr's strings. Reassigning EncryptStr's fields at run time leaves these
 * values unchanged.
 */
package com.ralralia.clean.statistics.utils;

public class KeyUtil {
    public static final String fristHead = "123456789";  
    public static final String sencodHead = "ABCDEF";  
    public static final String baseContent ="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";  
    public static final String speStr = "PLACEHOLDER_SECRET";  
}
