/*
 * Registers the JPEG marker codes as named Byte constants through EnumUtil, so
 * JpegBitReader.readMarker can check a code read from the stream with EnumUtil.isDefined.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg;

import com.belvovio.watermark.internal.system.EnumUtil;

public final class JpegMarker extends EnumUtil {
    private JpegMarker() {
    }

    static {
        // Each value is the marker's code byte as a signed Java byte, that is the code minus 256.
        // Soi's -40 is 0xD8 and Eoi's -39 is 0xD9.
        register(new EnumDefinition(JpegMarker.class, Byte.class) {
            {
                this.addConstant("Eoi", -39L);
                this.addConstant("RST0", -48L);
                this.addConstant("RST1", -47L);
                this.addConstant("RST2", -46L);
                this.addConstant("RST3", -45L);
                this.addConstant("RST4", -44L);
                this.addConstant("RST5", -43L);
                this.addConstant("RST6", -42L);
                this.addConstant("RST7", -41L);
                this.addConstant("Soi", -40L);
                this.addConstant("SOS", -38L);
                // The SOF codes skip -60, -56 and -52, which belong to DHT, JPG and DAC.
                this.addConstant("SOF0", -64L);
                this.addConstant("SOF1", -63L);
                this.addConstant("SOF2", -62L);
                this.addConstant("SOF3", -61L);
                this.addConstant("SOF5", -59L);
                this.addConstant("SOF6", -58L);
                this.addConstant("SOF7", -57L);
                this.addConstant("JPG", -56L);
                this.addConstant("SOF9", -55L);
                this.addConstant("SOF10", -54L);
                this.addConstant("SOF11", -53L);
                this.addConstant("SOF13", -51L);
                this.addConstant("SOF14", -50L);
                this.addConstant("SOF15", -49L);
                this.addConstant("DNL", -36L);
                this.addConstant("DRI", -35L);
                this.addConstant("DAC", -52L);
                this.addConstant("Com", -2L);
                this.addConstant("DHT", -60L);
                this.addConstant("DQT", -37L);
                // App0 to App15 run from -32 up to -17, with Unknown and NotAMarker listed among
                // them.
                this.addConstant("App0", -32L);
                this.addConstant("Unknown", -1L);
                this.addConstant("App1", -31L);
                // NotAMarker and Tem share the value 1. A 0x01 code after 0xFF and a failed read
                // both come back from readMarker as 1.
                this.addConstant("NotAMarker", 1L);
                this.addConstant("App2", -30L);
                this.addConstant("App3", -29L);
                this.addConstant("App4", -28L);
                this.addConstant("App5", -27L);
                this.addConstant("App6", -26L);
                this.addConstant("App7", -25L);
                this.addConstant("App8", -24L);
                this.addConstant("App9", -23L);
                this.addConstant("App10", -22L);
                this.addConstant("App11", -21L);
                this.addConstant("App12", -20L);
                this.addConstant("App13", -19L);
                this.addConstant("App14", -18L);
                this.addConstant("App15", -17L);
                // The values -15 to -4, between Jpg0 and Jpg13, are not registered, and neither
                // are -34 and -33, so readMarker returns 1 for those codes.
                this.addConstant("Jpg0", -16L);
                this.addConstant("Jpg13", -3L);
                this.addConstant("Tem", 1L);
            }
        });
    }
}
