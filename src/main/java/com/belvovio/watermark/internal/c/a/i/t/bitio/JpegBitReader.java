/*
 * Reads a stream in 4096-byte chunks and serves bytes, big-endian 16-bit values, byte runs, skips
 * and JPEG marker codes from them. baseOffset is the stream offset of the current chunk and pos is
 * the place within it, so getPosition is their sum. Each refill seeks and reads under the stream's
 * sync root, then puts the stream back at the chunk start. A marker stored with setPushback is
 * returned by the next readMarker.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.jpeg.JpegMarker;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.core.api.imaging.impl.threading.SyncRootProvider;
import com.belvovio.watermark.internal.system.EnumUtil;

public class JpegBitReader implements SyncRootProvider {
    /**
     * The stream's current position becomes the base; nothing is read until the first hasAvailable
     * or fillBuffer.
     */
    public JpegBitReader(Stream stream) {
        synchronized (stream.getSyncRoot()) {
            this.stream = stream;
            this.baseOffset = (int) stream.getPosition();
            this.startPosition = this.baseOffset;
        }
        this.pendingByte = 0;
        this.lastByte = 0;
        buffer = new byte[4096];
    }

    public final Stream stream;

    private int baseOffset = 0;

    @Override
    public Object getSyncRoot() {
        return syncLock;
    }

    public int getPosition() {
        return pos + baseOffset;
    }

    private byte[] buffer;
    private byte[] current;
    private int pos;
    protected int remaining;
    private int pushback;

    public int getPushback() {
        return pushback;
    }

    public void setPushback(int value) {
        pushback = value;
    }

    private int startPosition = 0;
    private int bufferLength = 0;
    private final Object syncLock = new Object();
    private byte pendingByte;
    private byte lastByte;

    public void skip(int length) {
        if (length > 0) {
            // Whole chunks are consumed until the rest fits in the current one. If the data ends
            // first, the method returns without moving pos.
            while (length > remaining) {
                length -= remaining;
                if (!fillBuffer()) {
                    return;
                }
            }
        }

        pos += length;
        remaining -= length;
    }

    public boolean hasAvailable() {
        return remaining != 0 || fillBuffer();
    }

    public boolean fillBuffer() {
        // Read the next chunk; the stream is left at the chunk's start
        synchronized (stream.getSyncRoot()) {
            // Adding the previous chunk's length moves on to the next chunk. After reset,
            // bufferLength is 0, so the read starts at the base.
            baseOffset = baseOffset + bufferLength;
            stream.setPosition(baseOffset);
            long position = stream.getPosition();
            bufferLength = stream.read(buffer, 0, 4096);
            stream.setPosition(position);
        }

        if (bufferLength <= 0) {
            remaining = 0;
            return false;
        }

        setBuffer(buffer, bufferLength);
        return true;
    }

    protected void setBuffer(byte[] value, int value2) {
        current = value;
        remaining = value2;
        pos = 0;
    }

    /**
     * The high byte comes first, and the two bytes may straddle chunks: 0x12 then 0x34 gives
     * 0x1234. If only one byte is left, the method returns false with just the shifted high byte
     * in value[0].
     */
    public boolean readUnsigned16(int[] value) {
        if (!hasAvailable()) {
            value[0] = 0;
            return false;
        }

        remaining--;
        value[0] = (int) (TypeHelper.toInt32(current[pos], 6) << 8);
        pos++;
        if (!hasAvailable()) {
            return false;
        }

        remaining--;
        value[0] += (int) TypeHelper.toInt32(current[pos], 6);
        pos++;
        return true;
    }

    public boolean readByte(int[] value) {
        if (!hasAvailable()) {
            value[0] = 0;
            return false;
        }

        remaining--;
        value[0] = (int) TypeHelper.toInt32(current[pos], 6);
        pos++;
        return true;
    }

    public int readBytes(byte[] buffer, int index) {
        // The index argument serves as the byte count. It is capped at what remains in the current
        // chunk, with no refill, and the bytes land at buffer[0].
        int actualIndex = index;
        if (actualIndex > remaining) {
            actualIndex = remaining;
        }

        SystemArray.copyRange(SystemArray.wrap(current), pos, SystemArray.wrap(buffer), 0, actualIndex);
        pos += actualIndex;
        remaining -= actualIndex;
        return actualIndex;
    }

    public byte readMarker() {
        // A nonzero pushback is returned and cleared, so it comes back once; 0 means none is
        // stored.
        if (pushback != 0) {
            byte marker = (byte) pushback;
            pushback = 0;
            return marker;
        }

        if (!hasAvailable()) {
            // end-of-image marker
            return -39;
        }

        boolean b;
        int[] value = new int[]{0};
        b = !readByte(value);
        int b2 = value[0];
        if (b) {
            // 1 is JpegMarker's NotAMarker value, returned whenever a read fails.
            return 1;
        }

        // Skip to the next 0xFF, then past any fill bytes
        while (b2 != 0xFF) {
            value[0] = b2;
            b = !readByte(value);
            b2 = value[0];
            if (b) {
                return 1;
            }
        }

        while (true) {
            value[0] = b2;
            b = !readByte(value);
            b2 = value[0];
            if (b) {
                return 1;
            }

            if (b2 != 0xFF) {
                break;
            }
        }

        // b2 is the first byte after the run of 0xFF bytes, and its byte cast is checked against
        // JpegMarker's signed values. A stuffed 0xFF 0x00 therefore yields 1, since 0 is not
        // registered.
        byte marker2 = (byte) b2;
        if (EnumUtil.isDefined(TypeHelper.typeOf(JpegMarker.class), TypeHelper.box(marker2))) {
            return marker2;
        }

        return 1;
    }

    public void reset() {
        synchronized (stream.getSyncRoot()) {
            // Seeks the stream to its start and zeroes bufferLength, so the next fillBuffer reads
            // the first chunk from there.
            stream.seekBegin();
            startPosition = (int) stream.getPosition();
            this.baseOffset = startPosition;
            bufferLength = 0;
        }

        remaining = 0;
        pos = 0;
        setBuffer(null, 0);
    }

    /** Rewinds to the start of the stream (reset). */
    public void rewind() {
        reset();
    }
}
