/*
 * Declares an empty class with no members and no behavior.
 */
package com.lantatia.emulian.activity;

final class EmptyActivityStub {
}
