/*
 * Holds a text draw, stored as a byte count, the string bytes padded to an even length, then a y
 * and x position. read builds an EmfTextOutRecord from those bytes, and write emits the same
 * layout. play passes the text to the render context. Cloning shares the text object.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Point;
import java.io.IOException;
import java.nio.charset.Charset;

final class TextRecord extends MetafileRecord {
    EmfStringRecord text;

    TextRecord() {
    }

    TextRecord(EmfStringRecord text) {
        this.text = text;
    }

    TextRecord(Point location, byte[] bytes) {
        // The bytes are decoded with the platform default charset, which is also the charset
        // passed to the record.
        this.text = new EmfTextOutRecord(new String(bytes), Charset.defaultCharset(), location);
    }

    public void read(byte[] buf, int start, int size) throws ImageFormatException, IOException {
        int length = BinaryIO.readUnsignedShort(buf, start);
        start += 2;
        text = new EmfTextOutRecord();
        text.bytes = EmfStringRecord.copyBytes(buf, start, length);
        // Skips the pad byte after an odd length. For a length of 5, the position starts 6 bytes
        // on.
        start += ((length + 1) / 2) * 2;
        text.position = new Point(BinaryIO.readShort(buf, start + 2), BinaryIO.readShort(buf, start));
    }

    public short getId() {
        return 1313;
    }

    protected int getInheritedSize() {
        // Counts 2 bytes for the count, the padded string, and 4 bytes for the position. A 5-byte
        // string gives 6 + 6 = 12.
        return 6 + ((text.bytes.length + 1) / 2) * 2;
    }

    public int write(byte[] buf, int start) {
        BinaryIO.writeShort(buf, start, (short) text.bytes.length);
        start += 2;

        System.arraycopy(text.bytes, 0, buf, start, text.bytes.length);
        start += text.bytes.length;
        // The pad byte is skipped, not written, so it keeps whatever buf already held.
        if ((start & 1) != 0) {
            start += 1;
        }
        BinaryIO.writePointYX(buf, start, text.position);
        return start + 4;
    }

    @Override
    public void play(EmfRenderContext context, RenderContext render, int xOffset) throws ImageFormatException {
        context.drawText(text, 2, 0.0f, 0.0f);

        super.play(context, render, xOffset);
    }

    protected Object clone() {
        TextRecord result;
        try {
            result = (TextRecord) getClass().newInstance();
        } catch (Exception ex) {
            throw new ImageException(ex.getMessage());
        }

        result.text = text;
        return result;
    }
}
