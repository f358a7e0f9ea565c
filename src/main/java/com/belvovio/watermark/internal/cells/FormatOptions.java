package com.belvovio.watermark.internal.cells;

/**
 * How formula values are written as formula text. An array constant separates its columns and its
 * rows with the separators given here; a formula in the file format uses ',' and ';' (ECMA-376
 * part 1, the formula grammar of SpreadsheetML), which are the defaults.
 */
class FormatOptions {
    char arrayColumnSeparator = ',';
    char arrayRowSeparator = ';';
}
