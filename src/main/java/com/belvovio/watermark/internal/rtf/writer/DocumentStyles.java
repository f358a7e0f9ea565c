package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The style sheet of a document: its styles in order, the default run and paragraph properties
 * that every style starts from (ECMA-376 part 1, 17.7.5 docDefaults; RTF 1.9.1 \defchp, \defpap)
 * and its latent styles.
 */
final class DocumentStyles implements Iterable<CharacterStyle>
{
    private final DocumentContext document;
    private final ArrayList<CharacterStyle> styles = new ArrayList<CharacterStyle>();
    private final CharacterProperties defaultRunProperties = new CharacterProperties();
    private final ParagraphProperties2 defaultParagraphProperties = new ParagraphProperties2();
    private final DefaultStyleProperties latentStyles = new DefaultStyleProperties();

    DocumentStyles(DocumentContext document)
    {
        this.document = document;
    }

    final DocumentContext getDocument()
    {
        return document;
    }

    @Override
    public Iterator<CharacterStyle> iterator()
    {
        return styles.iterator();
    }

    final int getCount()
    {
        return styles.size();
    }

    final int getStyleCount()
    {
        return styles.size();
    }

    /**
     * The style at the position, in the order the styles were added.
     */
    final CharacterStyle getStyle(int index)
    {
        return styles.get(index);
    }

    /**
     * The style of the style index (istd); the style of the built-in identifier (sti) where the
     * sheet holds no style of that index.
     */
    final CharacterStyle getStyle(int styleId, int fallbackIdentifier)
    {
        for (CharacterStyle style : styles)
        {
            if (style.getStyleId() == styleId)
            {
                return style;
            }
        }
        return getStyleByIdentifier(fallbackIdentifier);
    }

    final CharacterStyle getCharStyleAt(int index)
    {
        return styles.get(index);
    }

    final void add(CharacterStyle style)
    {
        styles.add(style);
        style.setDocument(document);
    }

    final void remove(CharacterStyle style)
    {
        styles.remove(style);
    }

    /** Whether the sheet holds a style of the built-in style identifier (MS-DOC sti). */
    final boolean contains(int styleIdentifier)
    {
        return getStyleByIdentifier(styleIdentifier) != null;
    }

    final boolean contains(CharacterStyle style)
    {
        return styles.contains(style);
    }

    /**
     * The style of another document's style sheet in this one: the style of the same name where
     * this sheet holds one, else a copy of it added under the next free style index. The source's
     * style index is recorded against the target's in the context, so each style comes over once.
     */
    final CharacterStyle importStyle(ListImportContext context, CharacterStyle source)
    {
        int mapped = context.getStyleIdMap().get(source.getStyleId());
        if (!com.belvovio.watermark.internal.util.IdMap.isUndefined(mapped))
        {
            CharacterStyle known = getStyle(mapped, -1);
            if (known != null)
            {
                return known;
            }
        }
        CharacterStyle target = getByName(source.getName());
        if (target != null)
        {
            context.getStyleIdMap().set(source.getStyleId(), target.getStyleId());
            return target;
        }
        target = source.deepCopy();
        int nextId = 0;
        for (CharacterStyle style : styles)
        {
            nextId = Math.max(nextId, style.getStyleId() + 1);
        }
        target.setStyleId(nextId);
        // The copy's own index stands for the styles it names in the other sheet until they are
        // brought over: the style it is based on comes along; the next and linked styles are
        // those of the copy itself where they named themselves, else none.
        target.setNextStyleIndex(source.getNextStyleIndex() == source.getStyleId() ? nextId : CharacterStyle.NO_STYLE);
        target.setLinkedStyleIndex(CharacterStyle.NO_STYLE);
        add(target);
        context.getStyleIdMap().set(source.getStyleId(), target.getStyleId());
        CharacterStyle sourceBase = source.getBaseStyle();
        target.setBaseStyleIndex(sourceBase != null ? importStyle(context, sourceBase).getStyleId() : CharacterStyle.NO_STYLE);
        return target;
    }

    /**
     * The style of the name, or null.
     */
    final CharacterStyle getByName(String name)
    {
        for (CharacterStyle style : styles)
        {
            if (style.getName().equals(name))
                return style;
        }
        return null;
    }

    /**
     * The first style of the built-in style identifier (MS-DOC sti), or null.
     */
    final CharacterStyle getStyleByIdentifier(int styleIdentifier)
    {
        for (CharacterStyle style : styles)
        {
            if (style.getStyleIdentifier() == styleIdentifier)
                return style;
        }
        return null;
    }

    /**
     * The run properties every style starts from.
     */
    final CharacterProperties getDefaultRunProperties()
    {
        return defaultRunProperties;
    }

    final CharacterProperties getDefaultCharacterProperties()
    {
        return defaultRunProperties;
    }

    /**
     * The default run properties, which hold the document's default fonts.
     */
    final CharacterProperties getDocDefaultFonts()
    {
        return defaultRunProperties;
    }

    /**
     * The paragraph properties every style starts from.
     */
    final ParagraphProperties2 getDefaultParagraphProperties()
    {
        return defaultParagraphProperties;
    }

    final DefaultStyleProperties getLatentStyles()
    {
        return latentStyles;
    }

    final DefaultStyleProperties getDefaultStyleProperties()
    {
        return latentStyles;
    }

    /**
     * The style at the position (see getStyle(int)).
     */
    final CharacterStyle getStyleAt(int index)
    {
        return styles.get(index);
    }

    /**
     * The style of the name, or null (see getByName).
     */
    final CharacterStyle findStyle(String name)
    {
        return name == null ? null : getByName(name);
    }

    /**
     * Adds a new style under the next free style index, based on the given style (none for null).
     */
    final void addStyle(CharacterStyle style, CharacterStyle baseStyle)
    {
        int nextId = 0;
        for (CharacterStyle each : styles)
        {
            nextId = Math.max(nextId, each.getStyleId() + 1);
        }
        style.setStyleId(nextId);
        style.setBaseStyleIndex(baseStyle != null ? baseStyle.getStyleId() : CharacterStyle.NO_STYLE);
        add(style);
    }

    /**
     * The style's name as a style sheet entry writes it (MS-DOC Xstz of an STD); the model keeps
     * no aliases of a style, so the name stands alone either way.
     */
    final String getStyleName(CharacterStyle style, boolean withAliases)
    {
        return style.getName() == null ? "" : style.getName();
    }

    private boolean charDefaultsGiven;
    private boolean paraDefaultsGiven;

    /** Whether the document gives run defaults of its own (w:rPrDefault). */
    final boolean hasCharDefaults()
    {
        return charDefaultsGiven;
    }

    final void markCharDefaults(boolean value)
    {
        charDefaultsGiven = value;
    }

    /** Whether the document gives paragraph defaults of its own (w:pPrDefault). */
    final boolean hasParaDefaults()
    {
        return paraDefaultsGiven;
    }

    final void markParaDefaults(boolean value)
    {
        paraDefaultsGiven = value;
    }

    /**
     * The style of the style index (istd) of a built-in style of fixed index (MS-DOC 2.9.271: 0
     * Normal, 1 to 9 heading 1 to 9, 10 Default Paragraph Font, 11 Table Normal, 12 No List); where
     * the sheet holds none and add is set, the built-in style is added under it (the headings
     * based on Normal and followed by it). Null for another index the sheet does not hold.
     */
    final CharacterStyle getOrAddBuiltIn(int styleIndex, boolean add)
    {
        CharacterStyle style = getStyle(styleIndex, -1);
        if (style != null || !add)
        {
            return style;
        }
        if (styleIndex == 0)
            style = CharacterStyle.create(1, 0, 0, "Normal");
        else if (styleIndex >= 1 && styleIndex <= 9)
            style = CharacterStyle.create(1, styleIndex, styleIndex, "heading " + styleIndex);
        else if (styleIndex == 10)
            style = CharacterStyle.create(2, 65, 10, "Default Paragraph Font");
        else if (styleIndex == 11)
            style = CharacterStyle.create(3, 105, 11, "Normal Table");
        else if (styleIndex == 12)
            style = CharacterStyle.create(4, 107, 12, "No List");
        else
            return null;
        if (styleIndex >= 1 && styleIndex <= 9)
        {
            style.setBaseStyleIndex(0);
            style.setNextStyleIndex(0);
        }
        add(style);
        return style;
    }

    /** The style of the style index (istd); see getOrAddBuiltIn for add. */
    final CharacterStyle getByIdentifier(int styleIndex, boolean add)
    {
        return getOrAddBuiltIn(styleIndex, add);
    }

    /**
     * The next style index free for a new style: past those the sheet holds and the fixed ones of
     * the built-in styles (0 to 14); 4094 and 4095 are no style indexes (MS-DOC istd), so past
     * 4093 there is none, which throws.
     */
    final int nextStyleIdentifier()
    {
        int next = 15;
        for (CharacterStyle style : styles)
        {
            if (style.getStyleId() < 4094)
                next = Math.max(next, style.getStyleId() + 1);
        }
        if (next > 4093)
        {
            throw new IllegalStateException("The style sheet holds no free style index.");
        }
        return next;
    }

    /** The name, else the name with the first number after it that no style of the sheet has. */
    final String makeUniqueName(String name)
    {
        if (getByName(name) == null)
        {
            return name;
        }
        for (int i = 1; ; i++)
        {
            String candidate = name + i;
            if (getByName(candidate) == null)
            {
                return candidate;
            }
        }
    }
}
