package com.belvovio.watermark.internal.c.a.pd.internal.html3;

/**
 * A parameter of an object element as scripts see it (DOM Level 2 HTML, HTMLParamElement).
 */
public interface IHtmlParamElement {
    String getName();

    void setName(String value);

    String getType();

    void setType(String value);

    String getValue();

    void setValue(String value);

    String getValueType();

    void setValueType(String value);
}
