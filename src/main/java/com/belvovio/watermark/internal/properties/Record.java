/*
 * Base record holding a source plus a type, a 16-bit flag word, a count and an extra int. The
 * copying constructor lets each subtype start from an already-read header, and the package-private
 * helpers pull bytes and single bits out of the flags for the subtypes' getters.
 */
package com.belvovio.watermark.internal.properties;


public class Record extends BinaryRecord {
    private final RecordSource source;
    private short type;
    private short flags;
    private int count;
    private int extra;
    public Record(RecordSource stream_) {
        this.source = stream_;
    }

    public Record(Record record) {
        this(record.getSource());
        setType(record.getType());
        // Assigns the field directly instead of calling setFlags, so subclass overrides that
        // reject nonzero flags do not run while copying.
        this.flags = record.getFlags();
        this.count = record.getCount();
        this.extra = record.getExtra();
    }

    public final RecordSource getSource() {
        return source;
    }

    public final short getType() {
        return type;
    }

    public final void setType(short value) {
        type = value;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int value) {
        extra = value;
    }

    final byte getLowByte() {
        return (byte) (flags & 0xFF);
    }

    final byte getHighByte() {
        // The mask keeps bits 8 to 15 after sign extension, so flags 0xAB00 give 0xAB, which the
        // cast turns into the byte -85.
        return (byte) ((flags & 0xFF00) >> 8);
    }

    // Tests the bit at the given position of the flags.
    final boolean hasFlag(int position) {
        boolean result = false;
        // Position 15 gives 0x8000, and a sign-extended short with bit 15 set still ANDs to
        // 0x8000, so the test holds for positions 0 to 15.
        int value = 1 << position;
        if ((flags & value) == value) {
            result = true;
        }
        return result;
    }

    public final byte getFlagsLowByte() {
        return (byte) (flags & 0xFF);
    }

    @Override
    public int getTypeCode() {
        return getType();
    }

}
