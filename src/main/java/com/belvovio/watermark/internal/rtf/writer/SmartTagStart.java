package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where a smart tag starts in a Word binary file (the bookmark start of its factoid, MS-DOC
 * PlcfBkfFactoid): the index of its end among the ends, and how many smart tags hold its start.
 */
final class SmartTagStart {
    int endIndex;
    int nestingLevel;
}
