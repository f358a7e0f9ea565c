/*
 * Builds list tables through the RTF header's destination handlers, without parsing a file, and
 * checks how list override entries bind to list definitions. The helpers open and close each
 * destination group the way a reader would, sharing one static context whose node stack holds the
 * open groups. The test feeds two list definitions, then two overrides that name them in reverse
 * order, and looks each list up by its override number.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The lists of an RTF list override table are the document's lists by their \ls numbers, each
 * numbering by the list table's definition that its \listid names.
 */
class RtfListReadTest
{
    /**
     * Set by each test before any helper runs; open and close push onto and pop off its node
     * stack.
     */
    private static RangeContext context;

    private static DestinationHandler open(DestinationHandler parent, String name, int type) throws Exception
    {
        RangeNodeType group = new RangeNodeType(name, type);
        // The handler comes from the parent's handler first, then the group is pushed, so onStart
        // runs with its own group as the innermost open one.
        DestinationHandler handler = parent.createHandler(group);
        context.getNodeStack().push(group);
        handler.onStart(new RtfControlWord(name, 0, false));
        return handler;
    }

    private static void close(DestinationHandler handler) throws Exception
    {
        // onEnd runs before the pop, while the group is still the stack's top, in the reverse of
        // open's order.
        handler.onEnd();
        context.getNodeStack().pop();
    }

    private static void word(DestinationHandler handler, String name, int value) throws Exception
    {
        handler.onAttribute(new RtfControlWord(name, value, true));
    }

    @Test
    void overridesNumberByTheDefinitionTheyName() throws Exception
    {
        WordDocument document = new WordDocument(false);
        context = new RangeContext(null, null, new java.util.ArrayList<String>(), document);
        context.getNodeStack().push(new RangeNodeType("\\rtf", 0));
        DocumentHeaderHandler header = new DocumentHeaderHandler(context);

        DestinationHandler table = open(header, "\\listtable", 62);
        for (int listId = 5; listId <= 6; listId++)
        {
            DestinationHandler list = open(table, "\\list", 63);
            // The two definitions get list ids 5 and 6, with template ids 50 and 60.
            word(list, "\\listtemplateid", listId * 10);
            word(list, "\\listid", listId);
            close(list);
        }
        close(table);
        DestinationHandler overrides = open(header, "\\listoverridetable", 69);
        for (int ls = 1; ls <= 2; ls++)
        {
            DestinationHandler override = open(overrides, "\\listoverride", 70);
            // ls 1 names list id 6 and ls 2 names list id 5, so the lookups below expect the ids
            // in reverse.
            word(override, "\\listid", 7 - ls);
            word(override, "\\ls", ls);
            close(override);
        }
        close(overrides);

        ListCollection lists = document.getLists();
        assertEquals(2, lists.getCount());
        // The lookup takes the \ls number here, and each list's template reports the \listid its
        // override named.
        assertEquals(6, lists.getListByListId(1).getTemplate().getListId());
        assertEquals(5, lists.getListByListId(2).getTemplate().getListId());
    }
}
