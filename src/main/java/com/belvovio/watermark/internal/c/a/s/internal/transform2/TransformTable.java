/*
 * Keeps, for each image component, a copy of its quantization table, so a subclass can dequantize
 * coefficients with multiply while transforming. The constructor fills the tables once from the
 * encoder state's frame components and contexts.
 */
package com.belvovio.watermark.internal.c.a.s.internal.transform2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.EncoderState;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.JpegConstants;

public abstract class TransformTable implements Transform {
    protected static class Row {
        public final int[] coefficients;

        public Row() {
            this.coefficients = new int[JpegConstants.BLOCK_SIZE];
        }
    }

    protected final GenericDictionary<Integer, Row> tables;

    protected final EncoderState source;

    public TransformTable(EncoderState source) {
        this.source = source;
        tables = new GenericDictionary<Integer, Row>();

        // Each component gets a copy of the quantization table it refers to
        for (PixelInfo block : this.source.getFrame().getComponents()) {
            // A Row starts as zeros, so a component whose flags match no table keeps all-zero
            // coefficients, and every dequantized value for it becomes zero.
            tables.set_Item(block.getMode() & 0xFF, new Row());
            GenericDictionary.ValueCollection.Enumerator enumerator = this.source.getContexts().getValues().getEnumerator();
            while (enumerator.hasNext()) {
                QuantTable table = (QuantTable) enumerator.next();
                // The first non-null table whose id byte equals the component's flags byte wins,
                // and break stops the search there.
                if (table != null && (table.getId() & 0xFF) == (block.getFlags() & 0xFF)) {
                    System.arraycopy(table.values, 0, this.tables.get_Item(block.getMode() & 0xFF).coefficients, 0, JpegConstants.BLOCK_SIZE);
                    break;
                }
            }
        }
    }

    /**
     * Dequantization is a plain int product of the coefficient and the table entry, with no
     * overflow check.
     */
    protected int multiply(int value, int position) {
        return value * position;
    }
}
