package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The switches of a document's elements: whether the load event is fired after loading and
 * whether event handler attributes are run.
 */
public interface ElementService extends IService {
    boolean isLoadEventEnabled();

    boolean isEnabled();
}
