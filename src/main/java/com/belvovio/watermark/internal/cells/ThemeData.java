package com.belvovio.watermark.internal.cells;

/**
 * The theme of a document: its font scheme.
 */
class ThemeData {
    final FontScheme fontScheme = new FontScheme();
}
