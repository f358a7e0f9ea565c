package com.belvovio.watermark.internal.c.a.pd.internal.styles;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * The service that holds the prototype of the script objects of style sheet lists.
 */
public interface StyleSheetHolder extends IService {
    Object getPrototype();
}
