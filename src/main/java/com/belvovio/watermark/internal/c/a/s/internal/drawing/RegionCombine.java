/*
 * Describes combining two RegionNodeDescriptor operands with an integer operation code. The nested
 * CombineOperation type registers names for codes 0 to 4, and toString uses them to print the
 * operation; equality and hashing use both operands and the code.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class RegionCombine extends ObjectBase {

    /**
     * Not range-checked: a value outside 0 to 4 is stored as given and has no registered name.
     */
    private int operation;

    public final int getOperation() {
        return operation;
    }

    public final void setOperation(int value) {
        operation = value;
    }

    /**
     * The private constructor and the static registration block make this class only a name table
     * for EnumHelper, mapping And=0, Or=1, Xor=2, Exclude=3 and Complement=4.
     */
    public static final class CombineOperation extends EnumBase {
        private CombineOperation() {

        }

        static {
            register(new ConstantsBuilder(CombineOperation.class, Integer.class) {
                {
                    addConstant("And", 0L);
                    addConstant("Or", 1L);
                    addConstant("Xor", 2L);
                    addConstant("Exclude", 3L);
                    addConstant("Complement", 4L);
                }
            });
        }
    }

    private RegionNodeDescriptor left;

    public final void setLeft(RegionNodeDescriptor value) {
        left = value;
    }

    private RegionNodeDescriptor right;

    public final void setRight(RegionNodeDescriptor value) {
        right = value;
    }

    protected final boolean isEqualTo(RegionCombine other) {
        return ObjectHelper.equalsNullSafe(left, other.left)
                && ObjectHelper.equalsNullSafe(right, other.right) && getOperation() == other.getOperation();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        return ObjectHelper.typeOf(obj) == ObjectHelper.typeOf(this) && isEqualTo((RegionCombine) obj);
    }

    @Override
    public int hashCode() {
        // Computes ((leftHash * 397) ^ rightHash) * 397 ^ operation; with both operands null and
        // operation 2 the hash is 2.
        return ((left != null ? left.hashCode() : 0) * 397
                ^ (right != null ? right.hashCode() : 0)) * 397
                ^ getOperation();
    }

    @Override
    public String toString() {
        return StringHelper.format("[Left: {0}, Right: {1}, Operation: {2}]", left, right,
                EnumHelper.nameOf(CombineOperation.class, getOperation()));
    }
}
