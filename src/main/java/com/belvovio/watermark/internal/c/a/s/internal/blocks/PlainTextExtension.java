/*
 * Writes a GIF plain text extension: the 0x21 introducer, the 0x01 label, a fixed 12-byte block,
 * then the text as sub-blocks. The fixed block holds the grid position and size, the cell size and
 * two colour indices. All values come from the constructor. A default instance has zero in every
 * grid, cell and colour field and a single space as its text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.blocks;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.gif.AbstractBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifIoUtils;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.util.TypeUtils;

public class PlainTextExtension extends AbstractBlock {
    public static final byte blockSize = (byte) (TypeUtils.cast((byte) 12, 6) + 3);
    private int gridLeft;
    private int gridTop;
    private int gridWidth;
    private int gridHeight;
    private byte cellWidth;
    private byte cellHeight;
    private byte foregroundColor;
    private byte backgroundColor;

    /**
     * Byte 32 is an ASCII space, so a default block still carries one character of data.
     */
    private byte[] text = new byte[]{32};

    public PlainTextExtension() {
    }

    public PlainTextExtension(int gridLeft, int gridTop, int gridWidth, int gridHeight, byte cellWidth, byte cellHeight, byte foregroundColor, byte backgroundColor, byte[] text) {
        this.gridLeft = gridLeft;
        this.gridTop = gridTop;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        // The array is stored as given, not copied.
        this.text = text;
    }

    @Override
    public void writeBlock(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Extension Introducer
        stream.writeByte((byte) 33); // extension introducer

        // Plain Text Label
        stream.writeByte((byte) 1); // plain text label
        // 12 counts the four 2-byte grid fields plus the four 1-byte cell and colour fields: 8 +
        // 4.
        stream.writeByte((byte) 12); // block size (fixed)

        // Only this array's length is used. It limits each grid write to the first 2 bytes of the
        // array BitConverter produces from the int.
        byte[] bytes = new byte[2];

        // Text Grid Left Position
        stream.write(BitConverter.toBytes(gridLeft), 0, bytes.length);

        // Text Grid Top Position
        stream.write(BitConverter.toBytes(gridTop), 0, bytes.length);

        // Text Grid Width
        stream.write(BitConverter.toBytes(gridWidth), 0, bytes.length);

        // Text Grid Height
        stream.write(BitConverter.toBytes(gridHeight), 0, bytes.length);

        // Character Cell Width
        stream.writeByte(cellWidth);

        // Character Cell Height
        stream.writeByte(cellHeight);

        // Text Foreground Color Index
        stream.writeByte(foregroundColor);

        // Text Background Color Index
        stream.writeByte(backgroundColor);

        // Plain Text Data
        GifIoUtils.writeSubBlocks(text, stream);
    }
}
