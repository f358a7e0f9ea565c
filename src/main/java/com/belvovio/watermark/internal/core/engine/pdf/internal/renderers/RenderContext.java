package com.belvovio.watermark.internal.core.engine.pdf.internal.renderers;

/**
 * What a renderer renders within.
 */
public abstract class RenderContext {
}
