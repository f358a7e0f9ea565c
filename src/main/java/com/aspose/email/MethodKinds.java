package com.aspose.email;

/**
 * The methods of iCalendar objects (RFC 5546 1.4, the METHOD property of RFC 5545 3.7.2), as
 * numbers: 0 for none or another, then PUBLISH, REQUEST, REPLY, ADD, CANCEL, REFRESH, COUNTER,
 * DECLINECOUNTER.
 */
final class MethodKinds
{
    private static final String[] methods = {
            "PUBLISH", "REQUEST", "REPLY", "ADD", "CANCEL", "REFRESH", "COUNTER", "DECLINECOUNTER"
    };

    private MethodKinds()
    {
    }

    /** The number of the method (compared without regard to case), 0 where it is none of them. */
    static int fromMethod(String method)
    {
        if (method == null)
        {
            return 0;
        }
        String name = method.trim();
        for (int i = 0; i < methods.length; i++)
        {
            if (methods[i].equalsIgnoreCase(name))
            {
                return i + 1;
            }
        }
        return 0;
    }
}
