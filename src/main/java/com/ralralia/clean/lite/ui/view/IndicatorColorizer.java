/*
 * Supplies a color for each indicator index, so callers can give each position its own indicator
 * color.
 */
package com.ralralia.clean.lite.ui.view;

public interface IndicatorColorizer {
    int getIndicatorColor(int index);
}
