/*
 * Decodes a labelled data record. After an unsigned value come two lengths: the first gives the
 * byte size of a UTF-16 label and the second the byte size of a raw payload. Both are read in that
 * order and stored on a LabelRecord that replaces records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.LabelRecord;

public class ImageDataRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {

        LabelRecord record = new LabelRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);

        record.setValue(reader.readUInt32() & 4294967295L);
        record.setMin(reader.readUInt32());
        record.setMax(reader.readUInt32());
        // Min is a byte count, not a character count, so 12 bytes decode to six characters. The
        // payload is read only after the label bytes.
        byte[] bytes = reader.readBytes((int) record.getMin());
        record.setLabel(Encoding.getUnicode().getString(bytes));
        record.setPayload(reader.readBytes((int) record.getMax()));

        records[0] = record;
        return true;
    }
}
