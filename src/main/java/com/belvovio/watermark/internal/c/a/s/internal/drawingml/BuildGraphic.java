package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * How a graphic object is built in an animation (bldGraphic): the shape id spid, the group id
 * grpId, uiExpand, and its bldAsOne or bldSub child, kept whole.
 */
public class BuildGraphic extends AttributesElement {

    public BuildGraphic(XmlReader reader) {
        initFromReader(reader);
    }

    public BuildGraphic() {
        initEmpty();
    }

    public final String getShapeId() {
        return getString("spid", null);
    }

    public final long getGroupId() {
        return getLong("grpId", 0);
    }

    public final boolean isUiExpand() {
        return getBoolean("uiExpand", false);
    }
}
