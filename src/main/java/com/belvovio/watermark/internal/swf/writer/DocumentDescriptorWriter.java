/*
 * Builds an XML description of the document from the writer settings, the outline writer and each
 * page's size and hyperlink targets. It then writes that XML as one tagged record, followed by two
 * records that tie the descriptor id to the name DocumentDescriptor. DocumentContext.write calls
 * writeDescriptor only when defineSprite is set, after the default font is written and before any
 * page is written. Every page must therefore already be in the context's page list, with its link
 * targets set. Records are framed by MimeMessage begin/end pairs, and each end call takes a
 * numeric tag.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.support.S;
import com.belvovio.watermark.internal.c.a.s.internal.support.am;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

/// <summary>   Writes document descriptor information. </summary>
public class DocumentDescriptorWriter extends WriterBase
{
    public DocumentDescriptorWriter(DocumentContext value)
    {
        super(value);
    }

    /// <summary>   Writes document descriptor. </summary>
    public final void writeDescriptor()
    {
        // The id comes from the shared counter in DocumentContext, so it cannot collide with font,
        // image, text-run or hyperlink ids; writeDocumentReference later refers to this same
        // value.
        short descriptorId = getContext().nextId();
        MimeMessage e = new MimeMessage(getContext());
        // Everything written between begin and end(87) forms one record: the id, a zero int, then
        // the raw XML bytes.
        e.begin();
        getOutput().writeShort(descriptorId);
        getOutput().writeInt(0);

        getOutput().writeBytes(buildDescriptorXml());
        e.end(87);
        writeDocumentReference(descriptorId);
    }

    /// <summary>   Builds the descriptor xml. </summary>
    ///
    /// <returns>   The descriptor xml. </returns>

    private byte[] buildDescriptorXml()
    {
        // The in-memory buffer collects the XML and is disposed in the finally block; the return
        // value dc.q.r(bytes) is evaluated before that finally block runs.
        com.belvovio.watermark.internal.c.a.s.internal.fp.i bytes = new com.belvovio.watermark.internal.c.a.s.internal.fp.i();
        try
        {
            com.belvovio.watermark.internal.c.a.s.internal.gg.i utf8 = new com.belvovio.watermark.internal.c.a.s.internal.gg.i(false);
            // The writer is built over the buffer with a UTF-8 encoding object; each element
            // opened below with if__3 is matched by a later for_ call.
            com.belvovio.watermark.internal.c.a.s.internal.dc.f writer = new com.belvovio.watermark.internal.c.a.s.internal.dc.f(bytes, utf8, false);
            writer.do__2("document");
            writer.if__3("locales");
            writer.if__3("locale");
            // Only one locale, en_US, is written; its font attribute is the default font's for_()
            // value combined with the suffix _AW through fe.c.do__31.
            writer.for__2("name", "en_US");
            writer.for__2("font", com.belvovio.watermark.internal.c.a.s.internal.fe.c.do__31(getContext().getDefaultFont().for_(), "_AW"));
            // Each bundle takes its items from one settings dictionary, in that dictionary's own
            // order; a bundle element is written even when none of its entries qualify.
            writeBundle(writer, "topPane", getContext().getSettings().getNamedDestinations());
            writeBundle(writer, "leftPane", getContext().getSettings().getInfoEntries());
            writeBundle(writer, "bottomPane", getContext().getSettings().getMetadataEntries());
            writeBundle(writer, "readModePane", getContext().getSettings().getAnnotationEntries());
            writeBundle(writer, "dialogs", getContext().getSettings().getResourceEntries());
            // These two calls close locale and locales, so config, the outlines and the pages
            // follow as siblings of locales.
            writer.for_();
            writer.for_();
            writeConfig(writer);
            // Outline XML comes from the OutlineWriter created in the DocumentContext constructor
            // and is written through this same writer, between config and the page list.
            getContext().getOutlineWriter().writeOutlines(writer);

            // Pages appear in the order DocumentContext.addAnnotationToPage appended them; width
            // and height are the integers computed in the PageWriter constructor.
            for (int i = 0; i < getContext().getPages().size(); i++)
            {
                PageWriter page = getContext().getPages().get_Item(i);
                writer.if__3("page");
                writer.for__2("width", com.belvovio.watermark.internal.c.a.s.internal.fe.g.if__3(page.getWidth()));
                writer.for__2("height", com.belvovio.watermark.internal.c.a.s.internal.fe.g.if__3(page.getHeight()));
                Iterator b = page.getLinkTargets().getEnumerator();
                try
                {
                    while (b.hasNext())
                    {
                        java.util.Map.Entry link = (java.util.Map.Entry) b.next();
                        com.belvovio.watermark.internal.c.a.s.internal.d2.x target = (com.belvovio.watermark.internal.c.a.s.internal.d2.x) link.getValue();
                        // For external links, name keeps the default from fe.c.do__2 and is never
                        // used. For local links it becomes the target string passed through
                        // fe.c.for__2 with '#', and that string is the key into the context's
                        // localized strings.
                        String name = com.belvovio.watermark.internal.c.a.s.internal.fe.c.do__2;
                        if (target.if__2())
                        {
                            name = com.belvovio.watermark.internal.c.a.s.internal.fe.c.for__2(target.for_(), '#');
                        }

                        // Local links without a known target are skipped.
                        if (target.if__2() && getContext().getLocalizedStrings().get_Item(name) == null)
                            continue;
                        writer.if__3("hyperlink");
                        // The id attribute is the short key under which setLinkTarget stored this
                        // target on the page, formatted by fe.f.if__2.
                        writer.for__2("id", com.belvovio.watermark.internal.c.a.s.internal.fe.f.if__2((Short) link.getKey()));
                        writer.for__2("islocal", am.if__3(target.if__2()));
                        // The element text is the localized value for local links and the raw
                        // target string otherwise; the skip above guarantees the lookup is
                        // non-null here.
                        writer.etO().if__4(target.if__2() ? getContext().getLocalizedStrings().get_Item(name) : target.for_());
                        writer.for_();
                    }
                }
                finally
                {
                    if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(b, Disposable.class))
                        ((Disposable) b).dispose();
                }

                writer.for_();
            }

            writer.if__2();
            return com.belvovio.watermark.internal.c.a.s.internal.dc.q.r(bytes);
        }
        finally
        {
            if (bytes != null)
                bytes.dispose();
        }
    }

    private void writeConfig(com.belvovio.watermark.internal.c.a.s.internal.dc.f writer)
    {
        writer.if__3("config");
        // Each config value is a settings flag formatted by am.if__3 or an integer formatted by
        // fe.g.if__3, and all of these params allow override.
        writeParam(writer, "showFullScreen", am.if__3(getContext().getSettings().isShowBorders()), true);
        writeParam(writer, "showPageStepper", am.if__3(getContext().getSettings().isShowMarks()), true);
        writeParam(writer, "showSearch", am.if__3(getContext().getSettings().isShowHeaders()), true);
        writeParam(writer, "showTopPane", am.if__3(getContext().getSettings().isShowFooters()), true);
        writeParam(writer, "showBottomPane", am.if__3(getContext().getSettings().isHideToolbar()), true);
        writeParam(writer, "showLeftPane", am.if__3(getContext().getSettings().isFitWindow()), true);
        writeParam(writer, "startOpenLeftPane", am.if__3(getContext().getSettings().isCenterWindow()), true);
        writeParam(writer, "allowReadMode", am.if__3(getContext().getSettings().isDisplayTitle()), true);
        writeParam(writer, "enableContextMenu", am.if__3(getContext().getSettings().isPrintScaling()), true);
        writeParam(writer, "controlFlags", com.belvovio.watermark.internal.c.a.s.internal.fe.g.if__3(getContext().getSettings().getOutlineLevel()), true);
        writeParam(writer, "leftPaneTabs", com.belvovio.watermark.internal.c.a.s.internal.fe.g.if__3(getContext().getSettings().getPageLayout()), true);

        // logoImage is written only when font data is set, and it is the one param with
        // allowOverride false; logoLink needs the font name to pass dc.q.if__4, the same test
        // writeBundle applies to item values.
        if (getContext().getSettings().getFontData() != null)
        {
            writeParam(writer, "logoImage", S.do__13(getContext().getSettings().getFontData()), false);
        }

        if (com.belvovio.watermark.internal.c.a.s.internal.dc.q.if__4(getContext().getSettings().getFontName()))
        {
            writeParam(writer, "logoLink", getContext().getSettings().getFontName(), true);
        }

        writer.for_();
    }

    /**
     * Writes one param element whose name attribute is key, whose allowOverride attribute is
     * isTrue formatted by am.if__3, and whose text content is value.
     */
    private static void writeParam(com.belvovio.watermark.internal.c.a.s.internal.dc.f writer, String key, String value, boolean isTrue)
    {
        writer.if__3("param");
        writer.for__2("name", key);
        writer.for__2("allowOverride", am.if__3(isTrue));
        writer.etO().if__4(value);
        writer.for_();
    }

    private static void writeBundle(com.belvovio.watermark.internal.c.a.s.internal.dc.f writer, String name, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, String> dictionary)
    {
        writer.if__3("bundle");
        writer.for__2("name", name);
        Iterator b = dictionary.getEnumerator();
        try
        {
            while (b.hasNext())
            {
                java.util.Map.Entry data = (java.util.Map.Entry) b.next();
                String key = (String) data.getKey();
                String value = (String) data.getValue();
                // Entries whose value fails dc.q.if__4 are skipped, so a bundle may have no item
                // children; otherwise the key becomes the item id and the value becomes its tip.
                if (!com.belvovio.watermark.internal.c.a.s.internal.dc.q.if__4(value))
                    continue;
                writer.if__3("item");
                writer.for__2("id", key);
                writer.for__2("tip", value);
                writer.for_();
            }
        }
        finally
        {
            if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(b, Disposable.class))
                ((Disposable) b).dispose();
        }

        writer.for_();
    }

    private void writeDocumentReference(short descriptorId)
    {
        String name = "DocumentDescriptor";

        // The first record (end 82) holds the int 1, the name DocumentDescriptor and the fixed
        // descriptor template bytes; writePageTemplate emits the same pair of records for each
        // page.
        MimeMessage e = new  MimeMessage(getContext());
        e.begin();

        getOutput().writeInt(1);
        getOutput().writeString("DocumentDescriptor");
        getOutput().writeBytes(AbcTemplates.getDescriptorTemplate());
        e.end(82);

        // The second record (end 76) holds the short 1, the descriptor id from writeDescriptor and
        // the same name.
        e.begin();

        getOutput().writeShort(1);
        getOutput().writeShort(descriptorId);
        getOutput().writeString("DocumentDescriptor");
        e.end(76);
    }
}
