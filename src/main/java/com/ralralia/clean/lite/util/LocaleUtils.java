/*
 * Keeps a fixed list of supported languages and applies one to a Context's resources, matching
 * languages by display name. The list is built once when the class loads, and entry 0, named
 * "device", wraps the default locale at that moment and serves as the fallback. setLanguage finds
 * an entry with findLocaleItem and passes its locale to applyLocale. isDeviceChinese checks the
 * language name saved in Prefs.
 */
package com.ralralia.clean.lite.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {

	/**
	 * Runs during class loading while the field is still null, so getSupportedLocales builds the
	 * list here.
	 */
	private static List<LocaleItem> locales = getSupportedLocales();

	public static List<LocaleItem> getSupportedLocales() {
		if (locales == null) {
			locales = new ArrayList<LocaleItem>();
			// The device entry is built through setters, so its display name is the literal
			// "device" rather than a locale name, and its English name stays null.
			LocaleItem item = new LocaleItem();
			item.setLocaleId(0);
			item.setLocale(Locale.getDefault());
			item.setDisplayName("device");
			locales.add(item);
			locales.add(new LocaleItem(1, Locale.ENGLISH));
			locales.add(new LocaleItem(2, new Locale("pt", "PT")));
			locales.add(new LocaleItem(3, new Locale("ko")));
			locales.add(new LocaleItem(4, Locale.SIMPLIFIED_CHINESE));
			locales.add(new LocaleItem(5, new Locale("fr")));
			locales.add(new LocaleItem(6, new Locale("de")));
			locales.add(new LocaleItem(7, new Locale("ru")));
			locales.add(new LocaleItem(8, new Locale("es")));
			locales.add(new LocaleItem(9, Locale.TRADITIONAL_CHINESE));
			locales.add(new LocaleItem(10, new Locale("ja")));
			locales.add(new LocaleItem(11, new Locale("ar")));
		}
		return locales;
	}

	/**
	 * Returns null for an empty name. Otherwise it never returns null, because an unmatched name
	 * falls back to entry 0 and applies the default locale captured when the list was built.
	 */
	public static Locale setLanguage(Context context, String displayName) {
		if (TextUtils.isEmpty(displayName)) {
			return null;
		}
		LocaleItem item = findLocaleItem(displayName);
		applyLocale(context, item.getLocale());
		return item.getLocale();
	}

	/**
	 * Changes the Configuration object returned by getResources and then pushes it back with
	 * updateConfiguration, so the context's resources pick up the locale.
	 */
	public static void applyLocale(Context context, Locale locale) {
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		config.locale = locale;
		resources.updateConfiguration(config, dm);
	}

	/**
	 * "device" is first replaced by the default locale's own-language name. The result must then
	 * equal, ignoring case, the own-language name of Locale.SIMPLIFIED_CHINESE or of
	 * Locale.CHINESE.
	 */
	public static boolean isChineseLanguage(String displayName) {
		if (displayName.equalsIgnoreCase("device")) {
			displayName = LocaleUtils.getDeviceLocaleName();
		}

		if (displayName
				.equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE
						.getDisplayName(Locale.SIMPLIFIED_CHINESE))) {
			return true;
		}

		if (displayName.equalsIgnoreCase(Locale.CHINESE
				.getDisplayName(Locale.CHINESE))) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the first entry, in list order, whose display name equals the argument ignoring
	 * case, contains it, or is contained in it. Because of the substring tests, order matters:
	 * "English (United States)" contains "English" and so matches entry 1, and "" matches entry 0,
	 * since every string contains "". Falls back to entry 0.
	 */
	public static LocaleItem findLocaleItem(String displayName) {
		List<LocaleItem> localelist = LocaleUtils.getSupportedLocales();
		Iterator<LocaleItem> i = localelist.iterator();
		LocaleItem matchedLocaleItem = null;
		while (i.hasNext()) {
			LocaleItem tmpItem = i.next();
			if (tmpItem.getDisplayName().equalsIgnoreCase(displayName)
					|| tmpItem.getDisplayName().contains(displayName)
					|| displayName.contains(tmpItem.getDisplayName())) {
				matchedLocaleItem = tmpItem;
				break;
			}
		}

		if (null == matchedLocaleItem) {
			matchedLocaleItem = localelist.get(0);
		}
		return matchedLocaleItem;

	}

	public static boolean isDeviceChinese() {
		String language = Prefs.getSavedLanguage();
		boolean isChinese = isChineseLanguage(language);
		return isChinese;
	}

	/**
	 * For a default of en_US this gives "English (United States)".
	 */
	public static String getDeviceLocaleName() {
		return Locale.getDefault().getDisplayName(Locale.getDefault());
	}

}
