/*
 * Reads and writes the body of a colour-and-start-position record: a colour value followed by a Y
 * and an X start coordinate. read fills a ColorPositionRecord from the reader, and write emits the
 * same three fields to the WmfWriter in the same order, so a record that is read and then written
 * keeps its layout.
 */
package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.libs.graphics.imaging.core.io.RecordReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects.ColorPositionRecord;
import com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects.MetaRecord;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.RecordHeader;

public class ColorPositionRecordHandler extends RecordHandler {

    @Override
    public void read(MetaRecord r, RecordReader reader, RecordHeader header) {
        ColorPositionRecord record = TypeHelper.<ColorPositionRecord>cast(r,
                ColorPositionRecord.class);
        // Both methods reject any MetaRecord that the cast does not turn into a
        // ColorPositionRecord, and the message names this handler and the record's type.
        if (record == null) {
            throw new ArgumentException(ErrorCodes.message(new String[] {
                    ObjectUtil.getType(this).getName(), " don't read object ",
                    ObjectUtil.getType(r).getName() }));
        }

        record.setColorRef(reader.readInt24());
        // Y comes before X here, and write keeps that order; swapping either side alone would
        // transpose the start point.
        record.setYStart(reader.readInt16());
        record.setXStart(reader.readInt16());
    }

    @Override
    public void write(MetaRecord r, WmfWriter writer) {
        ColorPositionRecord record = TypeHelper.<ColorPositionRecord>cast(r,
                ColorPositionRecord.class);
        if (record == null) {
            throw new ArgumentException(ErrorCodes.message(new String[] {
                    ObjectUtil.getType(this).getName(), " don't write object ",
                    ObjectUtil.getType(r).getName() }));
        }
        writer.writeInt24(record.getColorRef());
        writer.writeInt16(record.getYStart());
        writer.writeInt16(record.getXStart());
    }
}
