package com.belvovio.watermark.internal.util;

public class PageNode {
    public Object accept(com.belvovio.watermark.internal.util.ImageValidator value) {
        return null;
    }
}
