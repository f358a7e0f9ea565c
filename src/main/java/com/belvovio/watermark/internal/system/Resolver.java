package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.system.Type;

/**
 * IServiceProvider implementation.
 */
public interface Resolver {

    /**
     * Returns the service object of the specified type.
     *
     * @param serviceType An object that specifies the type of service object to get.
     * @return A service object of type serviceType.-or- null if there is no service
     * object of type serviceType.
     */
    Object resolve(Type serviceType);
}
