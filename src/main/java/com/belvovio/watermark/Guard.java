package com.belvovio.watermark;

/**
 * Argument checks used by the e-mail and document-part classes; they throw as ArgumentChecks does.
 */
final class Guard
{
    private Guard()
    {
    }

    static void notNull( String name, Object value )
    {
        ArgumentChecks.checkNotNull( name, value );
    }

    static void notNullOrEmpty( String name, String value )
    {
        ArgumentChecks.checkNotNullOrEmpty( name, value );
    }
}
