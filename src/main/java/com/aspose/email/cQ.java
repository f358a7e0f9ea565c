package com.aspose.email;

/**
 * The attributes of one attachment of a TNEF stream (MS-OXTNEF 2.1.3.3: attAttachRenddata and
 * the attachment attributes after it), and the index of the attachment they belong to.
 */
class cQ extends com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<hm>
{
    private int index = -1;

    /** The index of the attachment. */
    int a()
    {
        return index;
    }

    void a(int value)
    {
        index = value;
    }
}
