package com.aspose.email;

/**
 * What one call of a MIME codec did: the bytes it consumed and produced, and whether it converted
 * all that it was given.
 */
final class TransformState
{
    private int consumed;
    private int produced;
    private boolean completed;

    int getConsumed()
    {
        return consumed;
    }

    void setConsumed(int value)
    {
        consumed = value;
    }

    int getProduced()
    {
        return produced;
    }

    void setProduced(int value)
    {
        produced = value;
    }

    boolean isCompleted()
    {
        return completed;
    }

    void setCompleted(boolean value)
    {
        completed = value;
    }
}
