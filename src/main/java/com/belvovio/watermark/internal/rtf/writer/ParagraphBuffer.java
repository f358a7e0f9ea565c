package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a paragraph's properties (PAPX) say of its place in a table, beside its formatting: in a
 * table (sprmPFInTable), the end of a table row (sprmPFTtp, sprmPFInnerTtp) and the table depth
 * (sprmPItap).
 */
final class ParagraphBuffer
{
    boolean inTable;
    boolean isRowEnd;
    int tableDepth;
}
