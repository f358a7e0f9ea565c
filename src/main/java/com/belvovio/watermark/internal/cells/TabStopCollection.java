package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;

/**
 * The tab stop positions of a paragraph.
 */
class TabStopCollection extends ArrayList<Integer> {
}
