package com.ralralia.clean.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralralia.clean.lite.util.LocaleUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Language and display-mode helpers of the old screens. A language is kept as a language tag
 * ("en", "zh-CN"); "default" (or nothing) means the device language.
 */
public class AppUtils {
	public static final String DEFAULT_LANGUAGE = "default";

	private static final List<String> LANGUAGE_CODES = Arrays.asList(DEFAULT_LANGUAGE, "en", "zh-CN",
			"zh-TW", "ja", "ko", "fr", "de", "es", "ru");

	/**
	 * One language the picker offers.
	 */
	public static class Language {
		private final Locale locale;

		Language(String code) {
			this.locale = isDefaultLanguage(code) ? Locale.getDefault() : Locale.forLanguageTag(code);
		}

		public Locale getLocale() {
			return locale;
		}

		/**
		 * The language's name in that language, e.g. "français" for "fr".
		 */
		public String getName() {
			return locale.getDisplayName(locale);
		}
	}

	public static List<String> getLanguageCodes() {
		return LANGUAGE_CODES;
	}

	public static boolean isDefaultLanguage(String language) {
		return TextUtils.isEmpty(language) || DEFAULT_LANGUAGE.equalsIgnoreCase(language);
	}

	public static boolean isDefaultMode(String mode) {
		return isDefaultLanguage(mode);
	}

	public static Language findLanguage(String language) {
		return new Language(language);
	}

	/**
	 * Switches the context's resources to the language.
	 */
	public static void applyLanguage(Context context, String language) {
		LocaleUtils.applyLocale(context, findLanguage(language).getLocale());
	}

	/**
	 * The display mode is the language the screens are shown in.
	 */
	public static void applyMode(Context context, String mode) {
		applyLanguage(context, mode);
	}
}
