/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralralia.clean.lite.e;

public class FileFilter2 {
}
