package com.aspose.email;

/**
 * The .NET Debug.Assert of the e-mail engine: a condition checked where assertions are enabled.
 */
final class kt
{
    private kt()
    {
    }

    static void a(boolean condition)
    {
        assert condition;
    }
}
