/*
 * Adapts a PatternSource to the Pattern interface by holding a ScalarFunction made from
 * Border2.scaleOf(pattern, 1.0d). getFunction exposes that function, and getValue and setValue
 * read and write its value.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.paths;

import com.belvovio.watermark.internal.c.a.pd.internal.graphics.Pattern;
import com.belvovio.watermark.internal.pdf.internal.graphics.GraphicsState;
import com.belvovio.watermark.internal.c.a.pd.internal.graphics.PatternSource;
import com.belvovio.watermark.internal.c.a.pd.internal.gradients.ScalarFunction;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

public class PatternWrapper implements Pattern {
    private ScalarFunction function;
    private PatternSource source;

    public PatternWrapper(PatternSource pattern) {
        this.source = pattern;
        // The function is built once, so every getValue and setValue call on this wrapper goes to
        // the same instance.
        this.function = new ScalarFunction(Border2.scaleOf(pattern, 1.0d));
    }

    @Override
    public Object getFunction() {
        return this.function;
    }

    @Override
    public float getValue() {
        return this.function.getValue();
    }

    @Override
    public void setValue(float value) {
        this.function.setValue(value);
    }

    @Override
    public void paintPath(GraphicsState state, float x, float y) {
        throw new NotImplementedException();
    }
}
