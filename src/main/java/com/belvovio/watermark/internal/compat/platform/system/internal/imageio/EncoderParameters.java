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
}
