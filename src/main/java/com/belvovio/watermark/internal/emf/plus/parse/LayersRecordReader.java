/*
 * Reads a layers record as a header, a 32-bit size and exactly one layer.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.LayerNode;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.LayersRecord;

public class LayersRecordReader {

    public static LayersRecord readLayersRecord(BinaryReader reader) {
        LayersRecord record = new LayersRecord();
        record.setInfo(EmfPlusHeaderReader.readHeader(reader));
        record.setSize(reader.readInt32());
        // Only one layer is read whatever the size value is, so the array always has length one.
        record.setLayers(new LayerNode[] { LayerReader.readLayer(reader) });
        return record;
    }
}
