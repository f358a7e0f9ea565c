/*
 * Typed collection of BinaryPayload items that adds nothing to its ObjectCollection base.
 */
package com.aspose.email;

public class PayloadList extends com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<BinaryPayload>
{
}
