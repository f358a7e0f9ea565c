package com.belvovio.watermark.internal.c.a.pd.internal.tables;

import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.ViewportTableRecord;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The VPORT table of a DXF file (DXF reference, "VPORT"): its viewport records in file order.
 */
public class VportTable extends GenericList<ViewportTableRecord> {
}
