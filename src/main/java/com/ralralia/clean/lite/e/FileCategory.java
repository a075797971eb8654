/*
 * Enumerates eleven constants, from All through Favorite.
 */
package com.ralralia.clean.lite.e;

public enum FileCategory {
	All, Audio, Video, Image, Theme, Doc, Zip, Apk, Custom, Other, Favorite;

}
