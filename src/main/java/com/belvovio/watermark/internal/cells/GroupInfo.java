package com.belvovio.watermark.internal.cells;

/**
 * Whether a shape's record belongs to a group (MS-ODRAW OfficeArtFSP fChild).
 */
class GroupInfo {
    private boolean inGroup;

    boolean isInGroup() {
        return inGroup;
    }

    void setInGroup(boolean value) {
        this.inGroup = value;
    }
}
