package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The cells a table row defines as it is read (RTF 1.9.1: each \cellx closes the definition of
 * one cell), in order from the row's start: the row's formatting keeps them under key 5100.
 */
final class RowCollection extends ArrayList<CellFormat> {
    private static final long serialVersionUID = 1L;
}
