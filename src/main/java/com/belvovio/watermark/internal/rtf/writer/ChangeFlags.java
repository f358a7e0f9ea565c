package com.belvovio.watermark.internal.rtf.writer;

/**
 * The flags of a run's change record as a sprm gives them: a 2-byte flag word (changed, pending,
 * the level in bits 8 and 10, formatting) followed by a 4-byte value.
 */
final class ChangeFlags
{
    private boolean changed;
    private boolean pending;
    private int level;
    private boolean formatting;
    private int flags;

    void setChanged(boolean value)
    {
        changed = value;
    }

    void setPending(boolean value)
    {
        pending = value;
    }

    void setLevel(int value)
    {
        level = value;
    }

    void setFormatting(boolean value)
    {
        formatting = value;
    }

    void setFlags(int value)
    {
        flags = value;
    }
}
