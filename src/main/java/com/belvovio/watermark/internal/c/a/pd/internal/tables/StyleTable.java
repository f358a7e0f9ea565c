package com.belvovio.watermark.internal.c.a.pd.internal.tables;

import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontFace;

/**
 * The text styles of a DXF file (the STYLE table), by name, in the order the file gives them.
 */
public class StyleTable extends java.util.LinkedHashMap<String, FontFace> {
}
