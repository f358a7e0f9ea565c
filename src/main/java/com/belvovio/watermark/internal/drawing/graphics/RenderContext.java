package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;

/**
 * The options an image is loaded and decoded with: the load options (data recovery mode and the
 * background colour that unreadable data get), the colour that a fax decoder fills damaged rows
 * with, whether the whole image is read at once, the colour conversion context that the pixel
 * converters are handed, and the decoder state a tiled reader hands on.
 */
public class RenderContext extends LoadOptions {
    private boolean loadAll;

    private Color2 fillColor = Color2.getEmpty();

    private Object context;

    private Object state;

    public Color2 getBackgroundColor() {
        return getBackground();
    }

    public void setBackgroundColor(Color2 value) {
        setBackground(value);
    }

    public Color2 getFillColor() {
        return this.fillColor;
    }

    public void setFillColor(Color2 value) {
        this.fillColor = value;
    }

    public boolean getLoadAll() {
        return this.loadAll;
    }

    public void setLoadAll(boolean value) {
        this.loadAll = value;
    }

    /**
     * The colour conversion context handed to the pixel converters.
     */
    public Object getContext() {
        return this.context;
    }

    public void setContext(Object value) {
        this.context = value;
    }

    /** The colour conversion context, as {@link #getContext()}. */
    public Object getColorContext() {
        return this.context;
    }

    /** The colour conversion context, as {@link #getContext()}. */
    public Object getData() {
        return this.context;
    }

    /** The colour conversion context, as {@link #getContext()}. */
    public Object getAdditionalParameters() {
        return this.context;
    }

    public Object getState() {
        return this.state;
    }

    public void setState(Object value) {
        this.state = value;
    }
}
