package com.ralralia.clean.lite.func.cache;

/**
 * Third constructor argument of the package groups (their priority). The sibling groups pass 0,
 * and nothing reads the value back.
 */
public class AppIcons {

	public static final int DEFAULT_STYLE = 0;

	public static final int defaultIcon = 0;

}
