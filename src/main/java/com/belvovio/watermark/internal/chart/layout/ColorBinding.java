package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide as the colours on it find it among their holders (ColorSourceResolver), as SlideBase
 * implements it: its name, transition (p:transition), whether master shapes show
 * (@showMasterSp), the presentation it belongs to and itself as a colour context.
 */
public interface ColorBinding {
    String getName();

    void setName(String value);

    FormatType08 getTransition();

    void setShowMasterShapes(boolean value);

    Document2 getDocument();

    ColorContext asSlideBase();

    /** The slide's shapes. */
    ShapeCollectionBase getShapeCollection();

    /** What the slide gives as its transition settings (its FormatStyle). */
    TextRegion getTransitionSettings();
}
