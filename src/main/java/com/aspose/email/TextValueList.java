/*
 * Typed collection of TextValue items that adds nothing to its ObjectCollection base.
 */
package com.aspose.email;

public class TextValueList extends com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<TextValue>
{
}
