package com.belvovio.watermark.internal.vendor.engine.pdf.internal.billing;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The usage entries of a billing subscription, in order.
 */
public class UsageEntryList extends GenericList<UsageEntry> {
}
