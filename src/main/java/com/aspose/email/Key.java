/*
 * Holds three string constants, each equal to its own name.
 */
package com.aspose.email;

final class Key {
    static final String first = "first";
    static final String second = "second";
    static final String third = "third";

    private Key() {
    }
}
