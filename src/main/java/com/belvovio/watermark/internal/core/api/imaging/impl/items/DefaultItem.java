package com.belvovio.watermark.internal.core.api.imaging.impl.items;

/** The item of a document without a directory: its only page, the first. */
public class DefaultItem extends Item {
    public DefaultItem(String id, String name, String title) {
        super(id, name, title, 0);
    }
}
