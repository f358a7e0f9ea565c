package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.DocTypeService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;

/**
 * The default document type service.
 */
public class DocTypeImpl extends ServiceBase implements DocTypeService {
}
