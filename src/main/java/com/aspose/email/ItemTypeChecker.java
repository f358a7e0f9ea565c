package com.aspose.email;

/**
 * Compares the values of calendar parameters, which are case-insensitive (RFC 5545 3.2).
 */
final class ItemTypeChecker
{
    private ItemTypeChecker()
    {
    }

    static boolean matches(String value, String expected)
    {
        return value != null && value.equalsIgnoreCase(expected);
    }
}
