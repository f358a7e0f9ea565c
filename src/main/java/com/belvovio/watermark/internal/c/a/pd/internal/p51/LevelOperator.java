package com.belvovio.watermark.internal.c.a.pd.internal.p51;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;

/**
 * The Tr operator (ISO 32000-1, 9.3.6) setting the given text rendering mode.
 */
public class LevelOperator extends com.belvovio.watermark.internal.pdf.internal.p51.f {
    public LevelOperator(int mode) {
        addChild(new Operand("0", Integer.valueOf(mode)));
    }
}
