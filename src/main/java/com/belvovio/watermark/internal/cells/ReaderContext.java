package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;

/**
 * What the readers of a revision log share: the document and the style (XF) index of each
 * column.
 */
class ReaderContext {
    NumbersDocument document;
    ArrayList styleIndexes = new ArrayList();
}
