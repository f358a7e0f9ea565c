package com.belvovio.watermark.internal.diagram.connector;

/**
 * The header of a block of a binary diagram: the block's type, its id and whether its data goes on
 * in an extension block.
 */
class BlockInfo {
    private final int type;
    private final int id;
    private final boolean extended;

    BlockInfo(int type, int id) {
        this(type, id, false);
    }

    BlockInfo(int type, int id, boolean extended) {
        this.type = type;
        this.id = id;
        this.extended = extended;
    }

    boolean isExtended() {
        return extended;
    }

    int getType() {
        return type;
    }

    int getId() {
        return id;
    }
}
