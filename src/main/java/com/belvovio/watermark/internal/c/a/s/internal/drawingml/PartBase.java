package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Graphic frame (graphicFrame): non-visual properties, a transform and the graphic it frames. The
 * forms whose schema has an extLst override the extension list members; the others hold none.
 */
public abstract class PartBase extends XmlElementBase {
    public abstract NonVisualPropsBase getNonVisualProps();

    public abstract Transform2D2 getTransform();

    public abstract GraphicDataElement getGraphic();

    public ExtensionListData getExtLst() {
        return null;
    }

    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return null;
    }
}
