package com.aspose.email;

/**
 * The options of saving a message: the format it saves to.
 */
public abstract class cn
{
    private final aA format;

    protected cn(aA format)
    {
        this.format = format;
    }

    /** The format that the message saves to. */
    aA jM()
    {
        return format;
    }

    /** The options that a message saves with when none are given: MIME. */
    static cn jN()
    {
        return new M(aA.eZ());
    }
}
