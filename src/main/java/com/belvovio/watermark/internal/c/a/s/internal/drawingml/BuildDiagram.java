package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * How a diagram is built in an animation (bldDgm): the shape id spid, the group id grpId,
 * uiExpand, and the build type bld (whole by default).
 */
public class BuildDiagram extends AttributesElement {

    public BuildDiagram(XmlReader reader) {
        initFromReader(reader);
    }

    public BuildDiagram() {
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

    public final String getBuild() {
        return getString("bld", "whole");
    }
}
