/*
 * Builds the payload of a record of type 0xEC that describes drawing shapes, keeping the payload
 * size in length next to the recordData buffer. setData copies raw bytes, and reset leaves a
 * minimal 8-byte payload. writeShapes lays out a shape tree followed by one container per shape
 * and any extra data. measureShape, writeHeader, writeShapeProperties, writeOptionBits and
 * writeChild build or patch the bytes of a single shape, and measureShape returns an offset just
 * past the tree. writeTo then emits length bytes, split into chunks once the size reaches 8224.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

import java.util.ArrayList;
import java.util.Iterator;

class ShapeContainer extends BiffRecord {
    ShapeExtraData extraData;
    /**
     * Size of the payload that writeTo emits; every builder sets it, and writeShapeProperties and
     * writeOptionBits place their fields relative to it.
     */
    int length;

    ShapeContainer(ShapeExtraData extraData) {
        this.setType(0xEC);
        this.extraData = extraData;
    }

    void setData(byte[] data, int startIndex, int length) {
        this.length = length;
        this.recordData = new byte[this.length];
        // The copy spans length bytes from startIndex, so data must hold that many bytes from that
        // index.
        System.arraycopy(data, startIndex, this.recordData, 0, length);
    }

    void reset() {
        // Leaves an 8-byte payload with only bytes 2 and 3 set.
        this.length = 8;
        this.recordData = new byte[8];
        this.recordData[2] = 0xD;
        this.recordData[3] = (byte) 0xF0;
    }

    void writeShapes(ShapeCollection shapes) {
        ShapeTree tree = shapes.getTree();
        int treeLength = tree.getLength();
        // Starts at 48 and adds 48 plus the option length for each shape; two shapes with options
        // of 30 and 42 bytes give 48 + 78 + 90 = 216.
        int spgrContainerLength = 0x30;
        for (int j = 0; j < shapes.getCount(); j++) {
            spgrContainerLength += 48 + shapes.getShape(j).getShapeData().getOptions().getLength();
        }

        int totalGroupLength = treeLength + spgrContainerLength;
        if (this.extraData != null && this.extraData.data != null) {
            totalGroupLength += this.extraData.data.length;
        }

        this.length = totalGroupLength + 8;
        this.recordData = new byte[this.length];

        // tree.write receives the group and per-shape lengths and returns the offset just past the
        // tree, where the per-shape containers start.
        int offset = tree.write(this.recordData, 0, totalGroupLength, spgrContainerLength);
        Iterator enumerator = shapes.iterator();
        while (enumerator.hasNext()) {
            GroupShape shape = (GroupShape) enumerator.next();
            int gLength = 48 + shape.getShapeData().getOptions().getLength();
            this.recordData[offset] = 0xF;
            this.recordData[offset + 2] = 4;
            this.recordData[offset + 3] = (byte) 0xF0;
            // The length field excludes the container's own 8-byte header, hence gLength - 8.
            System.arraycopy(BitConverter.getBytes(gLength - 8), 0, this.recordData, offset + 4, 4);
            offset += 8;
            this.recordData[offset] = (byte) 0xB2;
            this.recordData[offset + 1] = 4;
            this.recordData[offset + 2] = 0xA;
            this.recordData[offset + 3] = (byte) 0xF0;
            this.recordData[offset + 4] = 8;
            offset += 8;
            System.arraycopy(BitConverter.getBytes(shape.getShapeData().getShapeRecord().getShapeId()), 0, this.recordData, offset, 4);
            System.arraycopy(BitConverter.getBytes(shape.getShapeData().getShapeRecord().getFlags()), 0, this.recordData, offset + 4, 4);
            offset += 8;
            // The option block writes a variable number of bytes and returns that count, so offset
            // moves past it.
            offset += shape.getShapeData().getOptions().write(shape, this.recordData, offset, false);
            this.recordData[offset + 2] = 0x10;
            this.recordData[offset + 3] = (byte) 0xF0;
            this.recordData[offset + 4] = 8;
            offset += 8;
            System.arraycopy(BitConverter.getBytes(shape.getWidth()), 0, this.recordData, offset, 4);
            System.arraycopy(BitConverter.getBytes(shape.getHeight()), 0, this.recordData, offset + 4, 4);
            offset += 8;
        }
        // Extra data, if present, fills the tail after the last shape; its length was already
        // counted into totalGroupLength.
        if (this.extraData != null && this.extraData.data != null) {
            System.arraycopy(this.extraData.data, 0, this.recordData, offset, this.extraData.data.length);
        }

    }

    int measureShape(ShapeCollection shapes, Shape shape) {
        ShapeTree tree = shapes.getTree();
        int totalGroupLength = tree.getLength();
        // Room for the tree, 8 bytes and a 48-byte part, plus one shape's record when the
        // collection is not empty, 8 bytes less if that shape skips its container header.
        this.length = totalGroupLength + 8 + 48;
        if (shapes.getCount() != 0) {
            // if group has at least one shape, include the shape's length
            this.length += shape.getRecordLength();
            if (shape.skipsContainerHeader()) {
                this.length -= 8;
            }
        }

        this.recordData = new byte[this.length];
        int offset = 0;
        int childLength = (int) (tree.getChildLength() & 0xFFFFFFFFL);
        // The container length passed to tree.write counts the tree, the child length and any
        // extra data.
        int containerLength = totalGroupLength + childLength;
        if (this.extraData != null && this.extraData.data != null) {
            containerLength += this.extraData.data.length;
        }

        offset = tree.write(this.recordData, offset, containerLength, childLength);
        // Returns the offset just past the tree, from which the shape's bytes can be written.
        return offset;
    }

    void writeHeader(int offset, Shape shape) {
        // The template is 90 bytes, the size writeShapeProperties checks against; only the 4-byte
        // shape id at 0x10 changes per shape.
        byte[] temp = new byte[]{0xF, 0, 4, (byte) 0xF0, 0x52, 0, 0, 0, (byte) 0x92, 0xC, 0xA, (byte) 0xF0, 8, 0, 0, 0, 5, 8, 0, 0, 0, 0xA, 0, 0, 0x43, 0, 0xB, (byte) 0xF0, 0x18,
                0, 0, 0, 0x7F, 0, 4, 1, 4, 1, (byte) 0xBF, 0, 8, 0, 8, 0, (byte) 0xFF, 1, 0, 0, 8, 0, (byte) 0xBF, 3, 0, 0, 2, 0, 0, 0, 0x10, (byte) 0xF0, 0x12,
                0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0x11, (byte) 0xF0, 0, 0, 0, 0};
        System.arraycopy(BitConverter.getBytes(shape.getShapeData().getShapeRecord().getShapeId()), 0, temp, 0x10, 4);
        // At offset 0 the template becomes the whole record; otherwise it is copied into the
        // existing buffer, which must have 90 bytes free from that offset.
        if (offset == 0) {
            this.length = temp.length;
            this.recordData = temp;
        } else {
            System.arraycopy(temp, 0, this.recordData, offset, temp.length);
        }

    }

    void writeShapeProperties(Shape shape, int shapeOffset, int shapeType, int flags, int flag2) {
        // A nonzero offset copies the template there; a record of at most 90 bytes keeps its bytes
        // and only gets the new shape id; anything else is replaced by a fresh template.
        if (shapeOffset != 0) {
            writeHeader(shapeOffset, shape);
        } else if (this.length <= 90 && this.recordData != null) {
            System.arraycopy(BitConverter.getBytes(shape.getShapeData().getShapeRecord().getShapeId()), 0, this.recordData, 0x10, 4);
        } else {
            writeHeader(0, shape);
        }

        // Fields are placed from the end of the record, so a template copied at shapeOffset must
        // end exactly at length. With the bare 90-byte template, offset is 66: flags go at 66,
        // shapeType at 70, flag2 at 74 and shapeType + 1 at 78.
        int offset = this.length - 0x18;
        this.recordData[offset] = (byte) flags;
        // A flag2 above 255 does not fit in one byte; byte 9 of the record is set to 1 instead.
        if (flag2 > 255) {
            this.recordData[9] = 1;
        } else {
            this.recordData[offset + 8] = (byte) flag2;
        }

        System.arraycopy(BitConverter.getBytes(shapeType), 0, this.recordData, offset + 4, 2);
        System.arraycopy(BitConverter.getBytes((shapeType & 0xFFFF) + 1), 0, this.recordData, offset + 0xc, 2);
    }

    void writeOptionBits(Shape shape, int shapeOffset, int optionType, byte flags) {
        writeHeader(shapeOffset, shape);
        // Uses the same end-relative layout as writeShapeProperties; the second flag byte is flags
        // + 1 read unsigned, so 0x7F gives 0x80 and 0xFF wraps to 0.
        int offset = this.length - 0x18;
        this.recordData[offset] = flags;
        this.recordData[offset + 8] = (byte) ((flags & 0xFF) + 1);
        this.recordData[offset + 0xb] = 1;
        System.arraycopy(BitConverter.getBytes(optionType), 0, this.recordData, offset + 4, 2);
        System.arraycopy(BitConverter.getBytes(optionType + 1), 0, this.recordData, offset + 0xc, 2);
    }

    void writeChild(Shape shape, int offset, ArrayList stack) {
        ShapeAnchor tempAnchor = null;
        // With no buffer yet, one is sized for this shape alone and the given offset is ignored.
        if (this.recordData == null) {
            this.length = shape.getRecordLength();
            if (shape.skipsContainerHeader()) {
                this.length -= 8;
            }

            this.recordData = new byte[this.length];
            offset = 0;
        }

        // A group writes its own container header and pushes its anchor, which is also passed on
        // to the shape data.
        if (shape.isGroup()) {
            this.recordData[offset] = 0xF;
            this.recordData[offset + 2] = 3;
            this.recordData[offset + 3] = (byte) 0xF0;
            System.arraycopy(BitConverter.getBytes(((FrameShape) shape).getContainerLength()), 0, this.recordData, offset + 4, 4);
            offset += 8;
            tempAnchor = ((FrameShape) shape).getAnchor();
            com.belvovio.watermark.internal.util.ListHelpers.addAndGetIndex(stack, tempAnchor);
        }

        offset = shape.getShapeData().write(this.recordData, offset, tempAnchor);
        // The stack must hold the anchors of the enclosing groups. A group has just pushed its own
        // anchor, so its parent sits second from the top: with stack [A] and group B, the stack
        // becomes [A, B] and B is anchored with A. A plain shape uses the top entry.
        if (shape.isInGroup()) {
            // use the anchor of the enclosing group
            if (shape.isGroup()) {
                tempAnchor = (ShapeAnchor) stack.get(stack.size() - 2);
            } else {
                tempAnchor = (ShapeAnchor) stack.get(stack.size() - 1);
            }

            offset += shape.writeAnchor(this.recordData, offset, tempAnchor);
        } else {
            offset += shape.writeAnchor(this.recordData, offset);
        }

    }

    @Override
    void writeTo(RecordOutput workingstream) throws Exception {
        byte[] temp = new byte[4];
        System.arraycopy(BitConverter.getBytes(this.getType()), 0, temp, 0, 2);
        // Payloads of 8224 (0x2020) bytes or more are split: the first chunk keeps the record
        // type, while later full chunks and the final remainder use type 60. Example: 20000 bytes
        // give chunks of 8224, 8224 and 3552.
        if (this.length >= 8224) {
            System.arraycopy(BitConverter.getBytes((short) 0x2020), 0, temp, 2, 2);
            workingstream.write(temp);
            workingstream.write(this.recordData, 0, 0x2020);
            int remaining = this.length - 0x2020;
            int startIndex = 0x2020;
            System.arraycopy(BitConverter.getBytes(60), 0, temp, 0, 2);
            while (remaining >= 0x2020) {
                workingstream.write(temp);
                workingstream.write(this.recordData, startIndex, 0x2020);
                startIndex += 0x2020;
                remaining -= 0x2020;
            }

            // temp still holds type 60 from before the loop, so only the size changes for the last
            // chunk.
            System.arraycopy(BitConverter.getBytes(remaining), 0, temp, 2, 2);
            workingstream.write(temp);
            workingstream.write(this.recordData, startIndex, remaining);
        } else {
            System.arraycopy(BitConverter.getBytes(this.length), 0, temp, 2, 2);
            workingstream.write(temp);
            // A null or empty payload writes only the 4-byte header.
            if (this.recordData != null && this.recordData.length != 0) {
                workingstream.write(this.recordData);
            }

        }

    }

}
