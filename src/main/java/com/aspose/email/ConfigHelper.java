package com.aspose.email;

/**
 * The evaluation state of the Outlook message classes: 0 while they run as an evaluation.
 */
final class ConfigHelper
{
    private static int state;

    private ConfigHelper()
    {
    }

    /** The evaluation state: 0 while the classes run as an evaluation. */
    static int getState()
    {
        return state;
    }
}
