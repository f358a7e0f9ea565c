package com.belvovio.watermark.internal.cells;

/**
 * The state of the record reader: the stream of the part being read.
 */
class RecordState {
    RecordStream stream;
}
