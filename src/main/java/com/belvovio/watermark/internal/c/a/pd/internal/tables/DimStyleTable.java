package com.belvovio.watermark.internal.c.a.pd.internal.tables;

import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontInfo;

/**
 * The dimension styles of a DXF file (the DIMSTYLE table), by name, in the order the file gives them.
 */
public class DimStyleTable extends java.util.LinkedHashMap<String, FontInfo> {
}
