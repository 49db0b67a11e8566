/*
 * Declares a package-private class whose body is empty.
 */
package com.lantatia.emulian.adapter;

class EmptyAdapterStub {
}
