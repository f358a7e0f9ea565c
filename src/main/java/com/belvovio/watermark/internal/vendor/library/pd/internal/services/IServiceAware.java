package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * What gives out services by the class they are registered under.
 */
public interface IServiceAware {
    <TService extends IService> TService getService(Class<?> serviceType);
}
