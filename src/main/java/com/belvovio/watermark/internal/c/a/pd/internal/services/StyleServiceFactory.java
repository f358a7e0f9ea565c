package com.belvovio.watermark.internal.c.a.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;

/**
 * Makes the style service of a document for each load.
 */
public interface StyleServiceFactory extends IService {
    StyleServiceProvider create(ElementContext context);
}
