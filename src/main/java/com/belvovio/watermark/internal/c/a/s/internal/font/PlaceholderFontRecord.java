/*
 * Empty class with no fields or methods of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class PlaceholderFontRecord {
}
