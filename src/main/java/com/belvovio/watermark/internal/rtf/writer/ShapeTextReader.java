package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Reads the diagram of a VML group (ECMA-376 part 4, o:diagram: an organization chart or another
 * diagram that Word lays out) into the shape's diagram properties, under their MS-ODRAW property
 * ids (Diagram properties: style, scales, default font size, bounds, base text scale, and the
 * layout, reverse and format flags).
 */
final class ShapeTextReader extends ShapeAttributes {
    private static final AttributeNameIndex diagramNames = new AttributeNameIndex("dgmstyle", "autoformat", "reverse",
            "autolayout", "dgmscalex", "dgmscaley", "dgmfontsize", "constrainbounds", "dgmbasetextscale", "ext");

    private ShapeTextReader() {
    }

    static void readDiagram(ShapeElement shape, XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();
            switch (diagramNames.indexOf(reader.getLocalName())) {
                case 0: // dgmStyle
                    setOptionalIntAttr(shape, 1281, value);
                    break;
                case 1: // fDoFormat
                    setTrueFalseAttr(shape, 1340, value);
                    break;
                case 2: // fReverse
                    setTrueFalseAttr(shape, 1341, value);
                    break;
                case 3: // fDoLayout
                    setTrueFalseAttr(shape, 1342, value);
                    break;
                case 4: // dgmScaleX
                    setOptionalIntAttr(shape, 1287, value);
                    break;
                case 5: // dgmScaleY
                    setOptionalIntAttr(shape, 1288, value);
                    break;
                case 6: // dgmDefaultFontSize
                    setOptionalIntAttr(shape, 1289, value);
                    break;
                case 7: // dgmConstrainBounds: the bounds as the attribute gives them
                    shape.setShapeAttr(1290, value);
                    break;
                case 8: // dgmBaseTextScale
                    setOptionalIntAttr(shape, 1291, value);
                    break;
                case 9: // v:ext, the VML extension handling: nothing to keep
                    break;
                default:
                    reader.warn(16711680, 4, StringHelper.format("Import of element '{0}' is not supported upon VML import.", reader.getLocalName()));
                    break;
            }
        }
    }
}
