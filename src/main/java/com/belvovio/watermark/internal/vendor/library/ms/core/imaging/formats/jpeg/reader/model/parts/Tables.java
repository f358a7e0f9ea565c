package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts;

import com.belvovio.watermark.internal.vendor.library.ms.system.collections.generic.ObjectMap;

/**
 * The tables defined in a JPEG stream. A quantization table replaces an earlier one of the same
 * destination, as a later DQT segment does (ITU-T T.81, B.2.4.1).
 */
public class Tables {
    private final ObjectMap<Integer, QuantizationTable> quantizationTables = new ObjectMap<Integer, QuantizationTable>();

    public void setQuantizationTable(QuantizationTable table) {
        quantizationTables.set_Item(table.getTableDestination() & 0xff, table);
    }

    public ObjectMap.ValueCollection<QuantizationTable> getQuantizationTables() {
        return quantizationTables.valueCollection();
    }
}
