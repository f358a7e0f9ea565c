package com.aspose.email;

public class TextValueList extends com.belvovio.watermark.internal.c.a.e.s.collections.objectmodel.a<TextValue>
{
}
