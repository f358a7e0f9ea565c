package com.belvovio.watermark.internal.engine.drawing.graphics.formats.psd;

/**
 * The compression methods of Photoshop image data (Adobe Photoshop File Format, Image Data
 * Section): raw, RLE (PackBits), ZIP without prediction, ZIP with prediction.
 */
public final class CompressionMethod {
    public static final short RAW = 0;
    public static final short RLE = 1;
    public static final short ZIP_WITHOUT_PREDICTION = 2;
    public static final short ZIP_WITH_PREDICTION = 3;

    static {
        com.belvovio.watermark.internal.system.EnumBase.registerConstants(new com.belvovio.watermark.internal.system.EnumBase.ConstantsBuilder(CompressionMethod.class, Short.class) {
                    {
                        this.addConstant("Raw", 0L);
                        this.addConstant("Rle", 1L);
                        this.addConstant("ZipWithoutPrediction", 2L);
                        this.addConstant("ZipWithPrediction", 3L);
                    }
                }
        );
    }

    private CompressionMethod() {
    }
}
