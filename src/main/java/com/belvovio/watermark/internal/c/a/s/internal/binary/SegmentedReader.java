/*
 * Reads text as an ordered list of segments, taking characters either from the underlying stream
 * or from in-memory arrays, and discarding stream characters that lie between source-backed
 * segments. nextSegment moves to the next segment and skips such gaps. advanceBuffer refills the
 * current buffer for peek and single-character reads. read(char[]) first drains the buffer and
 * then copies further segments straight into the caller's array. The stream is only read forward,
 * so a source-backed segment that starts behind the stream position raises an exception.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.ms.d.io.StreamReader;
import com.belvovio.watermark.internal.io.TextReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class SegmentedReader extends TextReader {
    
    private TextReader source;
    private Segment2[] segments;
    /**
     * Counts the characters handed out by the read methods; peek leaves it unchanged.
     */
    private int readCount;
    private char[] currentBuffer;
    /**
     * bufferPos and bufferEnd index into currentBuffer. When they are equal, the next read must
     * fetch more characters.
     */
    private int bufferPos;
    private int bufferEnd;
    private int segmentIndex;
    /**
     * segmentPos is the position reached inside the current segment, in the same coordinates as
     * that segment's start and end.
     */
    private int segmentPos;
    /**
     * Counts the characters taken from the stream, skipped ones included. It is compared with
     * segment starts to find gaps.
     */
    private int absolutePos;
    /**
     * A 1024-character scratch area, used both for stream-backed reads and for discarding skipped
     * characters.
     */
    private char[] ownBuffer = new char[1024];
    
    /**
     * Without a map, a single source-backed segment from 0 to Integer.MAX_VALUE passes the stream
     * text through unchanged.
     */
    public SegmentedReader(final Stream input) {
        this.initialize(new StreamReader(input, true), new Segment2[] { new Segment2(0, Integer.MAX_VALUE, null) });
    }
    
    public SegmentedReader(final Stream input, final SegmentMap segments) {
        this.initialize(new StreamReader(input, true), segments.toArray());
    }
    
    private void initialize(final TextReader input, final Segment2[] segments) {
        this.source = input;
        this.segments = segments;
        // Both positions start equal, so the first peek or read goes through advanceBuffer.
        this.bufferPos = this.bufferEnd;
        this.absolutePos = 0;
        final Segment2 segment = this.segments[0];
        // Skip source characters that lie before the first segment.
        if (segment.data == null && segment.start > this.absolutePos) {
            for (int len = segment.start - this.absolutePos; len > 0;) {
                final int read = this.source.read(this.ownBuffer, 0, MathUtils.minInt(1024, len));
                len -= read;
                // A zero-length read counts as end of stream and marks every segment as consumed.
                if (read == 0) {
                    this.segmentIndex = this.segments.length;
                    break;
                }
            }
            this.segmentPos = segment.start;
            this.absolutePos = this.segmentPos;
        }
    }
    
    @Override
    public void close() {
        this.source.close();
        super.close();
    }
    
    @Override
    public int peek() {
        // bufferPos does not advance, so the following read returns the same character; -1 marks
        // the end.
        if (this.bufferPos >= this.bufferEnd && !this.advanceBuffer()) {
            return -1;
        }
        return this.currentBuffer[this.bufferPos];
    }
    
    @Override
    public int read() {
        if (this.bufferPos >= this.bufferEnd && !this.advanceBuffer()) {
            return -1;
        }
        ++this.readCount;
        return this.currentBuffer[this.bufferPos++];
    }
    
    @Override
    public int read(final char[] buffer, int index, final int count) {
        // At the end of input this returns 0, not -1.
        if (this.bufferPos >= this.bufferEnd && !this.advanceBuffer()) {
            return 0;
        }
        // Drain what is left in the current buffer first. Later segments are then copied directly,
        // without passing through currentBuffer.
        int numLeft = count;
        int totalRead = 0;
        int numRead = MathUtils.minInt(numLeft, this.bufferEnd - this.bufferPos);
        int end = this.bufferPos + numRead;
        while (this.bufferPos < end) {
            buffer[index] = this.currentBuffer[this.bufferPos];
            ++index;
            ++this.bufferPos;
        }
        numLeft -= numRead;
        this.readCount += numRead;
        totalRead += numRead;
        while (numLeft > 0) {
            if (!this.nextSegment()) {
                return totalRead;
            }
            final Segment2 seg = this.segments[this.segmentIndex];
            numRead = MathUtils.minInt(seg.end - this.segmentPos, numLeft);
            if (seg.data == null) {
                // A stream-backed segment is read straight into the caller's array. A short read
                // counts as end of stream and ends the loop with the partial total.
                final int read = this.source.read(buffer, index, numRead);
                this.absolutePos += read;
                this.readCount += read;
                this.segmentPos += read;
                totalRead += read;
                numLeft -= read;
                index += read;
                if (read < numRead) {
                    break;
                }
                continue;
            }
            else {
                // An array-backed segment is copied from data starting at segmentPos, which
                // nextSegment set to the segment's start.
                for (int i = 0; i < numRead; ++i) {
                    buffer[index + i] = seg.data[this.segmentPos + i];
                }
                this.readCount += numRead;
                this.segmentPos += numRead;
                totalRead += numRead;
                numLeft -= numRead;
                index += numRead;
            }
        }
        return totalRead;
    }
    
    private boolean advanceBuffer() {
        // Only an empty buffer is refilled; a non-empty one still has characters for the caller.
        if (this.bufferPos == this.bufferEnd) {
            if (!this.nextSegment()) {
                return false;
            }
            final Segment2 seg = this.segments[this.segmentIndex];
            // An array-backed segment's array becomes the buffer itself, and setting segmentPos to
            // the segment's end marks the segment as fully consumed.
            if (seg.data != null) {
                this.currentBuffer = seg.data;
                this.bufferPos = seg.start + this.segmentPos;
                this.segmentPos = (this.bufferEnd = seg.end);
            }
            else {
                this.currentBuffer = this.ownBuffer;
                this.bufferPos = 0;
                // At most 1024 characters are read, and never past the segment's end. The count
                // then advances both segmentPos and absolutePos.
                final int numRead = this.source.read(this.ownBuffer, 0, MathUtils.minInt(1024, seg.end - this.segmentPos));
                // Zero characters means the stream is exhausted, so the remaining segments are
                // abandoned and the buffer is left empty.
                if (numRead == 0) {
                    this.segmentIndex = this.segments.length;
                    this.bufferEnd = this.bufferPos;
                    return false;
                }
                this.bufferEnd = this.bufferPos + numRead;
                this.segmentPos += numRead;
                this.absolutePos += numRead;
            }
        }
        return true;
    }
    
    private boolean nextSegment() {
        if (this.segmentIndex >= this.segments.length) {
            return false;
        }
        final Segment2 seg = this.segments[this.segmentIndex];
        // The current segment still has characters, so the index does not move.
        if (this.segmentPos < seg.end) {
            return true;
        }
        ++this.segmentIndex;
        if (this.segmentIndex >= this.segments.length) {
            return false;
        }
        final Segment2 next = this.segments[this.segmentIndex];
        this.segmentPos = next.start;
        if (next.data == null) {
            // Skip source characters up to the start of the next source-backed segment.
            if (next.start > this.absolutePos) {
                for (int len = next.start - this.absolutePos; len > 0;) {
                    final int read = this.source.read(this.ownBuffer, 0, MathUtils.minInt(1024, len));
                    len -= read;
                    if (read == 0) {
                        this.segmentIndex = this.segments.length;
                        return false;
                    }
                }
                this.absolutePos = next.start;
                this.bufferEnd = 0;
                this.bufferPos = 0;
            }
            else if (next.start < this.absolutePos) {
                // The stream cannot rewind, so a source-backed segment starting before the
                // characters already consumed cannot be served.
                throw new BaseException("Inner error: wrong segment.");
            }
        }
        this.segmentPos = next.start;
        // Clearing the buffer positions makes the next single-character read refill from the new
        // segment.
        this.bufferEnd = 0;
        this.bufferPos = 0;
        return true;
    }
    
    public int getReadCount() {
        return this.readCount;
    }
}
