/*
 * Parses and writes a header record: two rectangles, a fixed signature, version, byte and record
 * counts, a handle count, a description located by count and offset, a palette entry count and two
 * sizes, then any further bytes. read keeps raw bytes between the fixed fields and the description
 * as preDescription, and bytes after the description as trailer, so readFrom can write them back
 * around the text. process uses deviceSize and millimeterSize to set the context's bounds, unit
 * scale, page size and view size. A short body or a wrong signature raises RenderException rather
 * than IOException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.palette;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.Record;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

///  EMF header record.
public class EmfHeaderRecord extends Record {
    public Rectangle frame;
    public Rectangle pixelBounds;
    public int version;
    public int nBytes;
    public int nRecords;
    /**
     * Occupies a four-byte slot: read takes a short and skips the other two bytes, and readFrom
     * writes the short followed by a zero short.
     */
    public short nHandles;
    public String description;
    public int nPalEntries;
    public Dimension deviceSize;
    public Dimension millimeterSize;

    /**
     * Raw bytes found after the fixed fields and before the description, written back unchanged by
     * readFrom; null when read found none.
     */
    byte[] preDescription = null;
    /**
     * Raw bytes found after the description, written last by readFrom; stays null when no
     * description was read.
     */
    byte[] trailer = null;
    String[] extraStrings = new String[3];

    @Override
    public void read(byte[] imageBytes, int offset, int size) throws RenderException, IOException {
        int signature;
        // The record start, eight bytes before the body; the description offset in the record is
        // measured from it.
        final int iniOffset = offset - 8;
        // The fixed fields span 80 bytes (two 16-byte rectangles, eight 4-byte words and two
        // 8-byte sizes), so shorter bodies are rejected before anything is read.
        if (size < 80) {
            throw new RenderException("This is not EMF file");
        }
        int endHeaderOffset = size;

        frame = ByteUtil.readRectangle(imageBytes, offset);
        offset += 4 * 4;
        pixelBounds = ByteUtil.readRectangle(imageBytes, offset);
        offset += 4 * 4;
        signature = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        // Only this one fixed value is accepted; readFrom always writes it back the same way.
        if (signature != 1179469088) {
            throw new RenderException("This is not EMF file");
        }
        version = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        nBytes = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        nRecords = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        nHandles = ByteUtil.readShort(imageBytes, offset);
        // Four bytes are skipped even though only a short was read, to stay on the four-byte field
        // grid.
        offset += 4;
        int descriptionSize = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        int descriptionOffset = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        int descriptionEndOffset = endHeaderOffset;
        // The text is kept only when its count is positive, its offset is at least 88 (the 8-byte
        // record prefix plus 80 fixed bytes), and it fits that bound; in UTF-16LE each character
        // takes two bytes, so 10 characters use 20 bytes.
        if (descriptionSize > 0 && descriptionOffset >= 4 * 22 && descriptionOffset + iniOffset + descriptionSize * 2 <= size) {
            description = new String(imageBytes, descriptionOffset + iniOffset, descriptionSize * 2, "UTF-16LE");
            // With a description, preDescription ends where the text starts and trailer begins
            // where it ends.
            endHeaderOffset = descriptionOffset + iniOffset;
            descriptionEndOffset = descriptionOffset + iniOffset + descriptionSize * 2;
        }
        nPalEntries = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        deviceSize = ByteUtil.readDimension(imageBytes, offset);
        offset += 8;
        millimeterSize = ByteUtil.readDimension(imageBytes, offset);
        offset += 8;

        // preDescription is only allocated when there are bytes between the end of the fixed
        // fields and endHeaderOffset.
        if (offset < endHeaderOffset) {
            this.preDescription = new byte[endHeaderOffset - offset];
            System.arraycopy(imageBytes, offset, this.preDescription, 0, this.preDescription.length);
        }
        if (descriptionEndOffset < size) {
            this.trailer = new byte[size - descriptionEndOffset];
            System.arraycopy(imageBytes, descriptionEndOffset, this.trailer, 0, this.trailer.length);
        }
    }

    @Override
    public int getRecordType() {
        return 1;
    }

    @Override
    public int getDataSize() {
        // 80 fixed bytes plus the raw blocks and two bytes per description character; with no raw
        // blocks and a 10-character description this gives 100.
        return 80 + (preDescription != null ? preDescription.length : 0) + (description != null ? description.length() * 2 : 0) + (trailer != null ? trailer.length : 0);

    }

    @Override
    public int readFrom(byte[] imageBytes, int offset) {
        ByteUtil.writeRectangle(imageBytes, offset, frame);
        offset += 4 * 4;
        ByteUtil.writeRectangle(imageBytes, offset, pixelBounds);
        offset += 4 * 4;
        ByteUtil.writeInt(imageBytes, offset, 1179469088);
        offset += 4;
        ByteUtil.writeInt(imageBytes, offset, version);
        offset += 4;
        ByteUtil.writeInt(imageBytes, offset, nBytes);
        offset += 4;
        ByteUtil.writeInt(imageBytes, offset, nRecords);
        offset += 4;
        ByteUtil.writeShort(imageBytes, offset, nHandles);
        offset += 2;
        // Pads the handle count's four-byte slot.
        ByteUtil.writeShort(imageBytes, offset, (short) 0);
        offset += 2;

        // descriptionBuffer stays null when there is no description or the encoding is
        // unavailable, and then the count and offset below are written as zero.
        byte[] descriptionBuffer = null;
        int descriptionOffset;
        if (description != null) {
            try {
                descriptionBuffer = description.getBytes("UTF-16LE");
                descriptionOffset = 4 * 22 + (preDescription != null ? preDescription.length : 0);
            } catch (UnsupportedEncodingException e) {
            }
        }
        ByteUtil.writeInt(imageBytes, offset, descriptionBuffer != null ? description.length() : 0);
        offset += 4;
        // The offset is measured from the record start; 88 is the first byte after the 8-byte
        // record prefix and the 80 fixed bytes.
        ByteUtil.writeInt(imageBytes, offset, (descriptionBuffer) != null ? 4 * 22 : 0);
        offset += 4;
        ByteUtil.writeInt(imageBytes, offset, this.nPalEntries);
        offset += 4;
        ByteUtil.writeDimension(imageBytes, offset, this.deviceSize);
        offset += 8;
        ByteUtil.writeDimension(imageBytes, offset, this.millimeterSize);
        offset += 8;
        // Writes preDescription, then the text, then trailer, the order read split them in.
        if (preDescription != null) {
            System.arraycopy(preDescription, 0, imageBytes, offset, preDescription.length);
            offset += preDescription.length;
        }
        if (description != null) {
            System.arraycopy(descriptionBuffer, 0, imageBytes, offset, descriptionBuffer.length);
            offset += descriptionBuffer.length;
        }

        if (trailer != null) {
            System.arraycopy(trailer, 0, imageBytes, offset, trailer.length);
            offset += trailer.length;
        }
        return offset;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        // Bounds start at the origin with the device size; restoreBounds gets a clone, not the
        // Rectangle object that getBounds returns.
        context.getState().setBounds(new Rectangle(0, 0, deviceSize.width, deviceSize.height));
        context.getState().restoreBounds((Rectangle) context.getState().getBounds().clone());
        // Each axis scale is device units per millimetre-size unit; a device width of 1920 over a
        // millimetre width of 508 gives about 3.78.
        context.setUnitScaleX(deviceSize.getWidth() / millimeterSize.getWidth());
        context.setUnitScaleY(deviceSize.getHeight() / millimeterSize.getHeight());
        context.setPageSize(deviceSize);
        context.setViewSize(millimeterSize);
    }

}
