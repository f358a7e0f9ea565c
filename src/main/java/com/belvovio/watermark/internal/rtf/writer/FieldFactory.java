package com.belvovio.watermark.internal.rtf.writer;

public class FieldFactory {
    public static com.belvovio.watermark.internal.rtf.writer.FieldResult buildField(String string, String string1, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.FieldResult createAndUpdateField(String string, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.FieldStart createBaseElement(int intValue, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.FieldCode createIndexedElement(int intValue, boolean booleanValue, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue6) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.RtfTextRun createNamedElement(String string, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.RtfNode[] createPageNumberField(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.FieldSeparator createTypedElement(int intValue, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.RtfNode rtfNode, com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, Object object, boolean booleanValue) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.CharacterProperties getProperties(com.belvovio.watermark.internal.rtf.writer.RtfTextRun rtfTextRun, int intValue) {
        return null;
    }

    public static Object getRunAttribute(com.belvovio.watermark.internal.rtf.writer.RtfTextRun rtfTextRun, int intValue) {
        return null;
    }

    public static boolean isLevel2Marker(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return false;
    }

    public static boolean isStructuralNode(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return false;
    }

    public static Object trackParagraphInsertion(com.belvovio.watermark.internal.rtf.writer.ParaHost paraHost, com.belvovio.watermark.internal.rtf.writer.AuthorInfo authorInfo) {
        return null;
    }
}
