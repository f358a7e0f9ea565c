package com.belvovio.watermark.internal.c.a.pd.internal.styling;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * The service that gives the source that script values of CSS values are read from.
 */
public interface StyleValueSource extends IService {
    Object getValueSource();
}
