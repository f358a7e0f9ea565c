package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * A metafile at the stream's position, with the bounds and resolution its header gives: the
 * META_PLACEABLE record of a placeable WMF (MS-WMF 2.3.2.3: the bounding box in logical units,
 * and the logical units per inch), or the EMR_HEADER of an EMF (MS-EMF 2.3.4.2: the inclusive
 * bounds in device units, with the reference device's pixels per inch from its size in pixels
 * and millimetres). The stream is left where it was.
 */
public class VectorReader {
    private com.belvovio.watermark.internal.io.DataStream dataStream;
    private BrushTransform appearance = BrushTransform.EMPTY;
    private double resolutionX;
    private double resolutionY;

    public VectorReader(com.belvovio.watermark.internal.io.DataStream dataStream) {
        this.dataStream = dataStream;
        long start = dataStream.getPosition();
        try {
            readHeader(new LittleEndianReader(dataStream));
        } finally {
            dataStream.seek(start);
        }
    }

    private void readHeader(LittleEndianReader reader) {
        long key = reader.readUInt32();
        if (key == 0x9AC6CDD7L) {
            reader.readInt16(); // HWmf
            short left = reader.readInt16();
            short top = reader.readInt16();
            short right = reader.readInt16();
            short bottom = reader.readInt16();
            int inch = reader.readUInt16();
            appearance = new BrushTransform(left, top, right - left, bottom - top);
            resolutionX = inch;
            resolutionY = inch;
        } else if (key == 1) {
            reader.readUInt32(); // Size
            int left = reader.readInt32();
            int top = reader.readInt32();
            int right = reader.readInt32();
            int bottom = reader.readInt32();
            reader.readBytes(16); // Frame
            if (reader.readUInt32() != 0x464D4520L) { // " EMF"
                return;
            }
            reader.readBytes(28); // Version .. nPalEntries
            int deviceWidth = reader.readInt32();
            int deviceHeight = reader.readInt32();
            int millimetersWidth = reader.readInt32();
            int millimetersHeight = reader.readInt32();
            appearance = new BrushTransform(left, top, right - left + 1, bottom - top + 1);
            resolutionX = millimetersWidth == 0 ? 0 : deviceWidth * 25.4 / millimetersWidth;
            resolutionY = millimetersHeight == 0 ? 0 : deviceHeight * 25.4 / millimetersHeight;
        }
    }

    /** The stream the picture is read from. */
    public com.belvovio.watermark.internal.io.DataStream getStream() {
        return dataStream;
    }

    /** The bounds: x, y, width and height in the units of the header. */
    public BrushTransform getAppearance() {
        return appearance;
    }

    /** The units per inch across. */
    public double getResolutionX() {
        return resolutionX;
    }

    /** The units per inch down. */
    public double getResolutionY() {
        return resolutionY;
    }

    /** The picture's width and height, packed as Emf.packSize packs them. */
    public long getSize() {
        return Emf.packSize(appearance.getWidth(), appearance.getHeight());
    }

    public double getHorizontalDpi() {
        return resolutionX;
    }

    public double getVerticalDpi() {
        return resolutionY;
    }
}
