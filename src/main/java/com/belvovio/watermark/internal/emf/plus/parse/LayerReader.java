/*
 * Reads one layer node: a 32-bit type, then a child chosen by that type. The child is a transform,
 * a fill record or a matrix, or nothing for any other type.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.LayerNode;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.MatrixNode;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.LayerContent;

class LayerReader {

    /**
     * The 32-bit node type is read first (MS-EMFPLUS 2.2.2.40). What follows depends on it.
     */
    public static LayerNode readLayer(BinaryReader reader) {
        LayerNode layer = new LayerNode();
        layer.setType(reader.readInt32());

        LayerContent node = null;
        switch (layer.getType()) {
            // Types 1 to 5 all use the transform reader, passing the type minus one. For example,
            // type 3 builds the reader with 2.
            case 1:
                node = new EmfPlusTransformReader(0).readTransform(reader);
                break;
            case 2:
                node = new EmfPlusTransformReader(1).readTransform(reader);
                break;
            case 3:
                node = new EmfPlusTransformReader(2).readTransform(reader);
                break;
            case 4:
                node = new EmfPlusTransformReader(3).readTransform(reader);
                break;
            case 5:
                node = new EmfPlusTransformReader(4).readTransform(reader);
                break;
            case 0x10000001:
                node = FillRecordReader.readFillRecord(reader);
                break;
            case 0x10000000:
                // The matrix is wrapped in a MatrixNode so that it fits the same child slot as the
                // other cases.
                MatrixNode matrixNode = new MatrixNode();
                matrixNode.setMatrix(EmfPlusMatrixReader.readMatrix(reader));
                node = matrixNode;
                break;
        }

        // For any type not listed above, no further bytes are read and the child is null, so
        // callers must handle a layer without content.
        layer.setChild(node);
        return layer;
    }
}
