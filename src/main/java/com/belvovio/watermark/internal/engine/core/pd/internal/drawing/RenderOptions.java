package com.belvovio.watermark.internal.engine.core.pd.internal.drawing;

/**
 * How an image is drawn into a bitmap (the .NET ImageAttributes): none set, the image is drawn as
 * it is.
 */
public class RenderOptions {
}
