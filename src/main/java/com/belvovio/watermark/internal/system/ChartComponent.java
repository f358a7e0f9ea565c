package com.belvovio.watermark.internal.system;

/**
 * The struct base ({@link Struct}) under the name this code calls it by: each subclass copies
 * itself by {@link #Clone()} and overrides {@code clone()}.
 */
public abstract class ChartComponent extends Struct {
}
