package com.belvovio.watermark.internal.diagram.connector.rendering.writers;

/**
 * A rendered page as the document writers take it (the exporter hands them its pages as such).
 */
public interface RenderNode {
}
