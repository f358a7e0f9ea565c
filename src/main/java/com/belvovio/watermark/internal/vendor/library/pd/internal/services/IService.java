package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * A service that a document's service registry holds, released with the registry.
 */
public interface IService extends Disposable {
}
