/*
 * Abstract StructBase subtype with no members; ExtendedRecord and ObjectPairRecord extend it.
 */
package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

public abstract class AbstractRecord extends StructBase {
}
