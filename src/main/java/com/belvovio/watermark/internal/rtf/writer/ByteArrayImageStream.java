package com.belvovio.watermark.internal.rtf.writer;

/**
 * A group shape (VML v:group, RTF 1.9.1 \shpgrp; the writers write it as v:group): shape type -1,
 * which the readers test for before they read the shapes it holds.
 */
public class ByteArrayImageStream extends AutoShape {
    public ByteArrayImageStream(DocumentContext documentContext) {
        super(documentContext, -1);
    }

    /**
     * 17, a group shape (see ShapeElement.isGroup).
     */
    @Override
    public int getNodeType() {
        return 17;
    }

    /**
     * The shapes the group holds (see getChildNodes).
     */
    public NodeCollection getChildren() {
        return getChildNodes();
    }

    /**
     * The width of the group's coordinate space (VML coordsize; MS-ODRAW groupRight less
     * groupLeft): the number of its children's units its width is divided into (1 where it is 0).
     */
    public float getScaleXFactor() {
        return getCoordWidth() == 0 ? 1f : getCoordWidth();
    }

    /**
     * The height of the group's coordinate space (see getScaleXFactor).
     */
    public float getScaleYFactor() {
        return getCoordHeight() == 0 ? 1f : getCoordHeight();
    }
}
