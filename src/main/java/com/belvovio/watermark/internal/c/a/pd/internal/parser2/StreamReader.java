package com.belvovio.watermark.internal.c.a.pd.internal.parser2;

import com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.Attachment;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.CountReader;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.Int32Reader;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.Int64Reader;

/**
 * Reads typed values from a bit array, advancing a current position.
 */
public class StreamReader extends com.belvovio.watermark.internal.c.a.pd.internal.parser2.BaseReader {
    private int position;
    private com.belvovio.watermark.internal.lookup.Collections.BitArray data;
    private com.belvovio.watermark.internal.c.a.pd.internal.model.ParseContext owner;
    protected com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.Codec codec;
    protected int codecIndex;

    public StreamReader(com.belvovio.watermark.internal.c.a.pd.internal.model.ParseContext source) {
        this.owner = source;
    }

    public StreamReader(int position, com.belvovio.watermark.internal.lookup.Collections.BitArray input, com.belvovio.watermark.internal.c.a.pd.internal.model.ParseContext source) {
        this(source);
        setPosition(position);
        setData(input);
        this.owner = source;
    }

    /**
     * The position.
     * 
     * @return The current position.
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * The position.
     * 
     * @param value The new position.
     */
    public void setPosition(int value) {
        this.position = value;
    }

    /**
     * Gets the data that this reader parses.
     */
    public com.belvovio.watermark.internal.lookup.Collections.BitArray getData() {
        return this.data;
    }

    /**
     * Sets the data that this reader parses.
     */
    public void setData(com.belvovio.watermark.internal.lookup.Collections.BitArray value) {
        this.data = value;
    }

    /**
     * The owner of this reader.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.model.ParseContext getOwner() {
        return this.owner;
    }

    /**
     * Read a byte at the current location.
     * 
     * @return A byte.
     */
    public byte readByte() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.ByteReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.ByteReader(this.data, getPosition());
        byte value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read a float at the current location.
     * 
     * @return A floating point number.
     */
    protected double readReal() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.RealReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.RealReader(this.data, getPosition());
        double value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read a boolean at the current location.
     * 
     * @return A boolean.
     */
    public boolean readBoolean() {
        boolean value = this.data.get(this.position++);
        return value;
    }

    /**
     * Read bounds at the current location.
     * 
     * @param bounds Receives the components that were read.
     */
    protected void readBounds(com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D bounds) {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.BoxReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.BoxReader(this.data, getPosition());
        Attachment vec = br.getVector();
        this.position = br.getPosition();
        bounds.setX(vec.getX());
        bounds.setY(vec.getY());
        bounds.setZ(vec.getZ());
    }

    /**
     * Read box entry at the current location.
     * 
     * @return The parsed entry.
     */
    protected Attachment readBox() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.BoxReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.BoxReader(this.data, getPosition());
        Attachment vec = br.getVector();
        this.position = br.getPosition();
        return vec;
    }

    /**
     * Read range entry at the current location.
     * 
     * @param range Receives the two values that were read.
     */
    protected void readRange(com.belvovio.watermark.internal.c.a.pd.internal.table.Vector2 range) {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.DoubleReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.DoubleReader(this.data, getPosition());
        range.setX(br.getValue());
        range.setY(br.getValue());
        this.position = br.getPosition();
    }

    /**
     * Read pair entry at the current location.
     * 
     * @param pair Receives the point that was read.
     */
    protected void readPair(com.belvovio.watermark.internal.c.a.pd.internal.table.Vector2 pair) {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.PairReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.PairReader(this.data, getPosition());
        com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point point = br.getPoint();
        pair.setX(br.getX());
        pair.setY(br.getY());
        this.position = br.getPosition();
    }

    /**
     * Read a scaled entry.
     * 
     * @param min The minimum value.
     * @return The parsed entry.
     */
    protected double readScaled(double min) {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.ScaledReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.ScaledReader(this.data, getPosition(), min);
        double value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read points at the current location.
     * 
     * @param points Receives the components that were read, if any.
     */
    protected void readPoints(com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D points) {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.PointsReader br = com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.ReaderFactory.forOwner(getOwner()).createPointsReader(this.data, getPosition());
        Attachment pts = br.getVector();
        this.position = br.getPosition();

        if (pts != null) {
            points.setX(pts.getX());
            points.setY(pts.getY());
            points.setZ(pts.getZ());
        }
    }

    /**
     * Read a 32 bit integer.
     * 
     * @return The int32 value.
     */
    protected int readInt32() {
        Int32Reader br = new Int32Reader(this.data, getPosition());
        int value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read a 64 bit integer.
     * 
     * @return The int64 value.
     */
    protected long readInt64() {
        Int64Reader br = new Int64Reader(this.data, getPosition());
        long value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read a 16 bit integer.
     * 
     * @return The int16 value.
     */
    protected short readInt16() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.Int16Reader br = com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.ReaderFactory.forOwner(getOwner()).createInt16Reader(this.data, getPosition(), this.codec, this.codecIndex);
        short value = br.getValue();
        this.position = br.getPosition();
        this.codecIndex = br.getCodecIndex();
        return value;
    }

    /**
     * Read an index.
     * 
     * @return The index.
     */
    protected int readIndex() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.IndexReader br = com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.ReaderFactory.forOwner(getOwner()).createIndexReader(this.data, getPosition());
        int index = br.getValue();
        this.position = br.getPosition();
        return index;
    }

    /**
     * Read an unsigned 16-bit integer.
     * 
     * @return The unsigned 16-bit integer value.
     */
    protected short readUInt16() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.UInt16Reader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.UInt16Reader(this.data, getPosition());
        short value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read a 16 bit integer.
     * 
     * @return The int16 value.
     */
    protected short readShort() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.ShortReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.ShortReader(this.data, getPosition());
        short value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read a floating point number.
     * 
     * @return The floating point number.
     */
    protected double readFloat() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.FloatReader br = com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.ReaderFactory.forOwner(getOwner()).createFloatReader(this.data, getPosition());
        double value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read a byte.
     * 
     * @return An 8-bit unsigned integer.
     */
    public byte readUInt8() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.UInt8Reader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.UInt8Reader(this.data, getPosition());
        byte value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read a string.
     * 
     * @return The string.
     */
    protected String readString() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.TextReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.TextReader(this.data, getPosition());
        String value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read a double.
     * 
     * @return The double value.
     */
    protected double readDouble() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.DoubleReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.DoubleReader(this.data, getPosition());
        double value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read an integer in its variable-length format.
     * 
     * @return A number representing a VarInt.
     */
    public int readVarInt() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.VarIntReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.VarIntReader(this.data, getPosition());
        int value = br.getValue();
        this.position = br.getPosition();
        return value;
    }

    /**
     * Read table of entries.
     * 
     * @return A entry table containing all entries.
     */
    protected com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.EntryTable readEntryTable() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.EntryTableReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.EntryTableReader(this.data, getPosition());
        br.read();
        this.position = br.getPosition();
        return br.getTable();
    }

    /**
     * Apply filters to an object block.
     * 
     * @param block The entry block to filter.
     */
    protected void applyFilter(com.belvovio.watermark.internal.c.a.pd.internal.table.EntryBlock block) {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.BlockFilter br = com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.ReaderFactory.forOwner(getOwner()).createBlockFilter(this.data, this.position, block);
        br.apply();
        this.position = br.getPosition();
    }

    /**
     * Read an offset.
     * 
     * @return The offset value.
     */
    protected int readOffset() {
        com.belvovio.watermark.internal.c.a.pd.internal.readers.OffsetReader br = new com.belvovio.watermark.internal.c.a.pd.internal.readers.OffsetReader(this.data, this.position);
        int offset = br.getValue();
        this.position = br.getPosition();
        return offset;
    }

    /**
     * Reads the count of reference objects from the data.
     * 
     * @return The count value.
     */
    protected int readCount() {
        CountReader br = new CountReader(this.data, this.position, false);
        int value = br.getValue();
        this.position = br.getPosition();
        return value;
    }
}
