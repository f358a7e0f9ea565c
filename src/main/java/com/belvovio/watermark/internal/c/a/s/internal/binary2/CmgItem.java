/*
 * Key-value item that always reports the fixed name CMG and passes its value to KeyValueItem.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

class CmgItem extends com.belvovio.watermark.internal.c.a.s.internal.binary2.KeyValueItem
{
    public CmgItem(String value)
    {
        super(value);
    }

    @Override
    public String getName()
    {
        return "CMG";
    }
}
