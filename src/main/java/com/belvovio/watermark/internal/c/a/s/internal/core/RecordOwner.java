package com.belvovio.watermark.internal.c.a.s.internal.core;

/**
 * Owner of a record: a record keeps the owner it was read for and mixes it into its hash code.
 */
public interface RecordOwner
{
}
