/*
 * Reads the body of an index record, a single 32-bit integer, into an IndexRecord. Writing is not
 * supported, so such records can be parsed but not emitted through this handler.
 */
package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.libs.graphics.imaging.core.io.RecordReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects.IndexRecord;
import com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects.MetaRecord;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.RecordHeader;

public class IndexRecordHandler extends RecordHandler {

    @Override
    public void read(MetaRecord r, RecordReader reader, RecordHeader header) {
        IndexRecord record = TypeHelper.<IndexRecord>cast(r, IndexRecord.class);
        // A null cast result means the record is not an IndexRecord, and the read is refused with
        // an ArgumentException.
        if (record == null) {
            throw new ArgumentException(ErrorCodes.message(new String[] {
                    ObjectUtil.getType(this).getName(), " don't read object ",
                    ObjectUtil.getType(r).getName() }));
        }

        record.setIndex(reader.readInt32());
    }

    @Override
    public void write(MetaRecord r, WmfWriter writer) {
        // Every write call throws, whatever record is passed, so callers that serialize records
        // must not route this type here.
        throw new NotSupportedException();
    }
}
