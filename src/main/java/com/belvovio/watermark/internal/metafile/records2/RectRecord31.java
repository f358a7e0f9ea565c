package com.belvovio.watermark.internal.metafile.records2;

/**
 * EMR_SCALEVIEWPORTEXTEX (MS-EMF state records): the viewport extent scaled by xNum / xDenom and yNum /
 * yDenom, the four values RectRecordBase reads as left, top, right and bottom.
 */
public final class RectRecord31 extends RectRecordBase {
    @Override
    public int getRecordType() {
        return 31;
    }

    @Override
    protected void process(com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext context,
            com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile metafile, int recNumber)
            throws com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException {
        java.awt.Rectangle extent = context.getState().bounds;
        if (top == 0 || bottom == 0 || extent == null) {
            return;
        }
        context.setPositionSize(new java.awt.Dimension((int) ((long) extent.width * left / top), (int) ((long) extent.height * right / bottom)));
    }
}
