package com.belvovio.watermark.internal.core.drawing.graphics.system;

/**
 * The base of a function object (a .NET delegate type); each kind declares its own signature.
 */
public abstract class FunctionBase {
}
