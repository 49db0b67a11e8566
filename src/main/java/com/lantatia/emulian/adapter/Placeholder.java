/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.lantatia.emulian.adapter;

class Placeholder {
}
