package com.belvovio.watermark.internal.util;

/**
 * Scales the content of a group by a factor: each node under the group is put under a scale
 * transform (the same factor on both axes where the aspect is kept).
 */
final class ScaleOperation {
    private boolean preserveAspect;

    public void setPreserveAspect(boolean value) {
        this.preserveAspect = value;
    }

    public void apply(GroupNode group, float factor) {
        apply(group, factor, factor);
    }

    public void apply(GroupNode group, float factorX, float factorY) {
        if (preserveAspect) {
            factorY = factorX;
        }
        for (int i = 0; i < group.getCount(); i++) {
            PageNode node = group.getItem(i);
            Matrix matrix = node.getMatrix() == null ? new Matrix() : node.getMatrix();
            matrix.scale(factorX, factorY, 1);
            node.setMatrix(matrix);
        }
    }
}
