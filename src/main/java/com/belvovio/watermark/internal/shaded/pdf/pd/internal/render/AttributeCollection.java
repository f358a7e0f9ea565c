package com.belvovio.watermark.internal.shaded.pdf.pd.internal.render;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set of formatting-object properties by their XSL-FO 1.1 names (chapter 7), each with its
 * value; setting a property again replaces its value. The pages and regions of the
 * layout-master-set and the block properties the FO builder writes.
 */
public class AttributeCollection {
    private final Map<String, Attribute> properties = new LinkedHashMap<String, Attribute>();

    /** The properties in the order they were first set. */
    public Map<String, Attribute> getProperties() {
        return Collections.unmodifiableMap(properties);
    }

    public Attribute getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Attribute value) {
        properties.put(name, value);
    }

    /** color (7.18.1). */
    public void setColor(Attribute value) {
        setProperty("color", value);
    }

    /** master-name (7.27.8). */
    public void setMasterName(Attribute value) {
        setProperty("master-name", value);
    }

    /** master-reference (7.27.9). */
    public void setMasterReference(Attribute value) {
        setProperty("master-reference", value);
    }

    /** page-position (7.27.11). */
    public void setPagePosition(Attribute value) {
        setProperty("page-position", value);
    }

    /** odd-or-even (7.27.10). */
    public void setOddOrEven(Attribute value) {
        setProperty("odd-or-even", value);
    }

    /** flow-name (7.27.5). */
    public void setFlowName(Attribute value) {
        setProperty("flow-name", value);
    }

    /** page-width (7.27.15). */
    public void setPageWidth(Attribute value) {
        setProperty("page-width", value);
    }

    /** page-height (7.27.13). */
    public void setPageHeight(Attribute value) {
        setProperty("page-height", value);
    }

    /** margin-top (7.11.1). */
    public void setMarginTop(Attribute value) {
        setProperty("margin-top", value);
    }

    /** margin-right (7.11.4). */
    public void setMarginRight(Attribute value) {
        setProperty("margin-right", value);
    }

    /** margin-bottom (7.11.2). */
    public void setMarginBottom(Attribute value) {
        setProperty("margin-bottom", value);
    }

    /** margin-left (7.11.3). */
    public void setMarginLeft(Attribute value) {
        setProperty("margin-left", value);
    }

    /** margin, the shorthand of the four margins (7.31.14). */
    public void setMargin(Attribute value) {
        setProperty("margin", value);
    }

    /** padding, the shorthand of the four paddings (7.31.15). */
    public void setPadding(Attribute value) {
        setProperty("padding", value);
    }

    /** width (7.15.14). */
    public void setWidth(Attribute value) {
        setProperty("width", value);
    }
}
