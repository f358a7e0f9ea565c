/*
 * Parses the opening of a JPEG 2000 codestream, bare or inside JP2 boxes, into a caller's tile
 * context and image info, and keeps the parsed main header. The read method walks boxes up to the
 * codestream box, checks the SOC and SIZ markers, then reads grid, offset and tile sizes and each
 * component through the big-endian readUInt. getHeaderInfo returns the same object as
 * getImageInfo.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

/** A JPEG 2000 codestream reader: the main header read, where it stands, the tile it reads and the image. */
public class Reader {
    private CodestreamHeader codestreamHeader;
    private final CodingContext codingContext = new CodingContext();
    private int tileIndex;
    private ImageComponents imageInfo = new ImageComponents();

    public CodestreamHeader getCodestreamHeader() {
        return codestreamHeader;
    }

    public void setCodestreamHeader(CodestreamHeader value) {
        this.codestreamHeader = value;
    }

    public CodingContext getCodingContext() {
        return codingContext;
    }

    public int getTileIndex() {
        return tileIndex;
    }

    public void setTileIndex(int value) {
        this.tileIndex = value;
    }

    public ImageComponents getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageComponents value) {
        this.imageInfo = value;
    }

    /** The image the main header describes. */
    public ImageComponents getHeaderInfo() {
        return imageInfo;
    }

    /**
     * Reads the main header up to the image and tile size (ISO/IEC 15444-1 A.5.1, SIZ) into the
     * tile context of the image; for a JP2 file (annex I) the boxes before the codestream are
     * walked and the enumerated colour space of a colour specification box kept. False when the
     * data holds no codestream.
     */
    public boolean read(StreamCursor cursor, ImageComponents info, TileContext[] image) {
        com.belvovio.watermark.internal.io.ImageStream stream = cursor.getStream();
        long end = stream.getLength();
        long begin = stream.getPosition();
        // A JP2 file opens with the 12-byte signature box, whose four content bytes are skipped;
        // any other start is rewound and read as a bare codestream.
        if (readUInt(stream, 4) == 0x0C && readUInt(stream, 4) == 0x6A502020L) {
            stream.setPosition(stream.getPosition() + 4);
            boolean found = false;
            while (stream.getPosition() + 8 <= end) {
                long start = stream.getPosition();
                long length = readUInt(stream, 4);
                long type = readUInt(stream, 4);
                // Length 1 means a 64-bit length follows; length 0 means the box runs to the end
                // of the data.
                if (length == 1) {
                    length = (readUInt(stream, 4) << 32) | readUInt(stream, 4);
                } else if (length == 0) {
                    length = end - start;
                }
                if (type == 0x6A703263L) { // jp2c
                    found = true;
                    break;
                }
                if (type == 0x6A703268L) { // jp2h, a superbox: its boxes follow
                    // Not seeking leaves the position right after the superbox header, so its
                    // child boxes, such as colr, are read next.
                    continue;
                }
                if (type == 0x636F6C72L) { // colr
                    // Only method 1 carries an enumerated colour space; the precedence and
                    // approximation bytes are skipped first.
                    int method = stream.readByte();
                    stream.readByte();
                    stream.readByte();
                    if (method == 1) {
                        info.setColorSpace((int) readUInt(stream, 4));
                    }
                }
                // The length includes the box header, so a box at 100 of length 22 is followed by
                // one at 122.
                stream.setPosition(start + length);
            }
            if (!found) {
                return false;
            }
        } else {
            stream.setPosition(begin);
        }
        if (readUInt(stream, 2) != 0xFF4F || readUInt(stream, 2) != 0xFF51) {
            return false;
        }
        readUInt(stream, 2);
        readUInt(stream, 2);
        // These are the reference grid's extent, so they become the tile's right and bottom edges
        // rather than sizes.
        long width = readUInt(stream, 4);
        long height = readUInt(stream, 4);
        long x0 = readUInt(stream, 4);
        long y0 = readUInt(stream, 4);
        CodestreamHeader header = new CodestreamHeader();
        header.setTileWidth(readUInt(stream, 4));
        header.setTileHeight(readUInt(stream, 4));
        header.setOffsetX(readUInt(stream, 4));
        header.setOffsetY(readUInt(stream, 4));
        int count = (int) readUInt(stream, 2);
        if (image[0] == null) {
            image[0] = new TileContext();
        }
        TileContext tile = image[0];
        tile.setX0(x0);
        tile.setY0(y0);
        tile.setX1(width);
        tile.setY1(height);
        tile.setComponentCount(count);
        for (int i = 0; i < count; i++) {
            int depth = stream.readByte();
            long dx = stream.readByte();
            long dy = stream.readByte();
            // A zero step would divide by zero in the size formulas below, so the read fails
            // instead.
            if (dx <= 0 || dy <= 0) {
                return false;
            }
            Block component = new Block();
            component.setLeft(dx);
            component.setTop(dy);
            // Component size is ceil(Xsiz/dx) minus ceil(XOsiz/dx): Xsiz 101, XOsiz 0 and dx 2
            // give 51 - 0 = 51; the height follows the same rule with dy.
            component.setRight((width + dx - 1) / dx - (x0 + dx - 1) / dx);
            component.setBottom((height + dy - 1) / dy - (y0 + dy - 1) / dy);
            // Precision is the low seven bits plus one, so 7 gives 8 bits.
            component.setScale((depth & 0x7F) + 1);
            tile.getComponents().addItem(component);
            if (i == 0) {
                header.setBitDepth((depth & 0x7F) + 1);
            }
        }
        header.setComponentCount(count);
        info.setComponentCount(count);
        codestreamHeader = header;
        return true;
    }

    /**
     * Reads size bytes big-endian; a negative byte makes it give -1, which matches none of the
     * markers compared above.
     */
    private static long readUInt(com.belvovio.watermark.internal.io.ImageStream stream, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            int b = stream.readByte();
            if (b < 0) {
                return -1;
            }
            value = (value << 8) | b;
        }
        return value;
    }
}
