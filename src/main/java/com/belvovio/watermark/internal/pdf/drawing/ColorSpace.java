package com.belvovio.watermark.internal.pdf.drawing;

/**
 * A colour space that fills with a pattern rather than a device colour, such as a shading; a
 * device colour without one fills with its own components.
 */
public abstract class ColorSpace {
}
