/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralralia.clean.lite.func;

class EmptyFuncHolder {
}
