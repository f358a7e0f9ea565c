package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Reads the 3-D extrusion of a VML shape (ECMA-376 part 4, o:extrusion) into the shape's
 * 3-D object and 3-D style properties, under their MS-ODRAW property ids (3D Object and 3D
 * Style): lengths as EMUs, fractions and angles as the attribute values give them.
 */
final class ShapeStyleReader extends ShapeAttributes {
    private static final AttributeNameIndex extrusionNames = new AttributeNameIndex("on", "type", "render",
            "viewpointorigin", "viewpoint", "plane", "skewangle", "skewamt", "foredepth", "backdepth",
            "orientation", "orientationangle", "lockrotationcenter", "autorotationcenter", "rotationcenter",
            "rotationangle", "colormode", "color", "shininess", "specularity", "diffusity", "metal", "edge",
            "facet", "lightface", "brightness", "lightposition", "lightlevel", "lightharsh", "lightposition2",
            "lightlevel2", "lightharsh2", "ext");

    private static final AttributeNameIndex renderModes = new AttributeNameIndex("solid", "wireFrame", "boundingCube");
    private static final AttributeNameIndex planes = new AttributeNameIndex("XY", "YZ", "ZX");

    private ShapeStyleReader() {
    }

    static void readExtrusion(ShapeElement shape, XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();
            switch (extrusionNames.indexOf(reader.getLocalName())) {
                case 0: // on: f3D
                    setTrueFalseAttr(shape, 700, value);
                    break;
                case 1: // type: fc3DParallel
                    setChoiceAttr(shape, 765, "parallel", "perspective", value);
                    break;
                case 2: { // render: c3DRenderMode
                    int mode = renderModes.indexOf(value);
                    if (mode >= 0) {
                        shape.setShapeAttr(713, mode);
                    }
                    break;
                }
                case 3: // viewpointorigin: c3DOriginX, c3DOriginY
                    setPairAttrs(shape, 718, 719, value);
                    break;
                case 4: // viewpoint: c3DXViewpoint, c3DYViewpoint, c3DZViewpoint
                    setLengths(shape, 715, value);
                    break;
                case 5: { // plane: c3DExtrudePlane
                    int plane = planes.indexOf(value);
                    if (plane >= 0) {
                        shape.setShapeAttr(646, plane);
                    }
                    break;
                }
                case 6: // skewangle: c3DSkewAngle
                    setOptionalValueAttr(shape, 720, value);
                    break;
                case 7: // skewamt: c3DSkewAmount
                    setOptionalValueAttr(shape, 721, value);
                    break;
                case 8: // foredepth: c3DExtrudeForward
                    setOptionalBoolAttr(shape, 644, value);
                    break;
                case 9: // backdepth: c3DExtrudeBackward
                    setOptionalBoolAttr(shape, 645, value);
                    break;
                case 10: // orientation: c3DRotationAxisX, Y, Z
                    setValues(shape, 706, value);
                    break;
                case 11: // orientationangle: c3DRotationAngle
                    setOptionalValueAttr(shape, 709, value);
                    break;
                case 12: // lockrotationcenter: fc3DConstrainRotation
                    setTrueFalseAttr(shape, 763, value);
                    break;
                case 13: // autorotationcenter: fc3DRotationCenterAuto
                    setTrueFalseAttr(shape, 764, value);
                    break;
                case 14: // rotationcenter: c3DRotationCenterX, Y, Z
                    setValues(shape, 710, value);
                    break;
                case 15: { // rotationangle: c3DXRotationAngle, c3DYRotationAngle
                    AttributeValue[] angles = splitAttributeValues(value);
                    if (angles[0].hasNumber()) {
                        shape.setShapeAttr(705, angles[0].getNumber());
                    }
                    if (angles.length > 1 && angles[1].hasNumber()) {
                        shape.setShapeAttr(704, angles[1].getNumber());
                    }
                    break;
                }
                case 16: // colormode: fc3DUseExtrusionColor
                    setChoiceAttr(shape, 702, "custom", "auto", value);
                    break;
                case 17: // color: c3DExtrusionColor
                    shape.setShapeAttr(647, ColorParser.parse(value));
                    break;
                case 18: // shininess: c3DShininess
                    setOptionalValueAttr(shape, 642, value);
                    break;
                case 19: // specularity: c3DSpecularAmt
                    setWrappedAttr(shape, 640, value);
                    break;
                case 20: // diffusity: c3DDiffuseAmt
                    setWrappedAttr(shape, 641, value);
                    break;
                case 21: // metal: fc3DMetallic
                    setTrueFalseAttr(shape, 701, value);
                    break;
                case 22: // edge: c3DEdgeThickness
                    setOptionalBoolAttr(shape, 643, value);
                    break;
                case 23: // facet: c3DTolerance
                    setWrappedAttr(shape, 714, value);
                    break;
                case 24: // lightface: fc3DLightFace
                    setTrueFalseAttr(shape, 703, value);
                    break;
                case 25: // brightness: c3DAmbientIntensity
                    setWrappedAttr(shape, 722, value);
                    break;
                case 26: // lightposition: c3DKeyX, Y, Z
                    setValues(shape, 723, value);
                    break;
                case 27: // lightlevel: c3DKeyIntensity
                    setWrappedAttr(shape, 726, value);
                    break;
                case 28: // lightharsh: fc3DKeyHarsh
                    setTrueFalseAttr(shape, 766, value);
                    break;
                case 29: // lightposition2: c3DFillX, Y, Z
                    setValues(shape, 727, value);
                    break;
                case 30: // lightlevel2: c3DFillIntensity
                    setWrappedAttr(shape, 730, value);
                    break;
                case 31: // lightharsh2: fc3DFillHarsh
                    setTrueFalseAttr(shape, 767, value);
                    break;
                case 32: // v:ext, the VML extension handling: nothing to keep
                    break;
                default:
                    reader.warn(16711680, 4, StringHelper.format("Import of element '{0}' is not supported upon VML import.", reader.getLocalName()));
                    break;
            }
        }
    }

    /** Up to three lengths, in EMUs, to three ids in a row. */
    private static void setLengths(ShapeElement shape, int firstAttr, String value) {
        AttributeValue[] values = splitAttributeValues(value);
        for (int i = 0; i < values.length && i < 3; i++) {
            setOptionalBoolValue(shape, firstAttr + i, values[i]);
        }
    }

    /** Up to three numbers to three ids in a row. */
    private static void setValues(ShapeElement shape, int firstAttr, String value) {
        AttributeValue[] values = splitAttributeValues(value);
        for (int i = 0; i < values.length && i < 3; i++) {
            if (values[i].hasNumber()) {
                shape.setShapeAttr(firstAttr + i, values[i].getNumber());
            }
        }
    }
}
