package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

/**
 * The colour lookup table of a lutAtoB or lutBtoA tag (ICC.1, 10.12.3): the number of grid points
 * of each input channel (16 bytes, one a channel), the precision of the entries (1 or 2 bytes),
 * three padding bytes, then for each grid point the outputs, normalized to 0..1.
 */
class Clut {
    private final int inputs;
    private final int outputs;
    private int[] gridPoints;
    private float[] values;

    Clut(int inputs, int outputs) {
        this.inputs = inputs;
        this.outputs = outputs;
    }

    public void read(TagStream stream) {
        gridPoints = new int[inputs];
        int points = 1;
        for (int i = 0; i < 16; i++) {
            int count = stream.read8();
            if (i < inputs) {
                gridPoints[i] = count;
                points *= count;
            }
        }
        int precision = stream.read8();
        stream.read8();
        stream.read8();
        stream.read8();
        if (precision != 1 && precision != 2) {
            throw new InvalidTagException();
        }
        values = new float[points * outputs];
        for (int i = 0; i < values.length; i++) {
            values[i] = precision == 1 ? stream.read8() / 255.0f : stream.read16() / 65535.0f;
        }
    }

    public int[] getGridPoints() {
        return gridPoints;
    }

    /**
     * The outputs stored at a grid point, given by its index on each input channel (the first
     * channel varying slowest).
     */
    public float[] getOutputs(int... gridIndex) {
        int point = 0;
        for (int i = 0; i < inputs; i++) {
            point = point * gridPoints[i] + gridIndex[i];
        }
        float[] result = new float[outputs];
        System.arraycopy(values, point * outputs, result, 0, outputs);
        return result;
    }
}
