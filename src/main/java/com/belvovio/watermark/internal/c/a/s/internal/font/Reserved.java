/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class Reserved {
}
