package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * Receives the errors reported while a document and its resources are loaded.
 */
public interface EventSink extends IService {
    void report(ResponseEvent event);

    default void dispatch(ResponseEvent event) {
        report(event);
    }
}
