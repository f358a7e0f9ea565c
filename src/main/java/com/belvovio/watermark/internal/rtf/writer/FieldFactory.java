package com.belvovio.watermark.internal.rtf.writer;

public class FieldFactory {
    public static Object buildField(String string, String string1, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue) {
        return null;
    }

    public static Object createAndUpdateField(String string, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue) {
        return null;
    }

    public static Object createBaseElement(int intValue, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue) {
        return null;
    }

    public static Object createIndexedElement(int intValue, boolean booleanValue, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue6) {
        return null;
    }

    public static Object createNamedElement(String string, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue) {
        return null;
    }

    public static Object createPageNumberField(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        return null;
    }

    public static Object createTypedElement(int intValue, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue) {
        return null;
    }

    public static Object getProperties(com.belvovio.watermark.internal.rtf.writer.TextRun textRun, int intValue) {
        return null;
    }

    public static Object getRunAttribute(com.belvovio.watermark.internal.rtf.writer.TextRun textRun, int intValue) {
        return null;
    }

    public static Object isLevel2Marker(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return null;
    }

    public static Object isStructuralNode(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return null;
    }

    public static Object trackParagraphInsertion(com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, com.belvovio.watermark.internal.rtf.writer.AuthorInfo authorInfo) {
        return null;
    }
}
