/*
 * Declares an empty package-private class with no members at all.
 */
package com.lantatia.emulian.adapter;

class UnusedAdapterStub {
}
