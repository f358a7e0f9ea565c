package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where a smart tag ends in a Word binary file (the bookmark end of its factoid, MS-DOC
 * PlcfBklFactoid): the index of its start among the starts, and how many smart tags hold its
 * end.
 */
final class SmartTagEnd {
    int startIndex;
    int nestingLevel;
}
