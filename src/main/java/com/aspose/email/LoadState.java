package com.aspose.email;

/**
 * The states of load options.
 */
final class LoadState
{
    private LoadState()
    {
    }

    /** The state that options start in: the one that {@link StatefulBase} starts in. */
    static PropertyFlags getInitialState()
    {
        return PropertyFlags.getEmpty();
    }
}
