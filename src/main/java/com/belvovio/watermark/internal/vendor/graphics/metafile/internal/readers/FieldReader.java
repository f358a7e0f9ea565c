/*
 * Reads a DibInfo header through DibInfoReader and then the items after it through
 * RecordEncoder.readItems. The header's compression value is passed to readItems. For that reason
 * the header must be read first, and the cast relies on DibInfoReader returning a DibInfo.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordEncoder;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.DibInfo;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectArrayRecord;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class FieldReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        ObjectArrayRecord result = new ObjectArrayRecord();
        result.setHandle((DibInfo) new DibInfoReader().read(reader));
        result.setItems(RecordEncoder.readItems(result.getHandle().getCompression(), reader));
        return result;
    }
}
