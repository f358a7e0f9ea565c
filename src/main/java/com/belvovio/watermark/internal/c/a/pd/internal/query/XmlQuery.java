package com.belvovio.watermark.internal.c.a.pd.internal.query;

/**
 * A query over a document's nodes: the name pattern it selects.
 */
public class XmlQuery {
    private String pattern;

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String value) {
        pattern = value;
    }
}
