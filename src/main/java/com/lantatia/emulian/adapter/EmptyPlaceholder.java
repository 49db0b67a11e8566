/*
 * Declares an empty package-private class with no members.
 */
package com.lantatia.emulian.adapter;

class EmptyPlaceholder {
}
