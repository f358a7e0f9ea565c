/*
 * Validates arguments and state for the public classes and throws on failure. Many methods only
 * forward to a shared check, so each rule's message text is kept in one place. The name passed
 * first is used only in the message.
 */
package com.belvovio.watermark;

/**
 * Argument and state checks of the public API. Each check throws when its condition fails and
 * returns quietly otherwise; bounds are inclusive unless the name says "greater than".
 */
final class ArgumentChecks
{
    /**
     * Only static checks exist here, so no instance is ever made.
     */
    private ArgumentChecks()
    {
    }

    static void checkNotNull( String name, Object value )
    {
        if ( value == null )
        {
            throw new IllegalArgumentException( "Value cannot be null. Parameter name: " + name );
        }
    }

    static void notNull( String name, Object value )
    {
        checkNotNull( name, value );
    }

    /**
     * Null and the empty string are both rejected.
     */
    static void checkNotNullOrEmpty( String name, String value )
    {
        checkNotNull( name, value );
        // This runs only for non-null values, because checkNotNull has already thrown for null; a
        // single space passes.
        if ( value.length() == 0 )
        {
            throw new IllegalArgumentException( "Value cannot be empty. Parameter name: " + name );
        }
    }

    static void notNullOrEmpty( String name, String value )
    {
        checkNotNullOrEmpty( name, value );
    }

    /**
     * Despite its name, this also rejects null, because it forwards to checkNotNullOrEmpty.
     */
    static void checkNotEmpty( String name, String value )
    {
        checkNotNullOrEmpty( name, value );
    }

    static void checkStream( String name, java.io.OutputStream stream )
    {
        checkNotNull( name, stream );
    }

    /**
     * Both ends are inclusive: checkInRange("value", 1.0, 0.0, 1.0) passes.
     */
    static void checkInRange( String name, double value, double min, double max )
    {
        if ( value < min || value > max )
        {
            throw new IllegalArgumentException( "Value must lie in " + min + ".." + max + ". Parameter name: " + name );
        }
    }

    static void checkRange( String name, double value, double min, double max )
    {
        checkInRange( name, value, min, max );
    }

    static void checkNotLessThan( String name, double value, double min )
    {
        // A value equal to the bound passes: checkNotLessThan("width", 0.0, 0.0) returns, while
        // -0.1 throws.
        if ( value < min )
        {
            throw new IllegalArgumentException( "Value must not be less than " + min + ". Parameter name: " + name );
        }
    }

    static void checkMin( String name, double value, double min )
    {
        checkNotLessThan( name, value, min );
    }

    static void checkLowerBound( String name, double value, double min )
    {
        checkNotLessThan( name, value, min );
    }

    static void greaterThanOrEqual( String name, double value, double min )
    {
        checkNotLessThan( name, value, min );
    }

    static void checkGreaterThan( String name, double value, double min )
    {
        // Unlike checkNotLessThan, equality fails here: checkGreaterThan("size", 0.0, 0.0) throws,
        // while 0.001 returns.
        if ( value <= min )
        {
            throw new IllegalArgumentException( "Value must be greater than " + min + ". Parameter name: " + name );
        }
    }

    static void greaterThan( String name, double value, double min )
    {
        checkGreaterThan( name, value, min );
    }

    /**
     * The upper bound may equal the lower one but not fall below it.
     */
    static void checkOrdered( String upperName, double upper, String lowerName, double lower )
    {
        if ( upper < lower )
        {
            // The message names both parameters but not their values.
            throw new IllegalArgumentException( upperName + " must not be less than " + lowerName + "." );
        }
    }

    /**
     * This and the methods below always throw; Java still treats each call as one that may return,
     * so non-void callers need their own return or throw after it.
     */
    static void rejectTextChange()
    {
        throw new UnsupportedOperationException( "The object has no text to change." );
    }

    static void rejectImageChange()
    {
        throw new UnsupportedOperationException( "The object has no image to change." );
    }

    static void reportOutOfSync()
    {
        throw new IllegalStateException( "The text fragment no longer matches the document text." );
    }

    static void reportUnexpectedState()
    {
        throw new UnexpectedDocumentStructureException();
    }
}
