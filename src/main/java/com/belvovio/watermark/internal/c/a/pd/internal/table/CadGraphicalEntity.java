package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * A DXF object drawn on a layout: an entity of the ENTITIES or BLOCKS section.
 */
public abstract class CadGraphicalEntity extends CadModelerBase {
}
