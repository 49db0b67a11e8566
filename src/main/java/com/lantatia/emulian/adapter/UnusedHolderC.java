/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lantatia.emulian.adapter;

class UnusedHolderC {
}
