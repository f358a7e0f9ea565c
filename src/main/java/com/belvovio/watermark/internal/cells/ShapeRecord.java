package com.belvovio.watermark.internal.cells;

/**
 * The drawing record of a shape (MS-ODRAW OfficeArtSpContainer): its shape id and flags
 * (OfficeArtFSP), its options and property table (OfficeArtFOPT), its client data and whether
 * it belongs to a group.
 */
class ShapeRecord {
    private final ShapePropertyTable properties = new ShapePropertyTable();
    private final ShapeRecordOptions options = new ShapeRecordOptions(properties);
    private final ClientData clientData = new ClientData();
    private final GroupInfo groupInfo = new GroupInfo();
    private final Shape owner;
    private int shapeId;

    ShapeRecord() {
        this(null);
    }

    ShapeRecord(Shape owner) {
        this.owner = owner;
    }

    ShapeRecordOptions getOptions() {
        return options;
    }

    ShapePropertyTable getProperties() {
        return properties;
    }

    /**
     * The record itself, as the drawing writers name it.
     */
    ShapeRecord getShapeRecord() {
        return this;
    }

    ClientData getClientData() {
        return clientData;
    }

    GroupInfo getGroupInfo() {
        return groupInfo;
    }

    int getShapeId() {
        return shapeId;
    }

    void setShapeId(int value) {
        shapeId = value;
    }

    /**
     * The OfficeArtFSP flags: fGroup (1), fChild (2), fFlipH (0x40), fFlipV (0x80), fHaveAnchor
     * (0x200) and fHaveSpt (0x800).
     */
    int getFlags() {
        int flags = 0xA00;
        if (owner != null) {
            if (owner.isGroup()) {
                flags |= 0x1;
            }
            if (owner.isFlippedHorizontally()) {
                flags |= 0x40;
            }
            if (owner.isFlippedVertically()) {
                flags |= 0x80;
            }
        }
        if (groupInfo.isInGroup()) {
            flags |= 0x2;
        }
        return flags;
    }

    /**
     * Writes the shape's container header, for a group its OfficeArtFSPGR (the anchor its
     * children are placed in), its OfficeArtFSP and its property table; gives the offset after
     * them.
     */
    int write(byte[] data, int offset, ShapeAnchor anchor) {
        boolean group = owner != null && owner.isGroup();
        int ownLength = 16 + 8 + options.getLength() + (groupInfo.isInGroup() ? 24 : 26) + 8 + (group ? 24 : 0);
        Shape.writeHeader(data, offset, 0xF, 0, 0xF004, ownLength);
        offset += 8;
        if (group) {
            Shape.writeHeader(data, offset, 1, 0, 0xF009, 16);
            if (anchor != null) {
                Shape.putInt(data, offset + 8, anchor.getLeft());
                Shape.putInt(data, offset + 12, anchor.getTop());
                Shape.putInt(data, offset + 16, anchor.getRight());
                Shape.putInt(data, offset + 20, anchor.getBottom());
            }
            offset += 24;
        }
        Shape.writeHeader(data, offset, 2, owner == null ? 0 : owner.getAutoShapeType(), 0xF00A, 8);
        Shape.putInt(data, offset + 8, shapeId);
        Shape.putInt(data, offset + 12, getFlags());
        offset += 16;
        offset += options.write(owner, data, offset, false);
        return offset;
    }
}
