package com.belvovio.watermark.internal.pdf;

/**
 * The licence state that {@link License2} holds: evaluation until a licence has been set and
 * verified.
 */
public enum LicenseState {
    Evaluation,
    Licensed
}
