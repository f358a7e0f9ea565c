package com.aspose.email;

public class PayloadList extends com.belvovio.watermark.internal.c.a.e.s.collections.objectmodel.a<BinaryPayload>
{
}
