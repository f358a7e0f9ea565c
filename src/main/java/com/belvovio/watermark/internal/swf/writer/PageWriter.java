/*
 * Collects the resources one page needs while its content is registered, then emits them as
 * records through the shared DocumentContext output. Register methods take fresh ids from the
 * context counter and fill per-page dictionaries of text runs, hyperlinks, images, annotations and
 * link targets, plus a list of fonts the page defines itself. DocumentContext.write calls
 * writePage with the page index. writePage writes fonts, bitmaps, text runs, hyperlinks and
 * annotations in that order, then either a page template record pair or an image record.
 * DocumentDescriptorWriter reads the width, height and link targets to build its XML.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.font.tables.u;
import com.belvovio.watermark.internal.c.a.s.internal.support.S;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

/// <summary>   Writes SWF page and all records belonging to the page. </summary>
public class PageWriter extends WriterBase
{
    /**
     * Text runs are keyed by the id registerTextRun handed out, and writePage passes each key to
     * TextRunWriter.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, com.belvovio.watermark.internal.c.a.s.internal.d2.g> textRuns = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, com.belvovio.watermark.internal.c.a.s.internal.d2.g>();
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, com.belvovio.watermark.internal.c.a.s.internal.d2.k> hyperlinks = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, com.belvovio.watermark.internal.c.a.s.internal.d2.k>();
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, Annotation> annotations = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, Annotation>();
    /**
     * Fonts this page must define itself; a font is listed only if the context had no id for it
     * when this page registered a run using it.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<u> fontResources = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<u>();
    /**
     * Converted image bytes keyed by image id, filled only by registerImage.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, byte[]> imageData = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, byte[]>();
    /**
     * Filled only by setLinkTarget; DocumentDescriptorWriter writes one hyperlink element per
     * entry, except local targets with no localized string.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, com.belvovio.watermark.internal.c.a.s.internal.d2.x> linkTargets = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, com.belvovio.watermark.internal.c.a.s.internal.d2.x>();
    private short pageId;
    private int width;
    private int height;

    public PageWriter(DocumentContext context, short pageId, com.belvovio.watermark.internal.c.a.s.internal.fi.s size)
    {
        super(context);
        this.pageId = pageId;
        // Sizes are stored as ints produced by dc.l.const_ from the two size components; these are
        // the numbers printed in the descriptor's page element.
        this.width = com.belvovio.watermark.internal.c.a.s.internal.dc.l.const_(size.if__2());
        this.height = com.belvovio.watermark.internal.c.a.s.internal.dc.l.const_(size.for_());
    }

    /// <summary>   Method to write page. </summary>

    public final void writePage(int pageNumber, boolean defineSprite)
    {
        {
            // Font records come first, ahead of the bitmap, text-run and hyperlink records;
            // FontRecordWriter gets fonts in the order they were added to fontResources.
            FontRecordWriter e = new FontRecordWriter(getContext());
            Iterator b = fontResources.iterator();
            try
            {
                while (b.hasNext())
                {
                    u font = (u) b.next();
                    e.writeFont(font);
                }
            }
            finally
            {
                if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(b, Disposable.class))
                    ((Disposable) b).dispose();
            }
        }

        {
            // Each bitmap is written under the id getImageId assigned, using the bytes
            // registerImage already converted.
            BitmapWriter e = new BitmapWriter(getContext());
            Iterator b = imageData.getEnumerator();
            try
            {
                while (b.hasNext())
                {
                    java.util.Map.Entry data = (java.util.Map.Entry) b.next();
                    e.writeBitmap(com.belvovio.watermark.internal.util.TypeUtils.cast(data.getValue(), byte[].class), (Short) data.getKey());
                }
            }
            finally
            {
                if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(b, Disposable.class))
                    ((Disposable) b).dispose();
            }
        }

        {
            TextRunWriter e = new TextRunWriter(getContext());
            Iterator b = textRuns.getEnumerator();
            try
            {
                while (b.hasNext())
                {
                    java.util.Map.Entry run = (java.util.Map.Entry) b.next();
                    e.writeTextRun((com.belvovio.watermark.internal.c.a.s.internal.d2.g) run.getValue(), (Short) run.getKey());
                }
            }
            finally
            {
                if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(b, Disposable.class))
                    ((Disposable) b).dispose();
            }
        }

        {
            HyperlinkWriter e = new HyperlinkWriter(getContext());
            Iterator b = hyperlinks.getEnumerator();
            try
            {
                while (b.hasNext())
                {
                    java.util.Map.Entry pair = (java.util.Map.Entry) b.next();
                    e.writeHyperlink((com.belvovio.watermark.internal.c.a.s.internal.d2.k) pair.getValue(), (Short) pair.getKey());
                }
            }
            finally
            {
                if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(b, Disposable.class))
                    ((Disposable) b).dispose();
            }
        }

        {
            // Annotations write their own records; the page only places them after its other
            // resources.
            Iterator b = annotations.getEnumerator();
            try
            {
                while (b.hasNext())
                {
                    java.util.Map.Entry pair = (java.util.Map.Entry) b.next();
                    ((Annotation) pair.getValue()).write();
                }
            }
            finally
            {
                if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(b, Disposable.class))
                    ((Disposable) b).dispose();
            }
        }

        // The format pads to nine digits, so page index 3 becomes page000000003; this title names
        // either the template pair or the image record.
        String pageTitle = com.belvovio.watermark.internal.c.a.s.internal.fe.c.do__10("page{0:D9}", pageNumber);
        // With defineSprite the page becomes a named template pair; otherwise an ImageData record
        // carries the page id, null as its second argument, the one-based frame number (index 0
        // gives 1) and the title.
        if (defineSprite)
            writePageTemplate(pageTitle, this.pageId);
        else
        {
            ImageData data = new ImageData(pageId, null, (short)(pageNumber + 1), pageTitle);
            ImageWriter2 e = new ImageWriter2(getContext());
            e.writeImage(data);
        }

        // Each page ends with writeOffset(1, 0), the same call DocumentContext.write makes after
        // the descriptor.
        getOutput().writeOffset(1, 0);
    }

    public final short registerTextRun(com.belvovio.watermark.internal.c.a.s.internal.d2.g textRun)
    {
        // hasFont must run before getFontState, because getFontState calls getFontId, which
        // assigns an id and makes hasFont true. A font that already has an id, such as the default
        // font set up by initDefaultFont, is not added here.
        u font = textRun.eqj().euh();
        if (!getContext().hasFont(font))
        {
            fontResources.addItem(font);
        }

        // The run's text is added to the font's shared character state, which getFontState seeds
        // with a space on first creation.
        getContext().getFontState(font).addCharacters(textRun.else_());
        // For a font new to the document, getFontState has just used one id; with the counter at
        // 305, the font gets 306 and this run gets 307.
        short id = getContext().nextId();
        textRuns.addItem(id, textRun);
        return id;
    }

    public final short registerHyperlink(com.belvovio.watermark.internal.c.a.s.internal.d2.k hyperlink)
    {
        // The hyperlink id is taken before any image ids its paints receive through
        // registerAction.
        short id = getContext().nextId();
        hyperlinks.addItem(id, hyperlink);
        // Both paints are optional, and each non-null one is passed to registerAction.
        if (hyperlink.eiQ() != null)
            registerAction(hyperlink.eiQ());

        if (hyperlink.eqv() != null && hyperlink.eqv().eui() != null)
            registerAction(hyperlink.eqv().eui());

        return id;
    }

    private void registerAction(com.belvovio.watermark.internal.c.a.s.internal.dh.j paint)
    {
        // Paint kind 1 is turned into image bytes by ds.b.a, kind 2 already carries bytes in
        // for_(), and any other kind registers nothing.
        switch (paint.if__2())
        {
            case 1:
                registerImage(com.belvovio.watermark.internal.c.a.s.internal.ds.b.a((com.belvovio.watermark.internal.c.a.s.internal.dh.b)paint));
                break;
            case 2:
                registerImage(((com.belvovio.watermark.internal.c.a.s.internal.dh.f)paint).for_());
                break;
        }
    }

    public final void registerImage(byte[] bytes)
    {
        // Only when the context reports the bytes as unknown does the page get an id, convert the
        // bytes with ContentType.convert under the import limit setting, and store the result.
        if (!getContext().hasImage(bytes))
        {
            short id = getContext().getImageId(bytes);
            byte[] resized = ContentType.convert(bytes, getContext().getSettings().getImportLimit());
            imageData.set_Item(id, resized);
        }
    }

    public final void addAnnotation(Annotation annotation)
    {
        // Keyed by the annotation's own id rather than a counter id;
        // DocumentContext.addAnnotationToPage calls this and then appends the page to the
        // context's page list.
        annotations.addItem(annotation.getId(), annotation);
    }

    public final void setLinkTarget(short key, com.belvovio.watermark.internal.c.a.s.internal.d2.x target)
    {
        // Keys become the id attribute of hyperlink elements in the descriptor XML.
        linkTargets.set_Item(key, target);
    }

    private void writePageTemplate(String name, short id)
    {
        MimeMessage e = new MimeMessage(getContext());
        e.begin();

        getOutput().writeInt(1);
        getOutput().writeString(name);

        // The template bytes and both encoded names are turned into strings by S.do__13 so the
        // replacement works on strings; S.catch__3 turns the result back into bytes.
        String d = S.do__13(AbcTemplates.getPageTemplate());

        String stag = S.do__13(com.belvovio.watermark.internal.c.a.s.internal.gg.f.eGk().for_("TemplatePages"));
        String buerdo2 = S.do__13(com.belvovio.watermark.internal.c.a.s.internal.gg.f.eGk().for_(name));

        // Replace the template's encoded class name with the encoded page name.
        String result = com.belvovio.watermark.internal.c.a.s.internal.fe.c.do__9(d, com.belvovio.watermark.internal.c.a.s.internal.fe.c.if__17(stag, 0, stag.length() - 2), com.belvovio.watermark.internal.c.a.s.internal.fe.c.if__17(buerdo2, 0, buerdo2.length() - 2));
        byte[] sdtrt = S.catch__3(result);
        getOutput().writeBytes(sdtrt);
        e.end(82);

        // The second record (end 76) holds the short 1, the page id and the same name, matching
        // the pair writeDocumentReference writes for the descriptor.
        e.begin();

        getOutput().writeShort(1);
        getOutput().writeShort(id);
        getOutput().writeString(name);
        e.end(76);
    }

    public final int getWidth()
    {
        return width;
    }

    public final int getHeight()
    {
        return height;
    }

    public final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, com.belvovio.watermark.internal.c.a.s.internal.d2.x> getLinkTargets()
    {
        return linkTargets;
    }
}
