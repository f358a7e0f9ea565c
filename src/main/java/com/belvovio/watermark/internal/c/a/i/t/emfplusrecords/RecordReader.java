/*
 * Reads a run of EMF+ records that fills a given byte length. Each header selects a handler by its
 * type. A record is kept only when its handler reports it as read, and the stream is then moved to
 * the record's declared end. Reads go through the AppearanceContext, while positions and skips use
 * its base stream, which is the same object cast to ImageStream.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfplusrecords;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.components.api.imaging.core.diagnostics.Debug;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.ImageStream;

public class RecordReader {
    private final ParseContext resources;
    private final ImageStream stream;
    private final AppearanceContext reader;

    public RecordReader(ParseContext resources, AppearanceContext reader) {
        this.resources = resources;

        // The cast throws ClassCastException if the context's base stream is not an ImageStream.
        this.stream = (ImageStream) reader.getBaseStream();
        this.reader = reader;
    }

    /**
     * Read records of data.
     *
     * @param length The length of read data.
     * @return the records read, or null if the length is shorter than a record header
     */
    public EmfPlusRecord[] readRecords(int length) {
        // Check length (read 3 integer values).
        if (length < 3 * 4) {
            return null;
        }

        GenericList<EmfPlusRecord> records = new GenericList<EmfPlusRecord>();
        int recordIndex = 0;
        // E+ record header size.
        int headerSize = 12;

        // The do-while always reads at least one record and goes on while a header's worth of the
        // length remains; for example length 40 with record sizes 16 and 24 leaves 24, then 0, and
        // stops after two records.
        do {
            // Create record.
            EmfPlusRecord record = new EmfPlusRecord();
            long startPos = this.stream.getPosition();

            RecordHandler.readRecordHeader(record, this.reader);
            RecordHandler handler = RecordHandlerRegistry.getHandler(record.getType());

            EmfPlusRecord[] tmp = new EmfPlusRecord[] { record };
            // The handler may put a different record object into the array, so the record is taken
            // back from it before any size check uses it.
            boolean known = handler.readRecordBody(tmp, this.reader, this.resources);
            record = tmp[0];

            if (known) {
                records.addItem(record);
            }

            // From here startPos holds the bytes consumed by header and body together, not a
            // position.
            startPos = this.stream.getPosition() - startPos;

            int leftBytes = record.getSize() - (int)startPos;

            // For example a record of size 20 whose handler consumed 16 bytes skips the remaining
            // 4 with no debug line, which is written only when more than 4 bytes are left.
            if (leftBytes > 0) {
                // Origin 1: skip from the current position.
                this.stream.seek(leftBytes, 1);
                Debug.writeLineIf(leftBytes > 4, ErrorCodes.format(ErrorCodes.concat(new String[] { ObjectUtil.getType(this).getName(), " Too much left bytes. LeftBytes = {0}, Emf+ type = {1}, StreamPosition = {2}, RecordIndex = {3}" }),
                    new Object[] { TypeHelper.box(Integer.valueOf(leftBytes)), TypeHelper.box(Short.valueOf(record.getType())), TypeHelper.box(Long.valueOf(this.stream.getPosition())), TypeHelper.box(Integer.valueOf(recordIndex)) }));
            }
            else if (leftBytes < 0) {
                // Reading past the declared size throws instead of seeking back.
                throw new ImageFormatException("Was read more bytes than the record size.");
            }

            recordIndex++;
            // LeftLength.
            length -= record.getSize();
        } while (length >= headerSize);

        return records.toArray(new EmfPlusRecord[0]);
    }
}
