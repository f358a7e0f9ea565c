package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Group shape (grpSp): non-visual and group properties and the ordered list of child shapes,
 * each kept with its element name. The forms whose schema has an extLst override the extension
 * list members; the others hold none.
 */
public abstract class GroupBase extends XmlElementBase {
    public abstract NonVisualGroupBase getNonVisualGroupProps();

    public abstract GroupProps getGroupProperties();

    public abstract ColorChoice2[] getChildren();

    /**
     * Creates a child shape from its element name and appends it to the children.
     */
    public abstract ColorChoice2.ElementFactory getChildDelegate();

    public ExtensionListData getExtLst() {
        return null;
    }

    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return null;
    }
}
