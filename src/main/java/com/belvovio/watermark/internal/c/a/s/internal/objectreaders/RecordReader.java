package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

/**
 * Base class of the record readers.
 */
public abstract class RecordReader {

    
}
