package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A sequence lookup record of a contextual lookup (OpenType, "Sequence Lookup Record"): the
 * position in the input sequence to apply a lookup at, and that lookup's index in the lookup list.
 */
public class SequenceRecord
{
    private int sequenceIndex;
    private int lookupListIndex;

    public SequenceRecord(int sequenceIndex, int lookupListIndex)
    {
        this.sequenceIndex = sequenceIndex;
        this.lookupListIndex = lookupListIndex;
    }

    public final int getSequenceIndex()
    {
        return sequenceIndex;
    }

    public final int getLookupListIndex()
    {
        return lookupListIndex;
    }
}
