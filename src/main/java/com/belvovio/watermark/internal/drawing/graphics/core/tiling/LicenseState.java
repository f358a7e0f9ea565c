package com.belvovio.watermark.internal.drawing.graphics.core.tiling;

/**
 * The licence state that the image engine runs under: evaluation until a licence has been set and
 * verified.
 */
public enum LicenseState {
    Evaluation,
    Licensed
}
