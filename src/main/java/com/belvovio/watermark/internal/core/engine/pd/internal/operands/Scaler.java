package com.belvovio.watermark.internal.core.engine.pd.internal.operands;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The last step of resolving a numeric property value: equal numeric values share one instance.
 */
public final class Scaler {
    private static final ConcurrentMap<Operand, Operand> VALUES = new ConcurrentHashMap<Operand, Operand>();

    private Scaler() {
    }

    /** The shared instance equal to operand; null stays null. */
    public static Operand apply(Operand operand) {
        if (operand == null) {
            return null;
        }
        Operand shared = VALUES.putIfAbsent(operand, operand);
        return shared != null ? shared : operand;
    }
}
