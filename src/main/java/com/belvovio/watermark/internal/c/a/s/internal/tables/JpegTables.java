package com.belvovio.watermark.internal.c.a.s.internal.tables;

/**
 * The set of JPEG tables a frame or a block writer is given (jpeg.ImageFrame, jpeg.BlockWriter,
 * which make a default one when none is given). Its users only create, store and pass it on, so
 * no member is declared.
 */
public class JpegTables {
}
