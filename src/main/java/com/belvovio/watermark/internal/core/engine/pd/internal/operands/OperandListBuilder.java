package com.belvovio.watermark.internal.core.engine.pd.internal.operands;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A list value built item by item. BUILDER hands back one shared instance for equal lists, so the
 * many equal values of a document's properties share one object.
 */
public class OperandListBuilder extends OperandList {
    public static final Cache BUILDER = new Cache();

    public void add(Operand operand) {
        append(operand);
    }

    /** The shared instances of equal values. */
    public static final class Cache {
        private final ConcurrentMap<Operand, Operand> values = new ConcurrentHashMap<Operand, Operand>();

        private Cache() {
        }

        /** The shared instance equal to value: value itself the first time. */
        public Operand build(Operand value) {
            Operand shared = this.values.putIfAbsent(value, value);
            return shared != null ? shared : value;
        }
    }
}
