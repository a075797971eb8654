/*
 * Empty package-private class with no fields, methods or behaviour at all.
 */
package com.ralralia.clean.lite.func.adapter;

class Placeholder {
}
