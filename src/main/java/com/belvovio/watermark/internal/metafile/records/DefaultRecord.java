/*
 * A style record with no fields of its own; it only forwards the source record.
 */
package com.belvovio.watermark.internal.metafile.records;

public class DefaultRecord extends AbstractStyleRecord
{
    public DefaultRecord(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }
}
