package com.belvovio.watermark.internal.compat.platform.system.internal.imageio;

/**
 * The parameters passed to an image encoder (.NET System.Drawing.Imaging.EncoderParameters).
 */
public final class EncoderParameters {
    private final EncoderParameter[] parameters;

    public EncoderParameters(EncoderParameter... parameters) {
        this.parameters = parameters;
    }

    public EncoderParameter[] getParameters() {
        return parameters;
    }

    /** Room for count parameters, set through getParams (.NET EncoderParameters(int)). */
    public EncoderParameters(int count) {
        this.parameters = new EncoderParameter[count];
    }

    /** The same as getParameters (.NET Param), as the slide exporter fills them. */
    public EncoderParameter[] getValues() {
        return parameters;
    }

    /** The same as getParameters (.NET Param). */
    public EncoderParameter[] getParams() {
        return parameters;
    }
}
