package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;

/**
 * A charset rule (DOM Level 2 Style, CSSCharsetRule): the encoding an @charset rule names.
 */
public class CDataNode extends Node2 {
    private String encoding;

    public CDataNode(String cssText, Node2 parentRule, PageItemList parentStyleSheet, String encoding) {
        super(cssText, parentRule, parentStyleSheet);
        this.encoding = encoding;
    }

    @Override
    public short getType() {
        return 2;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String value) {
        encoding = value;
    }
}
