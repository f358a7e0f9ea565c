package com.belvovio.watermark.internal.core.engine.imaging.toolkit.values;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * A CSS value (DOM Level 2 Style, CSSValue): a primitive value or a list of values.
 */
public abstract class CssValue extends StyleValue
{
}
