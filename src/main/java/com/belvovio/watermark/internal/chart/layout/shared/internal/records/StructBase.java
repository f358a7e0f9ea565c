/*
 * Empty abstract base for the record classes, adding nothing to CloneableBase.
 */
package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;

public abstract class StructBase extends CloneableBase {
}
