package com.belvovio.watermark.internal.pd.internal.transform;

/**
 * A torus surface of an ACIS model (SAT "torus-surface" record): its centre, its normal, its major
 * and minor radii and the direction of its parameter origin.
 */
public class TorusSurfaceEntity extends EmbeddedList {
}
