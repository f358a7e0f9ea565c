package com.belvovio.watermark.internal.c.a.pd.internal.shading;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.ColorComponents;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.RgbColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colorspace.ColorSpace;
import com.belvovio.watermark.internal.c.a.pd.internal.conversion.ColorConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.graphics.PatternSource;
import com.belvovio.watermark.internal.c.a.pd.internal.p119.PaintOperations;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;

/**
 * The base of the shadings painted through painting operations (ISO 32000-1 8.7.4.5): the type,
 * the function (one function of n outputs, or n functions of one output each), the colour space,
 * the background, the domain, the pattern and matrix, and the queue a painting makes.
 */
public abstract class Shading {
    protected final ShadingType shadingType;
    protected final Object[] functions;
    protected final Object colorSpace;
    protected final GraphicsPath background;
    protected final double[] domain;
    protected final PatternSource pattern;
    protected final Matrix matrix;
    private final RenderQueue queue = new RenderQueue();

    protected Shading(ShadingType shadingType, Object[] functions, Object colorSpace, GraphicsPath background,
            double[] domain, PatternSource pattern, Matrix matrix) {
        this.shadingType = shadingType;
        this.functions = functions;
        this.colorSpace = colorSpace;
        this.background = background;
        this.domain = domain;
        this.pattern = pattern;
        this.matrix = matrix;
    }

    public RenderQueue getQueue() {
        return this.queue;
    }

    /**
     * The colour at t (clamped to the domain): the functions' outputs taken as the components of
     * the colour space (DeviceRGB where it is none of the device spaces), in RGB as a ColorValue.
     * The second input is that of a two-input function (a function-based shading), not read by
     * the one-input functions here.
     */
    public Object evaluate(double t, double u) {
        if (this.domain != null && this.domain.length == 2) {
            t = Math.max(Math.min(this.domain[0], this.domain[1]), Math.min(Math.max(this.domain[0], this.domain[1]), t));
        }
        double[] outputs;
        if (this.functions.length == 1) {
            outputs = ((ShadingFunction) this.functions[0]).evaluate(t);
        } else {
            outputs = new double[this.functions.length];
            for (int i = 0; i < outputs.length; i++) {
                outputs[i] = ((ShadingFunction) this.functions[i]).evaluate(t)[0];
            }
        }
        ColorSpace space = this.colorSpace instanceof ColorSpace ? (ColorSpace) this.colorSpace : ColorSpace.RGB;
        double[] components = new double[space.getNumberOfComponents()];
        for (int i = 0; i < components.length; i++) {
            components[i] = i < outputs.length ? Math.max(0, Math.min(1, outputs[i])) : 0;
        }
        RgbColor rgb = (RgbColor) new ColorConverter().toRgb(new ColorComponents(components), space);
        return new ColorValue((byte) Math.round(rgb.getRed() * 255), (byte) Math.round(rgb.getGreen() * 255),
                (byte) Math.round(rgb.getBlue() * 255));
    }

    /**
     * Queues the paths and paints of the shading, painted through the operations.
     */
    public abstract RenderQueue paint(PaintOperations operations, boolean useInverseColor);
}
