package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * A face of an ACIS model (SAT "face" record): its pointers name its attribute, the next face, its
 * first loop, its shell, its subshell and, last, its surface.
 */
public class FaceEntity extends EmbeddedList {
    /**
     * Adds the entities of the face that the model holds to the shell: its surface (the last
     * pointer) to the shell's roots, the others but faces and shells (the loop, attributes) to its
     * nodes.
     */
    public void collectNodes(GenericDictionary<Integer, EmbeddedList> dict, ShapeTransform shell) {
        int count = getChildIds().size();
        for (int i = 0; i < count; i++) {
            int id = getChildIds().get_Item(i);
            if (!dict.containsKey(id)) {
                continue;
            }
            EmbeddedList node = dict.get_Item(id);
            if (i == count - 1) {
                shell.getRoots().addItem(node);
            } else if (!(node instanceof FaceEntity) && !(node instanceof ShapeTransform)) {
                shell.getNodes().addItem(node);
            }
        }
    }
}
