/*
 * Declares an empty package-private class with no members.
 */
package com.ralralia.clean.desk;

class EmptyHelper {}
