package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * What holds the services of a document and gives them out by the class they are registered
 * under.
 */
public interface IServiceHost {
    <TService extends IService> TService getService(Class<?> serviceType);
}
