package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The gradients an ODF document's styles define (draw:gradient in office:styles), in the order
 * the shapes that fill with them were written.
 */
final class GradientRegistry
{
    private final ArrayList<GradientFill> gradients = new ArrayList<GradientFill>();

    /** Adds the gradient (where no gradient of its name is held). */
    void add(GradientFill gradient, boolean automatic, boolean inherited)
    {
        for (GradientFill held : gradients)
        {
            if (held.getName() != null && held.getName().equals(gradient.getName()))
            {
                return;
            }
        }
        gradients.add(gradient);
    }

    ArrayList<GradientFill> getGradients()
    {
        return gradients;
    }
}
