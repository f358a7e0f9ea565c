/*
 * Holds one quantization-multiplier buffer of BlockSize2 ints per frame component, which
 * subclasses such as IntegerInverseDct read while transforming blocks. The constructor walks the
 * frame's components, keys each buffer by the component id masked to 0..255, and copies into it
 * the table whose destination equals the component's selector.
 */
package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.pipeline.decode.idct;

import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.Component;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.ObjectList;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.QuantizationTable;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.common.BlockConstants;
import com.belvovio.watermark.internal.vendor.library.ms.system.collections.generic.ObjectMap;

public abstract class AbstractInverseDct implements InverseDct {
    protected final ObjectMap<Integer, CoefficientBlock> coefficientBuffers;
    protected final ObjectList component;

    public AbstractInverseDct(ObjectList component) {
        this.component = component;
        coefficientBuffers = new ObjectMap<Integer, CoefficientBlock>();
        for (Component component1 : this.component.getFrame().getComponents()) {
            coefficientBuffers.set_Item(component1.getId() & 0xff, new CoefficientBlock());
            ObjectMap.ValueCollection.Cursor cursor = this.component.getTables().getQuantizationTables().iterator();
            while (cursor.hasNext()) {
                QuantizationTable table = (QuantizationTable) cursor.next();
                // Null tables and tables for other destinations are skipped; if none matches, the
                // buffer stays zero-filled, so every coefficient of that component dequantizes to
                // 0.
                if (table == null || (table.getTableDestination() & 0xff) != (component1.getQuantizationDestinationSelector() & 0xff)) {
                    continue;
                }
                // the first table matching the component's quantization selector is used
                System.arraycopy(table.Table, 0, coefficientBuffers.get_Item(component1.getId() & 0xff).IntArray, 0, BlockConstants.BlockSize2);
                break;
            }
        }
    }

    /**
     * Plain int product of coefficient and multiplier; int overflow wraps without error.
     */
    protected int slowIntDequantize(int a, int b) {
        return a * b;
    }

    protected static class CoefficientBlock {
        public final int[] IntArray;

        public CoefficientBlock() {
            IntArray = new int[BlockConstants.BlockSize2];
        }
    }
}
