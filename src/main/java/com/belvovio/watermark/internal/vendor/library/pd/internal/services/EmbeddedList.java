package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The settings of the media that a document is laid out for.
 */
public interface EmbeddedList extends IService {
}
