package com.belvovio.watermark.internal.c.a.s.internal.metafile;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.content.internal.operators.ContentStreamParser;
import com.belvovio.watermark.internal.c.a.s.internal.metafiles.ToggleState;
import com.belvovio.watermark.internal.util2.Units;

/**
 * Gets metafile info.
 */
public class Metafile {
    /**
     * Reused as the stream to parse records from; header reading always restarts it at position 0.
     */
    private final Stream stream;
    private final int type;
    private WmfFileHeader fillMode;
    private WmfPlaceableHeader wmfHeader;
    private WmfDeviceInfo emfPlusHeader;
    private int endPosition;
    private boolean parsed;
    private FloatRectangle bounds;
    private boolean clipFlag;
    private int graphicsFlags;
    /**
     * Shared instance returned by getBounds for a WMF whose placeable header is empty, so callers
     * must not modify it.
     */
    public static final FloatRectangle defaultBounds = new FloatRectangle(0.0F, 0.0F, 1280.0F, 1024.0F);
    private FloatSize pageSize;

    /**
     * Initialize metafile info
     *
     * @param data Data of metafile
     */
    public Metafile(byte[] data) {
        this(new ByteArrayStream(data));
    }

    /**
     * Initialize metafile info
     *
     * @param stream Input stream
     */
    public Metafile(Stream stream) {
        this.parsed = false;
        // A copy, so record parsing can write into it without touching the shared empty rectangle.
        this.bounds = FloatRectangle.Empty.copy();
        this.clipFlag = false;
        this.graphicsFlags = 0;
        this.pageSize = new FloatSize(1280.0F, 1024.0F);
        this.stream = stream;
        // Must run before parseHeader, which chooses which headers to read from this type.
        this.type = ImageFormatDetector.detectFormatFromStream(stream);
        this.parseHeader();
    }

    private void parseHeader() {
        // Rewinds regardless of where format detection left the stream, so headers are read from
        // the first byte.
        this.stream.setPosition(0L);
        BinaryReader reader = new BinaryReader(this.stream);
        // EmfPlus types (3, 4, 5) read only the device info header; fillMode and wmfHeader stay
        // null for them.
        if (this.isEmfPlus()) {
            this.emfPlusHeader = new WmfDeviceInfo();
            this.emfPlusHeader.read(reader);
        } else {
            // A WMF (type 2) has a placeable header in front of the file header, so it is read
            // first; other types read only the file header.
            if (this.isWmf()) {
                this.wmfHeader = new WmfPlaceableHeader();
                this.wmfHeader.read(reader);
            }

            this.fillMode = new WmfFileHeader();
            this.fillMode.read(reader);
        }

        // Records the first byte after the headers.
        this.endPosition = (int)this.stream.getPosition();
    }

    /**
     * Gets stream
     *
     * @return stream
     */
    public final Stream getStream() {
        return this.stream;
    }

    /**
     * Gets end (of header) stream position
     *
     * @return Position
     */
    public final int getEndPosition() {
        return this.endPosition;
    }

    /**
     * Gets the stream position of the first record that the EMF player reads: the header is the
     * first record of an EMF (MS-EMF 2.3.4.2), so playing starts at 0
     *
     * @return Position
     */
    public final int getSaveCount() {
        return 0;
    }

    /**
     * Gets the unit of the page size (GraphicsUnit: 2 is the pixel)
     *
     * @return Unit
     */
    public final int getUnits() {
        return 2;
    }

    /**
     * Gets a value whether this instance is WMF file format
     *
     * @return Value whether this instance is WMF file format
     */
    public final boolean isWmf() {
        return this.type == 2;
    }

    /**
     * Gets a value whether this instance is EmfPlus only file format
     *
     * @return Value whether this instance is EmfPlus only file format
     */
    public final boolean isEmfPlusOnly() {
        return this.type == 3;
    }

    /**
     * Gets a value whether this instance is EmfPlusDual file format
     *
     * @return Value whether this instance is EmfPlusDual file format
     */
    public final boolean isEmfPlusDual() {
        return this.type == 5;
    }

    /**
     * Gets a value whether this instance is EmfPlusLite file format
     *
     * @return Value whether this instance is EmfPlusLite file format
     */
    public final boolean isEmfPlusLite() {
        return this.type == 4;
    }

    /**
     * Gets a value whether this instance is EmfPlus file format (EmfPlusDual or EmfPlusLite)
     *
     * @return Value whether this instance is EmfPlus file format
     */
    public final boolean isEmfPlusFamily() {
        return this.isEmfPlusDual() || this.isEmfPlusLite();
    }

    /**
     * Gets a value whether this instance is EmfPlus file format (EmfPlusOnly or EmfPlusFamily)
     *
     * @return Value whether this instance is EmfPlus file format
     */
    public final boolean isEmfPlus() {
        return this.isEmfPlusOnly() || this.isEmfPlusFamily();
    }

    /**
     * Gets metafile DPI X
     *
     * @return DPI x
     */
    public final float getDpiX() {
        // Types 1 and 2 use the default DPI; any other type throws.
        switch(this.type) {
            case 1:
            case 2:
                return this.getDefaultDpi();
            case 3:
            case 4:
            case 5:
                // The X DPI for EmfPlus types comes from this header width value as it stands.
                return this.emfPlusHeader.getWidthMm();
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    /**
     * Gets metafile DPI Y
     *
     * @return DPI y
     */
    public final float getDpiY() {
        switch(this.type) {
            case 1:
            case 2:
                return this.getDefaultDpi();
            case 3:
            case 4:
            case 5:
                return this.emfPlusHeader.getHeightMm();
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    /**
     * Gets metafile bounds
     *
     * @return Bounds in pixels
     */
    public final FloatRectangle getBounds() {
        switch(this.type) {
            case 1:
                // Type 1 has no bounds in its header, so they come from parsing every record on
                // first use.
                return this.getParsedBounds();
            case 2:
                // An empty placeable header falls back to the shared 1280 x 1024 default
                // rectangle.
                if (this.wmfHeader.isNonEmpty()) {
                    return this.wmfHeader.getBounds();
                }

                return defaultBounds;
            case 3:
            case 4:
            case 5:
                return this.emfPlusHeader.getTransformedBounds();
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    /**
     * Gets a value indicating whether clipping for this instance is enabled
     *
     * @return Value indicating whether clipping for this instance is enabled
     */
    public final boolean isClipEnabled() {
        switch(this.type) {
            case 1:
                // Only type 1 can report clipping, and only after a full record parse; every other
                // known type reports false.
                return this.readClipFlag();
            case 2:
            case 3:
            case 4:
            case 5:
                return false;
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    /**
     * Gets metafile graphics flags
     *
     * @return Graphics flags
     */
    public final int getGraphicsFlags() {
        switch(this.type) {
            case 1:
                return this.readGraphicsFlags();
            case 2:
            case 3:
            case 4:
            case 5:
                return 0;
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    /**
     * Gets the size of metafile bounds (in pixels)
     *
     * @return Size
     */
    public final FloatSize getBoundsSize() {
        return this.getBounds().getSize();
    }

    /**
     * Gets metafile physical size
     *
     * @return Size
     */
    public final FloatSize getPhysicalSize() {
        // Each axis is converted with its own DPI. For type 1, the first call also triggers the
        // record parse.
        return new FloatSize((float)Units.pixelsToPointsWithDpi(this.getBoundsSize().getWidth(), this.getDpiX()), (float)Units.pixelsToPointsWithDpi(this.getBoundsSize().getHeight(), this.getDpiY()));
    }

    /**
     * Gets the type of metafile
     *
     * @return Type of metafile
     */
    public final int getType() {
        return this.type;
    }

    /**
     * Gets a fill mode.
     *
     * @return Fill mode
     */
    public final int getFillMode() {
        // fillMode is never read for EmfPlus types, so 0 is returned without touching it.
        if (this.isEmfPlus()) {
            return 0;
        } else {
            return this.fillMode.getObjectCount();
        }
    }

    private float getDefaultDpi() {
        // A WMF takes its DPI from the placeable header. Every other non-EmfPlus type uses 96.
        return this.isWmf() ? this.wmfHeader.getInch() : 96.0F;
    }

    private FloatRectangle getParsedBounds() {
        // The three lazy getters share one flag, so one parse fills bounds, clipFlag and
        // graphicsFlags together.
        if (!this.parsed) {
            this.parseRecords();
            this.parsed = true;
        }

        return this.bounds;
    }

    private boolean readClipFlag() {
        if (!this.parsed) {
            this.parseRecords();
            this.parsed = true;
        }

        return this.clipFlag;
    }

    private int readGraphicsFlags() {
        if (!this.parsed) {
            this.parseRecords();
            this.parsed = true;
        }

        return this.graphicsFlags;
    }

    private void parseRecords() {
        ContentStreamParser operatorFactory = new ContentStreamParser();
        MetafileBoundsTracker visitor = new MetafileBoundsTracker(operatorFactory);
        operatorFactory.parse(this, visitor, new ToggleState());
        // Copies into the existing rectangle, so the instance held by this object never changes.
        visitor.getBounds().copyTo(this.bounds);
        this.clipFlag = visitor.hasDxArray();
        this.graphicsFlags = visitor.getPointCount();
    }

    /**
     * Gets a page size in pixels.
     *
     * @return Page size.
     */
    public final FloatSize getPageSize() {
        return this.pageSize;
    }

    /**
     * Sets a page size in pixels.
     *
     * @param value Page size.
     */
    public final void setPageSize(FloatSize value) {
        // Copies into the held instance, so an earlier getPageSize result sees the new values; a
        // null value throws.
        value.copyTo(this.pageSize);
    }
}
