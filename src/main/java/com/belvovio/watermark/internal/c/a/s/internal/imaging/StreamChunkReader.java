/*
 * Reads a byte range of a stream in chunks, one per readChunk call, into a single buffer allocated
 * in the constructor. Each call seeks to the current position, reads up to the smaller of the
 * buffer size and the bytes left before the end position, and advances the position by what was
 * read. The returned result points at that shared buffer, so its contents must be used before the
 * next call overwrites them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.system.ArrayInfo;
import com.belvovio.watermark.internal.c.a.s.internal.system.IntegerHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class StreamChunkReader {

    private final Stream stream;
    private final long endPosition;
    private final byte[] buffer;
    private int bytesRead;
    private long position;

    public StreamChunkReader(Stream stream, long position, long count) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Zero is allowed and gives an empty buffer, so the first readChunk reports end of data.
        if (count < 0) {
            throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");
        }

        this.stream = stream;
        this.position = position;
        if (count == 0) {
            this.buffer = new byte[0];
        } else {
            this.buffer = Attachment.allocate(count);
        }
        // Exclusive end of the range; for position 100 and count 10 it is 110.
        this.endPosition = this.position + count;
    }

    public ReadResult readChunk() {
        final int ResultCodeContinue = 0;
        final int ResultCodeEof = 1;
        final int ResultCodeError = 2;

        int status = ResultCodeContinue;
        String error = null;
        bytesRead = 0;

        // With end 110, position 106 and a 10-byte buffer, this is min(10, 4) = 4.
        int toRead = (int) MathHelper.min(ArrayInfo.of(this.buffer).getLongLength(), this.endPosition - this.position);
        if (toRead > 0) {
            // seek from the beginning of the stream
            stream.seek(this.position, 0);
            int read = stream.read(this.buffer, 0, toRead);
            // A short read still counts as success, with count set to the bytes actually read. A
            // result of 0 or less leaves the position unchanged, so the next call retries the same
            // offset.
            if (read > 0) {
                this.position += read;
                this.bytesRead = read;
            } else {
                error = StringHelper.concatAll("Cannot read ", IntegerHelper.toString(toRead), " bytes from stream.");
                status = ResultCodeError;
            }
        } else if (toRead == 0) {
            // Status 1 marks end of data; the buffer is still returned, with count 0.
            status = ResultCodeEof;
            error = "There is no more data to read.";
        }

        ReadResult tReadResult = new ReadResult();
        tReadResult.error = error;
        tReadResult.status = status;
        tReadResult.buffer = this.buffer;
        tReadResult.count = this.bytesRead;

        return tReadResult;
    }

}
