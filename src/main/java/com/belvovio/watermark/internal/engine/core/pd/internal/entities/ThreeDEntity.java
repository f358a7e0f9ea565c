package com.belvovio.watermark.internal.engine.core.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;

/**
 * A drawing entity read from a drawing file.
 */
public class ThreeDEntity extends CadGraphicalEntity {
}
