/*
 * Provides a fixed set of PDF color space descriptors, each with a name, an abbreviation and a
 * per-pixel component count. The constructor is private, so these five shared instances, reached
 * through the static getters, are the only ones. ofBitmapType picks one of them for a bitmap type
 * code.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.ErrorCodes;

class ColorSpace2 {
	private final String name;
    private final String abbreviation;
    private final int componentCount;
    
    /**
     * Gray has one component, RGB three and CMYK four. Indexed counts one because each pixel is a
     * single palette index, and Pattern counts zero.
     */
    private static final ColorSpace2 deviceGray = new ColorSpace2("DeviceGray", "G", 1);
    private static final ColorSpace2 deviceRgb = new ColorSpace2("DeviceRGB", "RGB", 3);
    private static final ColorSpace2 deviceCmyk = new ColorSpace2("DeviceCMYK", "CMYK", 4);
    private static final ColorSpace2 indexed = new ColorSpace2("Indexed", "I", 1);
    private static final ColorSpace2 pattern = new ColorSpace2("Pattern", ErrorCodes.EMPTY, 0);
    
    private ColorSpace2(String name, String abbreviation, int componentCount) {
        this.name = name;
        this.abbreviation = abbreviation;
        this.componentCount = componentCount;
    }
    
    /**
     * Bitmap type 0 gives DeviceRGB, type 1 gives Indexed and type 2 gives DeviceGray. CMYK and
     * Pattern are never returned here, and any other code throws.
     */
    static ColorSpace2 ofBitmapType(int bitmapType) {
        switch (bitmapType) {
            case 0:
                return getDeviceRgb();
            case 1:
                return getIndexed();
            case 2:
                return getDeviceGray();
        }
        throw new InvalidOperationException("Unknown bitmap color space.");
    }
    
    static ColorSpace2 getDeviceGray() {
        return deviceGray;
    }
    
	static ColorSpace2 getDeviceRgb() {
		return deviceRgb;
	}
	
	static ColorSpace2 getIndexed() {
		return indexed;
	}
	
	static ColorSpace2 getPattern() {
		return pattern;
	}
	
	String getName() {
		return name;
	}

	int getComponentCount() {
		return componentCount;
	}
}
