package com.belvovio.watermark.internal.common.formats.pd.internal.tree;

/**
 * An attribute of a tree element: its name, the qualifier written after the name (name "xmlns"
 * with qualifier "fo" stands for xmlns:fo) and its value.
 */
public class Attribute {
    private String name;
    private String qualifier;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String value) {
        qualifier = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
