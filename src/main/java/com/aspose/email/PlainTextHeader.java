package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.q;

class PlainTextHeader extends jb
{
    private q textValue;

    public PlainTextHeader()
    {
        super(I);
    }

    public PlainTextHeader(eA context, String value)
    {
        super(I, context);
        a(value);
    }

    @Override
    protected void a(String value)
    {
        this.textValue = new q(value);
    }

    @Override
    protected String a()
    {
        // A value must have been set first: after the no-argument constructor, textValue is still
        // null and this call throws NullPointerException.
        return this.textValue.toString();
    }
}
