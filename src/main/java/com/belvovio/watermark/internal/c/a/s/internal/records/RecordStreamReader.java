/*
 * Splits a region of the stream into records, reading each header, dispatching to the handler for
 * its type and keeping only the records the handler accepts, which go both into the container's
 * shared list and into the returned array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.core.ported.system.internal.container.RecordContainer;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;

public class RecordStreamReader {
    private final RecordContainer container;
    private final Stream stream;

    public RecordStreamReader(RecordContainer container, Stream stream) {
        this.container = container;
        this.stream = stream;
    }

    // Reads records while at least a 12-byte record header remains in the given length.
    public final BaseRecord[] readRecords(long length) {
        // length is read as unsigned 32-bit; with fewer than 12 bytes no header fits, so nothing
        // is read and the stream does not move.
        if ((length & 4294967295L) < 12L) {
            return new BaseRecord[0];
        } else {
            ResizableList records = new ResizableList();
            long remaining = length;
            int count = 0;

            do {
                BaseRecord record = new BaseRecord(this.container);
                long start = this.stream.getPosition();
                record.setOffset(this.stream.getPosition());
                RecordHandler.readRecord(record, this.stream);
                RecordHandler handler = RecordHandlerRegistry.getHandler(record.getType());
                // The one-element array lets the handler swap in a different record object, so
                // holder[0] is read back after the call.
                BaseRecord[] holder = new BaseRecord[]{record};
                boolean parsed = handler.parseRecords(holder, this.stream);
                BaseRecord result = holder[0];
                // A rejected record is not stored, but its bytes are still skipped below.
                if (parsed) {
                    this.container.getRecords().addItem(result);
                    records.addItem(result);
                }

                // Any part of the declared size the handler left unread is skipped, so the next
                // header starts at start + size; size 28 with 20 bytes read seeks 8.
                int bytesRead = (int)(this.stream.getPosition() - start);
                int bytesLeft = result.getSize() - bytesRead;
                if (bytesLeft > 0) {
                    this.stream.seek(bytesLeft, 1);
                } else if (bytesLeft < 0) {
                    throw new InvalidDataException("Readed more bytes than the record size.");
                }

                ++count;
                // Subtracts the record size in unsigned 32-bit arithmetic; remaining 40 minus size
                // 28 leaves 12, enough for another header.
                remaining = (remaining & 4294967295L) - ((long)result.getSize() & 4294967295L) & 4294967295L;
            } while ((remaining & 4294967295L) >= 12L);

            return (BaseRecord[])records.toArray(new BaseRecord[0]);
        }
    }
}
