package com.belvovio.watermark.internal.c.a.pd.internal.tables;

import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontSpec;

/**
 * The layers of a DXF file (the LAYER table), by name, in the order the file gives them.
 */
public class LayerTable extends java.util.LinkedHashMap<String, FontSpec> {
}
