package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A list level of an RTF list table keeps its number text (\leveltext) where its \levelnumbers
 * point at the text's level placeholders; the semicolon that ends each group is no part of them.
 */
class RtfListLevelReadTest
{
    private static RangeContext context;

    private static DestinationHandler open(DestinationHandler parent, String name, int type) throws Exception
    {
        RangeNodeType group = new RangeNodeType(name, type);
        DestinationHandler handler = parent.createHandler(group);
        context.getNodeStack().push(group);
        handler.onStart(new RtfControlWord(name, 0, false));
        return handler;
    }

    private static void close(DestinationHandler handler) throws Exception
    {
        handler.onEnd();
        context.getNodeStack().pop();
    }

    @Test
    void levelKeepsItsNumberText() throws Exception
    {
        WordDocument document = new WordDocument(false);
        context = new RangeContext(null, null, new java.util.ArrayList<String>(), document);
        context.getNodeStack().push(new RangeNodeType("\\rtf", 0));
        DestinationHandler table = open(new DocumentHeaderHandler(context), "\\listtable", 62);
        DestinationHandler list = open(table, "\\list", 63);
        DestinationHandler level = open(list, "\\listlevel", 66);
        DestinationHandler text = open(level, "\\leveltext", 67);
        text.onText(new RtfControlWord("\u0002\u0000.;"));
        close(text);
        DestinationHandler numbers = open(level, "\\levelnumbers", 68);
        numbers.onText(new RtfControlWord("\u0001;"));
        close(numbers);
        close(level);
        close(list);
        close(table);

        assertEquals("\u0000.", document.getLists().getOverride(0).getLevels().getLevel(0).getNumberFormat());
    }
}
