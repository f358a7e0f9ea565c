/*
 * Subclass of BaseRecord that declares no members, so all its behavior comes from the base.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;

public class PlainRecord extends BaseRecord 
{
}
