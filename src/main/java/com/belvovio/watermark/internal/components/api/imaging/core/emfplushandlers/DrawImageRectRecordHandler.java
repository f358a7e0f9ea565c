/*
 * Reads a draw-image record in file order: the image attributes id, the source unit, the source
 * rectangle and the destination rectangle, and stores the typed record in record[0]. The record's
 * compressed flag decides the encoding of the destination only.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.RectangleReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortRectangleReader;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawImageRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusDrawImage (MS-EMFPLUS 2.3.4.7): the image attributes id, the source unit, the
 * source rectangle (EmfPlusRectF) and the destination rectangle.
 */
public class DrawImageRectRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusDrawImageRecord r = new EmfPlusDrawImageRecord(record[0]);
        r.setImageAttributesId(reader.readInt32());
        r.setSrcUnit(reader.readInt32());
        // The source rectangle is read as a float rectangle in every case; the compressed flag
        // does not affect it.
        r.setSrcRect(RectangleReader.readRectangle(reader));
        // When the record is compressed the destination is read with short integer coordinates,
        // otherwise as floats.
        r.setRect((r.getCompressed() ? ShortRectangleReader.readShortRectangle(reader) : RectangleReader.readRectangle(reader)));
        record[0] = r;
        return true;
    }
}
