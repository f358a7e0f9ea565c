package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a WordprocessingML package keeps of an embedded object beside its data: its name in the
 * object pool (o:OLEObject ObjectID, "_1234567890"; null where it has none) and the content type of
 * the part its data is stored in, by its program id (an Office Open XML document of a known program
 * as that document's type, any other as an OLE object, ECMA-376 Part 1, 15.2.10).
 */
final class OleObjectInfo
{
    private String objectId;

    String getObjectId()
    {
        return objectId;
    }

    void setObjectId(String value)
    {
        objectId = value;
    }

    /** The content type of the embedded part of an object of the program id. */
    String getContentTypeForProgId(String progId)
    {
        if (progId != null)
        {
            String[][] types = {
                {"Word.Document.12", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {"Word.DocumentMacroEnabled.12", "application/vnd.ms-word.document.macroEnabled.12"},
                {"Excel.Sheet.12", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {"Excel.SheetMacroEnabled.12", "application/vnd.ms-excel.sheet.macroEnabled.12"},
                {"Excel.SheetBinaryMacroEnabled.12", "application/vnd.ms-excel.sheet.binary.macroEnabled.12"},
                {"PowerPoint.Show.12", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {"PowerPoint.ShowMacroEnabled.12", "application/vnd.ms-powerpoint.presentation.macroEnabled.12"},
                {"PowerPoint.Slide.12", "application/vnd.openxmlformats-officedocument.presentationml.slide"},
                {"Visio.Drawing.15", "application/vnd.ms-visio.drawing"},
            };
            for (String[] type : types)
            {
                if (type[0].equalsIgnoreCase(progId))
                {
                    return type[1];
                }
            }
        }
        return "application/vnd.openxmlformats-officedocument.oleObject";
    }
}
