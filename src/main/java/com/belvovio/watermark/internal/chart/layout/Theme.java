package com.belvovio.watermark.internal.chart.layout;

/**
 * The theme of a master, notes master or handout master (a:theme, ECMA-376 Part 1, 20.1.6.9), as
 * the package writer hands it to its theme part's writer and keys the written part by it; its
 * callers only name it.
 */
class Theme {
}
