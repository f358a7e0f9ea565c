package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.UriUtil;

/**
 * Reads a hyperlink in the fragment mode of the reader (WordprocessingML 2003 w:hlink: its address
 * in dest, its bookmark, target frame and screen tip) into a HYPERLINK field (type 88) around its
 * content, or, around a single shape, into the shape's hyperlink properties, as the document mode
 * reads w:hyperlink.
 */
final class HyperlinkElementReader
{
    private HyperlinkElementReader()
    {
    }

    static void readHyperlink(WordWriterContext context) throws Exception
    {
        XmlReader reader = context.getReader();
        String address = StringUtil.hasText(reader.getAttribute("dest", null)) ? reader.getAttribute("dest", null) : "";
        String anchor = StringUtil.hasText(reader.getAttribute("bookmark", null)) ? reader.getAttribute("bookmark", null) : "";
        String targetFrame = StringUtil.hasText(reader.getAttribute("target", null)) ? reader.getAttribute("target", null) : "";
        String tooltip = StringUtil.hasText(reader.getAttribute("screenTip", null)) ? reader.getAttribute("screenTip", null) : "";
        RtfNode lastChildBefore = context.getCurrentNode().getLastChild();
        ElementDispatcher.readChildren(context);
        RtfNode lastChildAfter = context.getCurrentNode().getLastChild();
        if (lastChildAfter instanceof ShapeElement)
        {
            ShapeElement shape = (ShapeElement) lastChildAfter;
            shape.setShapeAttr(898, UriUtil.combineAddress(address, anchor));
            if (StringUtil.hasText(targetFrame))
            {
                shape.setShapeAttr(4120, targetFrame);
            }
            if (StringUtil.hasText(tooltip))
            {
                shape.setShapeAttr(909, tooltip);
            }
            return;
        }
        DocumentContext document = context.getDocument();
        FieldStart start = new FieldStart(document, new CharacterProperties(), 88);
        context.insertNodeAfter(context.getCurrentNode(), start, lastChildBefore);
        RtfTextRun code = new RtfTextRun(document, new HyperlinkCodeBuilder(address, anchor, tooltip, targetFrame).toString());
        context.insertNodeAfter(context.getCurrentNode(), code, start);
        context.insertNodeAfter(context.getCurrentNode(), new FieldSeparator(document, new CharacterProperties(), 88), code);
        context.appendToCurrent(new FieldCode(document, new CharacterProperties(), 88, true));
    }
}
