/*
 * Empty package-private class with no members or behavior.
 */
package com.ralralia.clean.lite.func.scan;

class ScanMarker {
}
