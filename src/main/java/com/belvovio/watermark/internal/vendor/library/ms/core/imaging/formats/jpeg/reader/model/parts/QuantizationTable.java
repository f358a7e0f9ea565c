package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts;

/**
 * A quantization table (ITU-T T.81, B.2.4.1): its destination (0 to 3) and its 64 factors, in the
 * order of the coefficient blocks they dequantize.
 */
public class QuantizationTable {
    private final byte tableDestination;
    public final int[] Table;

    public QuantizationTable(byte tableDestination, int[] table) {
        this.tableDestination = tableDestination;
        this.Table = table;
    }

    public byte getTableDestination() {
        return tableDestination;
    }
}
