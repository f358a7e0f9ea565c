package com.belvovio.watermark.internal.diagram.connector.compat.system;

/**
 * An object of a diagram that hands back a copy of itself with copies of the cells it holds.
 */
public interface DeepCloneable
{
    Object deepClone() throws Exception;
}
