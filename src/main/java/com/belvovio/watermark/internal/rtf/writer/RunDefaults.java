package com.belvovio.watermark.internal.rtf.writer;

/**
 * The tracked changes a WordprocessingML reader is inside while it reads (ECMA-376 17.13.5: w:del,
 * w:ins, w:moveFrom, w:moveTo): every run it inserts meanwhile takes them, the deletion under run
 * key 12, the insertion under 14, the move away under 13 and the move to under 15. Null where the
 * reader is in no such change.
 */
final class RunDefaults
{
    private RevisionInfo primaryValue;
    private RevisionInfo secondaryValue;
    private RevisionInfo primaryOption;
    private RevisionInfo secondaryOption;

    /** The deletion (w:del) being read. */
    RevisionInfo getPrimaryValue()
    {
        return primaryValue;
    }

    void setPrimaryValue(RevisionInfo value)
    {
        primaryValue = value;
    }

    /** The insertion (w:ins) being read. */
    RevisionInfo getSecondaryValue()
    {
        return secondaryValue;
    }

    void setSecondaryValue(RevisionInfo value)
    {
        secondaryValue = value;
    }

    /** The move away (w:moveFrom) being read. */
    RevisionInfo getPrimaryOption()
    {
        return primaryOption;
    }

    void setPrimaryOption(RevisionInfo value)
    {
        primaryOption = value;
    }

    /** The move to (w:moveTo) being read. */
    RevisionInfo getSecondaryOption()
    {
        return secondaryOption;
    }

    void setSecondaryOption(RevisionInfo value)
    {
        secondaryOption = value;
    }
}
