package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Base of the chart data sources (c:cat, c:val, c:xVal, c:yVal, c:bubbleSize): the formula the
 * data comes from, the kind of data it holds and its extension list. The category source names
 * these getDataType and getExtensions, the number source getValueType and getExtLst; each pair
 * reaches the same member of the subclass, whichever name is called.
 */
public abstract class ChartContainerBase extends XmlElementBase {
    public abstract String getFormula();

    public int getDataType() {
        return getValueType();
    }

    public int getValueType() {
        return getDataType();
    }

    public ExtensionListData getExtensions() {
        return getExtLst();
    }

    public ExtensionListData getExtLst() {
        return getExtensions();
    }

    public void setExtensions(ExtensionListData value) {
        setExtLst(value);
    }

    public void setExtLst(ExtensionListData value) {
        setExtensions(value);
    }
}
