package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The style service of a loaded document, made for each load by the style service factory.
 */
public interface StyleServiceProvider extends IService {
}
