package com.belvovio.watermark.internal.metafile.records;

/**
 * The file a record was read from. A record only keeps it and hands it on to the records built
 * from it.
 */
public class EmfContext {
}
