package com.belvovio.watermark.internal.common.formats.pd.internal.fo;

import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Node2;

/**
 * An element of a formatting-object tree, with the namespace prefix it is written with.
 */
public class Element2 extends Node2 {
    private String prefix;

    @Override
    public int getNodeType() {
        return 0;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        prefix = value;
    }
}
