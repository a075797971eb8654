/*
 * Names the three window changes BaseFloatViewHandler reports: added, removed, layout updated.
 */
package com.ralralia.clean.desk.base;

public enum FloatAction {
    FLOAT_ADD, FLOAT_HIDE, FLOAT_UPDATE

}
