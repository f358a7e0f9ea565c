/*
 * Holds a shape formula's operation, its three arguments and its flags as public fields.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class ShapeFormula {
    public Object firstArgument;
    public int flags;
    public Object operation;
    public Object secondArgument;
    public Object thirdArgument;

}
