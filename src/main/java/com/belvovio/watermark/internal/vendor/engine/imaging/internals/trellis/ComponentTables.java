/*
 * Holds, per component number, a DC code array, an AC code array and a quantization table, stored
 * in three dictionaries that addComponent fills together so they stay in step. componentCount
 * reports the size of the DC dictionary, getComponentBytes returns one DC array narrowed to bytes,
 * and deepClone copies the whole object through DeepCloner.
 */
package com.belvovio.watermark.internal.vendor.engine.imaging.internals.trellis;

import com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException;
import com.belvovio.watermark.internal.c.a.i.t.tiling.DeepCloner;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.vendor.engine.imaging.system.Serializable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

@Serializable
public class ComponentTables {
    /**
     * All three dictionaries are keyed by the component number passed to addComponent.
     */
    private final GenericDictionary<Integer, int[]> dcTables = new GenericDictionary<Integer, int[]>();
    private final GenericDictionary<Integer, int[]> acTables = new GenericDictionary<Integer, int[]>();
    private final GenericDictionary<Integer, double[]> quantTables = new GenericDictionary<Integer, double[]>();

    public ComponentTables() {
    }

    public ComponentTables(int capacity) {
    }

    public int componentCount() {
        return dcTables.size();
    }

    public ComponentTables deepClone() {
        return ((ComponentTables) DeepCloner.deepClone(this));
    }

    /**
     * The range test compares against the dictionary's size, but the lookup goes by key, so it
     * finds the right entry only when components were added under numbers 0 to n - 1.
     */
    public byte[] getComponentBytes(byte componentIndex) {
        if ((TypeHelper.toIndex(componentIndex, 6) >= 0) && TypeHelper.toIndex(componentIndex, 6) < this.dcTables.size()) {
            byte[] codes = new byte[this.dcTables.get_Item(TypeHelper.toIndex(componentIndex, 6)).length];
            for (int index = 0; index < codes.length; index++) {
                // Each int is cast to byte, so only its low eight bits are kept.
                codes[index] = (byte) ((this.dcTables.get_Item(TypeHelper.toIndex(componentIndex, 6)))[index]);
            }
            return codes;
        }
        throw new ImagingException("Color component number is out of range");
    }

    /**
     * The number is added to all three dictionaries in a row; what happens when it repeats depends
     * on GenericDictionary.addItem.
     */
    public void addComponent(int number, int[] huffCodesDC, int[] huffCodesAC, double[] qTable) {
        this.dcTables.addItem(number, huffCodesDC);
        this.acTables.addItem(number, huffCodesAC);
        this.quantTables.addItem(number, qTable);
    }
}
