package com.belvovio.watermark.internal.metafile.records;

/**
 * Base of the records that carry bounds with a count of points, segments or cells. It adds no
 * fields of its own: membersEqual compares the base record fields, as EmfRecord.fieldsEqual does.
 */
public class EffectNode extends EmfRecord
{
    public EffectNode(EmfRecord source)
    {
        super(source);
    }

    protected final boolean membersEqual(EmfRecord other)
    {
        return fieldsEqual(other);
    }
}
