/*
 * Reads whole bytes and runs of bits from an ImageStream, and decodes 16-, 24- and 32-bit integers
 * through ByteOrderUtils. Bit reads share two fields: the last byte fetched for a bit read
 * (bitBuffer) and how many of its bits are already used (bitOffset). A bit read that ends partway
 * through a byte therefore continues from that byte on the next call. readBytes goes straight to
 * the stream and leaves that state alone, and resetBitBuffer drops any leftover bits. peekBits
 * snapshots the state and the stream position and can put them back after reading.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitstream;

import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;
import com.belvovio.watermark.internal.c.a.i.t.numeric.NumericUtils;

public class BitReader {
    private ImageStream stream;
    /**
     * The last byte fetched by readBits; null once all of its bits have been handed out.
     */
    private BitArray bitBuffer;
    /**
     * Number of bits of bitBuffer already consumed, from 0 to 8.
     */
    private int bitOffset;

    public BitReader(ImageStream stream) {
        setStream(stream);
    }

    public ImageStream getStream() {
        return this.stream;
    }

    private void setStream(ImageStream value) {
        this.stream = value;
    }

    public byte[] readBytes(int count) {
        byte[] result = new byte[count];
        getStream().read(result, 0, count);
        return result;
    }

    public int readUInt16(boolean isBigEndian) {
        byte[] bytes = readBytes(2);
        return isBigEndian ? ByteOrderUtils.readUInt16BE(bytes) : ByteOrderUtils.readUInt16LE(bytes);
    }

    public int readUInt16LE() {
        return readUInt16(false);
    }

    public int readUInt24(boolean isBigEndian) {
        byte[] bytes = readBytes(3);
        return isBigEndian ? ByteOrderUtils.readUInt24BE(bytes) : ByteOrderUtils.readUInt24LE(bytes);
    }

    public int readUInt24LE() {
        return readUInt24(false);
    }

    public int readUInt32(boolean isBigEndian) {
        byte[] bytes = readBytes(4);
        return isBigEndian ? ByteOrderUtils.readInt32BE(bytes) : ByteOrderUtils.readInt32LE(bytes);
    }

    public int readUInt32LE() {
        return readUInt32(false);
    }

    public int readUInt32Compat() {
        return readUInt32LE();
    }

    /**
     * First drains the leftover bits of bitBuffer, then reads just enough whole bytes for the
     * rest. Example with no buffer and count 11: two bytes are read and bits 0-10 are copied. The
     * second byte becomes bitBuffer and bitOffset becomes 8 - (16 - 11) = 3, so bits 3-7 of that
     * byte come first on the next call.
     */
    public BitArray readBits(int count) {
        BitArray result = new BitArray(count);
        int copiedBits = 0;

        if (bitBuffer != null) {
            BitArray bufferedBits = takeBufferedBits(count);
            copiedBits = bufferedBits.size();
            copyBits(bufferedBits, result, 0, copiedBits);
        }

        int remainingBits = count - copiedBits;

        if (remainingBits > 0) {
            int requiredBytes = NumericUtils.divideRoundUp(remainingBits, 8);
            byte[] data = readBytes(requiredBytes);
            bitBuffer = new BitArray(new byte[]{data[requiredBytes - 1]});
            bitOffset = 0;
            copyBits(new BitArray(data), result, 0, remainingBits, copiedBits);
            // When the bytes are used up exactly, this yields 8. That leaves an empty buffer,
            // which takeBufferedBits clears on the next call.
            bitOffset = 8 - (requiredBytes * 8 - remainingBits);
        }

        return result;
    }

    /**
     * With saveOffset false the bits are consumed, as in readBits. With true, the buffer, the
     * offset and the stream position are restored. Putting the old buffer reference back works
     * because takeBufferedBits only replaces or nulls bitBuffer and never changes its bits.
     */
    public BitArray peekBits(int count, boolean saveOffset) {
        BitArray currentBuffer = bitBuffer;
        int currentOffset = bitOffset;
        long originalPosition = getStream().getPosition();

        BitArray result = readBits(count);

        if (saveOffset) {
            bitBuffer = currentBuffer;
            bitOffset = currentOffset;
            getStream().setPosition(originalPosition);
        }

        return result;
    }

    public boolean peekBit(boolean saveOffset) {
        return peekBits(1, saveOffset).get(0);
    }

    public boolean readBit() {
        return peekBit(false);
    }

    public int readBitValue(int count, boolean saveOffset) {
        return ByteOrderUtils.extractBits(peekBits(count, saveOffset), 0, count);
    }

    /**
     * Passes false to peekBits, so the bits are consumed; readBitValue with saveOffset true leaves
     * them in place.
     */
    public int peekBitValue(int count) {
        return ByteOrderUtils.extractBits(peekBits(count, false), 0, count);
    }

    public void resetBitBuffer() {
        bitBuffer = null;
        bitOffset = 0;
    }

    /**
     * Takes at most the 8 - bitOffset bits left in bitBuffer and advances bitOffset. Once all
     * eight bits are used, the buffer is dropped.
     */
    private BitArray takeBufferedBits(int count) {
        int available = 8 - bitOffset;
        int bitsToCopy = (count > available) ? available : count;

        BitArray result = new BitArray(bitsToCopy);
        copyBits(bitBuffer, result, bitOffset, bitsToCopy);
        bitOffset += bitsToCopy;

        if (bitOffset == 8) {
            bitBuffer = null;
        }

        return result;
    }

    private void copyBits(BitArray source, BitArray destination, int sourceStart, int count, int destStart) {
        int destIndex = destStart;
        for (int i = sourceStart; i < sourceStart + count; i++) {
            destination.set(destIndex++, source.get(i));
        }
    }

    private void copyBits(BitArray source, BitArray destination, int sourceStart, int count) {
        copyBits(source, destination, sourceStart, count, 0);
    }
}
