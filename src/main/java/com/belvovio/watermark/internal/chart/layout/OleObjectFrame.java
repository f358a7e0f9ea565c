package com.belvovio.watermark.internal.chart.layout;

/**
 * A frame showing an embedded or linked OLE object (p:oleObj in a p:graphicFrame, ECMA-376 Part 1,
 * 19.3.2.4), drawn as the picture of the object it holds; its callers only tell it apart from
 * other shapes.
 */
class OleObjectFrame extends PictureFrame {
    OleObjectFrame(CellCollection container) {
        super(container);
    }
}
