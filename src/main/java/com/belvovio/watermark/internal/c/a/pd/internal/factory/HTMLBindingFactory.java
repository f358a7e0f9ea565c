package com.belvovio.watermark.internal.c.a.pd.internal.factory;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * The service that holds the prototype of the script objects of HTML options collections.
 */
public interface HTMLBindingFactory extends IService {
    Object getPrototype();
}
