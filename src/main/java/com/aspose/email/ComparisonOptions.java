package com.aspose.email;

/**
 * The default string comparison of the e-mail classes: a .NET StringComparison code. Nothing shows
 * which one, so it takes the type's plain value (0, a case-sensitive compare).
 */
final class ComparisonOptions
{
    private ComparisonOptions()
    {
    }

    static short getDefault()
    {
        return 0;
    }
}
