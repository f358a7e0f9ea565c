package com.belvovio.watermark.internal.common.api.system.internal.jpegcommon;

/**
 * The luminance and chrominance quantization tables of the colour type that is encoded through
 * ICC profiles: ITU T.81 defines no tables but the examples of Annex K (K.1, K.2), so these are
 * those, in natural order.
 */
public final class IccQuantTables {
    public static final byte[] LUMA_QUANT = StandardTables.LUMA_QUANT;
    public static final byte[] CHROMA_QUANT = StandardTables.CHROMA_QUANT;

    private IccQuantTables() {
    }
}
