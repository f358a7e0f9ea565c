package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.EntityService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;

/**
 * The default entity service.
 */
public class EntityImpl extends ServiceBase implements EntityService {
}
