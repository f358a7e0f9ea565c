package com.aspose.email;

/**
 * The .NET Debug.Assert of the e-mail classes: a check that holds in a correct program, made
 * when the JVM runs with assertions enabled for these classes.
 */
final class DebugAssert
{
    private DebugAssert()
    {
    }

    static void check(boolean condition, String message)
    {
        assert condition : message;
    }
}
