package com.aspose.email;

/**
 * The .NET Debug.Assert with a message, as the e-mail engine calls it: a condition checked where
 * assertions are enabled.
 */
final class Assertions
{
    private Assertions()
    {
    }

    static void isTrue(boolean condition, String message)
    {
        assert condition : message;
    }
}
