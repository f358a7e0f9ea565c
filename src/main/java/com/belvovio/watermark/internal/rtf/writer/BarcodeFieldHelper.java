/*
 * Rewrites a field's code into DISPLAYBARCODE form, renders barcode fields as images, and
 * classifies barcode switch names. rebuildBarcodeCode puts the field's current result in place of
 * the first argument, keeps the remaining arguments and every switch, then sets the new type and
 * code and rebuilds the field. generateBarcodeImage gets the generator from the document's field
 * options and inserts a new shape before the field end. It then fills postal or general parameters
 * depending on the field's class and stores the returned bitmap in the shape. getSwitchType reads
 * positions from the shared static name index.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ColorUtils;

import java.awt.image.BufferedImage;
import java.util.Collection;

final class BarcodeFieldHelper {
    /**
     * getSwitchType depends on the position of each name in this list, so reordering or inserting
     * names changes the classification.
     */
    private final static AttributeNameIndex SWITCHES = new AttributeNameIndex("\\t", "\\d", "\\x", "\\h", "\\r", "\\s", "\\f", "\\b", "\\p", "\\c", "\\q");

    // Rewrites the field code as a DISPLAYBARCODE field that keeps the result, arguments and switches.
    static void rebuildBarcodeCode(FieldResult node) throws Exception {

        String fieldType = "DISPLAYBARCODE";
        FormatType22 nodeFormat = node.getParsedCode();

        // A result that already starts and ends with a double quote is copied unchanged; any other
        // result is wrapped, so 12345 becomes "12345".
        boolean quoted = node.getResult().startsWith("\"") && node.getResult().endsWith("\"");

        StringBuilder builder = new StringBuilder();
        ColorUtils.append(builder, fieldType);
        ColorUtils.append(builder, " ");
        if (!quoted)
            ColorUtils.append(builder, "\"");
        ColorUtils.append(builder, node.getResult());
        if (!quoted)
            ColorUtils.append(builder, "\"");

        // Starts at index 1 because the result written above takes the place of argument 0; with
        // arguments a, b, c only " b c" is appended.
        for (int i = 1; i < nodeFormat.getArguments().size(); i++) {
            ColorUtils.append(builder, " ");
            ColorUtils.append(builder, nodeFormat.getArgument(i).getText());
        }

        // Each switch is written as a space, its name, a space and its argument text, for example
        // " \h 1440".
        for (FieldSwitch parameter : (Collection<FieldSwitch>) nodeFormat.getSwitches()) {
            ColorUtils.append(builder, " ");
            ColorUtils.append(builder, parameter.getName());
            ColorUtils.append(builder, " ");
            ColorUtils.append(builder, parameter.getArgument().getText());
        }

        String updated = builder.toString();
        node.setFieldType(6301);
        node.setFieldCodeText(updated);
        // Runs after both the type and the code text are set, so the rebuild sees the new code.
        node.rebuild();

        node.remove(1);
    }

    static FieldUpdateResult generateBarcodeImage(FieldResult fieldData) throws Exception {
        // The begin node's document is cast to DocumentContext, so a document of another type
        // throws ClassCastException here.
        BarcodeGenerator generator = ((DocumentContext) fieldData.getBegin().getDocument()).getFieldOptions().getBarcodeGenerator();
        // Returning here leaves the field's nodes untouched, because nothing has been removed or
        // inserted yet.
        if (generator == null)
            return new FormatOptions(fieldData, "Error! Bar code generator is not set.");

        fieldData.remove(1);

        // The shape is placed before the bitmap exists; its image is assigned only at the end,
        // once a non-null bitmap is returned.
        AutoShape image = new AutoShape(fieldData.getBegin().getDocument(), 75);
        fieldData.getEnd().getParentNode().insertBefore(image, fieldData.getEnd());

        BufferedImage bitmap;

        BarcodeParams params = new BarcodeParams();
        // Base fields use postal parameters and createPostalBarcodeImage; any other field must be
        // a BarcodeNode or the cast throws ClassCastException.
        if (fieldData instanceof Base) {
            Base field = (Base) fieldData;
            params.setPostalAddress(field.getPostalAddress());
            params.isBookmark(field.isBookmark());
            params.setFacingIdentificationMark(field.getFacingIdentificationMark());
            params.isUSPostalAddress(field.isUSPostalAddress());
            bitmap = generator.createPostalBarcodeImage(params);
        } else {
            BarcodeNode node = (BarcodeNode) fieldData;
            params.setBarcodeType(node.getBarcodeType());
            params.setBarcodeValue(node.getBarcodeValue());
            params.setSymbolHeight(node.getSymbolHeight());
            params.setForegroundColor(node.getForegroundColor());
            params.setBackgroundColor(node.getBackgroundColor());
            params.setSymbolRotation(node.getSymbolRotation());
            params.setScalingFactor(node.getScalingFactor());
            params.setPosCodeStyle(node.getPosCodeStyle());
            params.setCaseCodeStyle(node.getCaseCodeStyle());
            params.setErrorCorrectionLevel(node.getErrorCorrectionLevel());
            params.setDisplayText(node.getDisplayText());
            params.setAddStartStopChar(node.getAddStartStopChar());
            params.setFixCheckDigit(node.getFixCheckDigit());
            bitmap = generator.createBarcodeImage(params);
        }

        // Either generator call can return null, and both cases produce the same error result.
        if (bitmap == null)
            return new FormatOptions(fieldData, "Error! Image was not generated.");

        image.getImageFormat().setImage(bitmap);
        return new FieldUpdateResult(fieldData);
    }

    /**
     * Returns 1 for \t, \d and \x, and 2 for the other eight listed names. Any index outside 0–10
     * falls to the default and returns 0, so "\h" at index 3 gives 2.
     */
    static int getSwitchType(String name) {
        switch (SWITCHES.indexOf(name)) {
            case 0: // \t
            case 1: // \d
            case 2: // \x
                return 1;
            case 3: // \h
            case 4: // \r
            case 5: // \s
            case 6: // \f
            case 7: // \b
            case 8: // \p
            case 9: // \c
            case 10: // \q
                return 2;
            default:
                return 0;
        }
    }
}
