/*
 * Writes a CID font dictionary as one indirect PDF object, then writes its font descriptor as a
 * second object right after it. The font name, the width array and the subtype all come from the
 * font program. The descriptor object is built in the constructor, so its reference is known while
 * the /FontDescriptor entry is being written.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.ErrorCodes;

class CidFontWriter extends PdfObject {
    private final FontProgram font;
	private final FontDescriptorObject fontDescriptor;
	
	CidFontWriter(DocumentContext context, FontProgram font) {
		super(context);
		this.font = font;
		this.fontDescriptor = new FontDescriptorObject(context, font);
	}
	
	@Override
	public void write(PdfWriter writer) {
		writer.writeObjectNumber(getObjectNumber());
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", getSubtype());
        writer.writeEntry("/BaseFont", ErrorCodes.format("/{0}", new Object[]{font.getFontName()}));
        writer.writeEntry("/CIDToGIDMap", "/Identity");
        writer.writeEntry("/FontDescriptor", fontDescriptor.getReference());
        // The default width of 1000 is written as /DW, and the same value is passed to getWidths
        // when the /W array is built.
        int defaultWidth = 1000;
        writer.writeEntry("/DW", defaultWidth);
        writer.writeEntry("/W", font.getWidths(defaultWidth));
        // The /CIDSystemInfo key is written raw because its value is a nested dictionary rather
        // than a single token.
        writer.writeRaw("/CIDSystemInfo ");
        writer.beginDictionary();
        writer.writeTextEntry("/Ordering", "Identity", true);
        writer.writeTextEntry("/Registry", "Adobe", true);
        writer.writeEntry("/Supplement", 0);
        writer.endDictionary();
        writer.endDictionary();
        writer.endObject();
        // The descriptor is written after endObject, so it becomes its own object, and the
        // /FontDescriptor reference written above points to it.
        fontDescriptor.write(writer);
	}
	
	/**
	 * Font types 0 and 1 map to CIDFontType0 and type 2 maps to CIDFontType2. Any other type
	 * throws, and because this runs while the dictionary is open, the throw ends write partway
	 * through.
	 */
	private String getSubtype() {
        switch (font.getFontType()) {
            case 0:
            case 1:
                return "/CIDFontType0";
            case 2:
                return "/CIDFontType2";
        }
        throw new InvalidOperationException("Unexpected font type.");
    }
}
