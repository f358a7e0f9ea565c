package com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene;

/** A node of the drawing an SVG document renders to, whose bounds can be measured. */
public interface SceneElement {
}
