package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.exceptions.SystemException;

/**
 * A system exception that the API throws under this name (which kind of system exception is not
 * shown by its callers).
 */
public class U extends SystemException
{
    public U()
    {
    }

    public U( String message )
    {
        super( message );
    }
}
