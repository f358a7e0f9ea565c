package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a group's Group Properties cells (MS-VSDX) as Cell elements of the Shape, under the
 * name `ShapeWriter` gives the writer; unset cells are not written.
 */
class FormatType05 {
    private final GroupProps group;
    private final FormatType18 writer;

    FormatType05(GroupProps group, FormatType18 writer) {
        this.group = group;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("SelectMode", group.getSelectMode());
        writer.writeValue("DisplayMode", group.getDisplayMode());
        writer.writeValue("IsDropTarget", group.getIsDropTarget());
        writer.writeValue("IsSnapTarget", group.getIsSnapTarget());
        writer.writeValue("IsTextEditTarget", group.getIsTextEditTarget());
        writer.writeValue("DontMoveChildren", group.getDontMoveChildren());
    }
}
