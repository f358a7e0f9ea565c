/*
 * Holds one scan header's values as the reader gave them: the scan's components and the Ss, Se, Ah
 * and Al fields. The constructor checks none of their ranges.
 */
package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts;

/**
 * A scan header (ITU-T T.81, B.2.3): the components of the scan, the spectral selection and the
 * successive approximation bit positions.
 */
public class ScanInfo {
    /**
     * The array passed in is kept as it is, not copied, and getComponents returns that same array.
     * A change made through either reference shows in the scan.
     */
    private final Component[] components;
    /**
     * In T.81, Ss and Se pick zig-zag coefficients 0 to 63. Ah and Al are the successive
     * approximation bit positions, where Ah of 0 marks a first scan.
     */
    private final int spectralStart;
    private final int spectralEnd;
    private final int approximationHigh;
    private final int approximationLow;

    public ScanInfo(Component[] components, int spectralStart, int spectralEnd, int approximationHigh, int approximationLow) {
        this.components = components;
        this.spectralStart = spectralStart;
        this.spectralEnd = spectralEnd;
        this.approximationHigh = approximationHigh;
        this.approximationLow = approximationLow;
    }

    public Component[] getComponents() {
        return components;
    }

    public int getSpectralStart() {
        return spectralStart;
    }

    public int getSpectralEnd() {
        return spectralEnd;
    }

    public int getApproximationHigh() {
        return approximationHigh;
    }

    public int getApproximationLow() {
        return approximationLow;
    }
}
