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
    private int deviceHandle;
    private PathSource pathSource;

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

    /** The picture's size in pixels at 96 to the inch: the bounds in header units at their resolution. */
    private int toPixels(float units, double resolution) {
        double pixels = resolution > 0 ? units * 96.0 / resolution : units;
        return Math.max(1, (int) Math.ceil(Math.abs(pixels)));
    }

    /**
     * The handle of the device the picture plays on: an ARGB surface of its size in pixels (96 to
     * the inch), made at the first call.
     */
    public int getDeviceHandle() {
        if (deviceHandle == 0) {
            deviceHandle = GdiHandles.createDevice(toPixels(appearance.getWidth(), resolutionX), toPixels(appearance.getHeight(), resolutionY));
        }
        return deviceHandle;
    }

    /** The source of the device's current path (its handle in the path table), made at the first call. */
    public PathSource getPathSource() {
        if (pathSource == null) {
            pathSource = new PathSource(getDeviceHandle());
        }
        return pathSource;
    }

    /** Whether a path of the device is in the path table. */
    public boolean hasPathHandle() {
        return pathSource != null && pathSource.getPathHandle() != 0;
    }

    /** The window origin: the bounds' corner in header units, packed (x low, y high). */
    public long getWindowOrigin() {
        return PackedPoint.pack(appearance.getX(), appearance.getY());
    }

    /** The window extent: the bounds' width and height in header units, packed. */
    public long getWindowExtent() {
        return Emf.packSize(appearance.getWidth(), appearance.getHeight());
    }

    /** The viewport: the device's surface, from its corner, in pixels. */
    public BrushTransform getViewport() {
        return new BrushTransform(0, 0, toPixels(appearance.getWidth(), resolutionX), toPixels(appearance.getHeight(), resolutionY));
    }

    /** The header units per inch across (96 where the header gives none). */
    public float getDpiX() {
        return resolutionX > 0 ? (float) resolutionX : 96f;
    }

    /** The header units per inch down (96 where the header gives none). */
    public float getDpiY() {
        return resolutionY > 0 ? (float) resolutionY : 96f;
    }
}
