package com.belvovio.watermark.internal.pd.internal.transform;

/**
 * A transform of an ACIS model (SAT "transform" record): the affine part as three rows, the
 * translation, the scale and its flags.
 */
public class TransformEntity extends EmbeddedList {
}
