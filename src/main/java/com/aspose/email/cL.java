package com.aspose.email;

/**
 * The evaluation state of the engine: 0 while it runs as an evaluation.
 */
final class cL
{
    private static int state;

    private cL()
    {
    }

    /** The evaluation state: 0 while the engine runs as an evaluation. */
    static int b()
    {
        return state;
    }
}
