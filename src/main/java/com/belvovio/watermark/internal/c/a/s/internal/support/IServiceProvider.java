package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * Supplies a service object of a given type (the .NET IServiceProvider).
 */
public interface IServiceProvider
{
    /**
     * @param serviceType the type of the service object asked for
     * @return the service object of that type, or null if this provider has none
     */
    Object getService( ClassType serviceType );

    /**
     * The service object of that class: {@link #getService(ClassType)} with the class's type.
     */
    default Object getService( Class<?> serviceType )
    {
        return getService( ClassType.of( serviceType ) );
    }
}
