package com.belvovio.watermark.internal.pdf.internal.colorspaces;

/**
 * A device colour space (ISO 32000-1, 8.6.4): DeviceGray, DeviceRGB or DeviceCMYK.
 */
public abstract class DeviceColorSpace extends ColorConverterBase {
}
