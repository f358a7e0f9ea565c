package com.belvovio.watermark.internal.core.engine.pd.internal.layout;

/**
 * The layout a property value is evaluated in: the page it lays out.
 */
public interface Layout {
    Page getPage();

    /**
     * A page of the layout: the document it belongs to.
     */
    interface Page {
        Object getDocument();
    }
}
