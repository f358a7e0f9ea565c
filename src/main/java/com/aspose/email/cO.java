package com.aspose.email;

/**
 * The data of the event that a collection raises when linked resources leave it: their Content-ID
 * values, which the HTML body refers to.
 */
class cO extends com.belvovio.watermark.internal.system.EventArgs
{
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> contentIds;

    cO(com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> contentIds)
    {
        this.contentIds = contentIds;
    }

    /** The Content-ID values of the resources that were taken out. */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> kd()
    {
        return contentIds;
    }
}
