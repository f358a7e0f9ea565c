package com.aspose.email;

/**
 * The comparison of time zone names: equal, case ignored (the tz database's names are matched so).
 */
final class gB
{
    private gB()
    {
    }

    static boolean b(String first, String second)
    {
        if (first == null || second == null)
            return first == second;
        return first.equalsIgnoreCase(second);
    }
}
