package com.belvovio.watermark.internal.drawing.core.graphics.runtime.tiff;

/** Checks that a set of image options fits together. */
public interface OptionsValidator
{
    /**
     * Returns whether the options are valid; invalid options throw, or with suppressException
     * set return false.
     */
    boolean validate(boolean suppressException);
}
