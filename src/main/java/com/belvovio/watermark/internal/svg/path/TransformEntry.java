package com.belvovio.watermark.internal.svg.path;

/** One function of an SVG transform list (SVG 1.1, 7.6): its name and its values. */
class TransformEntry {
    final String name;
    final float[] values;

    TransformEntry(String name, float[] values) {
        this.name = name;
        this.values = values;
    }
}
