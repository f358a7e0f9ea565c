/*
 * Gathers every CharacterProperties object reachable from a document and hands each one to the
 * abstract processSink. Story and table visits walk the shared styles and lists through walk; each
 * other node visit forwards that node's run properties, and visitShape forwards its mark
 * properties instead. Each visit method returns 0.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.Iterator;

/**
 * Walks through the model and calls {@link #processSink(CharacterProperties)} for each formatting sink.
 */
abstract class DocumentTreeWalker extends RunPropertiesVisitor
{
    @Override
    public int visitStory(WordDocument document)
    {
        walk(document);
        return 0;
    }

    @Override
    public int visitTable(DocumentContext table)
    {
        walk(table);
        return 0;
    }

    /**
     * Walks through the styles and lists.
     */
    private void walk(DocumentContext context)
    {
        // The order is fixed: default run properties first, then each style, then each list
        // template's levels, and last the level overrides.
        DocumentStyles documentStyles = context.getStyles();

        processSink(documentStyles.getDefaultRunProperties());

        for (CharacterStyle style : documentStyles)
        {
            processSink(style.getRunProperties());

            // Only type 3 styles are cast to TableStyle and have their conditional styles
            // visited.
            switch (style.getType())
            {
                // table style
                case 3:
                    TableStyle tableStyle = (TableStyle) style;

                    for (TableStyleCondition tableStyleCondition : (Iterable<TableStyleCondition>) tableStyle.getConditionalStyles())
                    {
                        processSink(tableStyleCondition.getRunProperties());
                    }

                    break;
            }
        }

        ListCollection lists = context.getLists();

        // Templates are reached by index, from 0 up to getOverrideCount.
        for (int i = 0; i < lists.getOverrideCount(); i++)
        {
            ListTemplate listOverride = lists.getOverride(i);

            for (ListLevel3 listLevel : listOverride.getLevels())
            {
                processSink(listLevel.getRunProperties());
            }
        }

        // Level overrides are reached through the collection's own iterator. Their run properties
        // are sent to processSink only when isFormattingOverridden is set.
        for (ListOverride listOverride : lists)
        {
            Iterator iterator = listOverride.getLevelOverrides().iterator();
            while (iterator.hasNext())
            {
                // The raw iterator returns Object, so each element is cast; an element of another
                // type would throw ClassCastException.
                ListLevelOverride listLevelOverride = (ListLevelOverride) iterator.next();
                if (listLevelOverride.isFormattingOverridden)
                {
                    processSink(listLevelOverride.getLevel().getRunProperties());
                }
            }
        }
    }

    @Override
    public int visitShape(ParaHost shape)
    {
        processSink(shape.getMarkRunProperties());
        return 0;
    }

    @Override
    public int visitField(CellFormatter field)
    {
        processSink(field.getRunProperties());
        return 0;
    }

    @Override
    public int visitRun(RtfFootnote run)
    {
        processSink(run.getRunProperties());
        return 0;
    }

    @Override
    public int visitPicture(AutoShape picture)
    {
        processSink(picture.getRunProperties());
        return 0;
    }

    @Override
    public int visitNote(ByteArrayImageStream note)
    {
        processSink(note.getRunProperties());
        return 0;
    }

    @Override
    public int visitBookmark(FormField bookmark)
    {
        processSink(bookmark.getRunProperties());
        return 0;
    }

    @Override
    public int visitHyperlink(RtfTextRun hyperlink)
    {
        processSink(hyperlink.getRunProperties());
        return 0;
    }

    @Override
    public int visitComment(FieldStart comment)
    {
        processSink(comment.getRunProperties());
        return 0;
    }

    @Override
    public int visitSection(FieldSeparator section)
    {
        processSink(section.getRunProperties());
        return 0;
    }

    @Override
    public int visitHeader(FieldCode header)
    {
        processSink(header.getRunProperties());
        return 0;
    }

    @Override
    public int visitControl(CharacterNode control)
    {
        processSink(control.getRunProperties());
        return 0;
    }

    /**
     * Processes a sink.
     */
    protected abstract void processSink(CharacterProperties sink);
}
