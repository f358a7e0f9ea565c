package com.belvovio.watermark.internal.cells;

/**
 * What the parts of a workbook refer to by index: the style of each cell format (XF index).
 */
class ReferenceTable {
    java.util.HashMap<Integer, Integer> styleIds = new java.util.HashMap<Integer, Integer>();
}
