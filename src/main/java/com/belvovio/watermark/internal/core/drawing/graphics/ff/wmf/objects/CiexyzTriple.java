/*
 * Mutable value holding three int coordinates, x, y and z, which are set one at a time and
 * compared field by field. copy() and Clone() build a new instance through copyTo. clone() falls
 * back to the same path if Object cloning is refused.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.system.Struct;

public class CiexyzTriple extends Struct<CiexyzTriple> {
    private int x;
    private int y;
    private int z;

    public void setCiexyzX(int value) {
        this.x = value;
    }

    public void setCiexyzY(int value) {
        this.y = value;
    }

    public void setCiexyzZ(int value) {
        this.z = value;
    }

    public void copyTo(CiexyzTriple target) {
        target.x = this.x;
        target.y = this.y;
        target.z = this.z;
    }

    public CiexyzTriple copy() {
        CiexyzTriple value = new CiexyzTriple();
        copyTo(value);
        return value;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return copy();
    }

    @Override
    public int hashCode() {
        // Returns the XOR of the three fields, so equal triples hash alike but reorderings
        // collide. For (1,2,3), 1^2=3 and 3^3=0, and (3,2,1) also gives 0.
        return this.x ^ this.y ^ this.z;
    }

    private boolean matches(CiexyzTriple other) {
        return other.x == this.x && other.y == this.y && other.z == this.z;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtil.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectUtil.referenceEquals(this, obj)) {
            return true;
        }

        // instanceof also accepts subclasses, which are then compared on the three fields only.
        if (!(obj instanceof CiexyzTriple)) {
            return false;
        }

        return matches((CiexyzTriple) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
