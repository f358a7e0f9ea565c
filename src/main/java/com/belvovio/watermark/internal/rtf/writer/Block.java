package com.belvovio.watermark.internal.rtf.writer;

/**
 * The lines of a paragraph laid out in one content area (a text column, a cell, a text box on a
 * page); the block that goes on with the paragraph in the next area where it does not end here.
 */
class Block extends ContentArea {
    private Block following;

    /** The block that goes on with the paragraph; null where it ends in this one. */
    Block getFollowing() {
        return following;
    }

    void setFollowing(Block value) {
        following = value;
    }
}
