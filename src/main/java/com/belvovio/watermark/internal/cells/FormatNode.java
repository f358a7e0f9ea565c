package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.util.StringSwitchMap;

/**
 Formatting node that holds the formatting of a range of text.
 */
public class FormatNode
{
    /**
     First character position covered by this node
     */
    int startIndex;

    /**
     Length of text controlled by this formatting node
     */
    int length;

    /**
     Font properties
     */
    FontDescriptor font;

    /**
     Index of the document font used by this node
     */
    int fontIndex;

    /**
     Parent formatting node
     */
    EffectNode parent;

    /**
     Document
     */
    DocumentModel document;

    /**
     Source object
     */
    Object source;

    private int defaultLevel = 9;
    private int defaultAlignment = 7;

    private static final StringSwitchMap themeFontNames = new StringSwitchMap("major", "minor");

    /**
     Gets the type of this node; 1 marks a paragraph format node
     */
    public int getType()
    {
        // Subclasses that return 1 are cast to ParagraphFormat by the paragraph lookups.
        return 0;
    }

    /**
     Creates the new formatting object
     @param startIndex First controlled position of text
     @param length Length of text controlled by this formatting node
     @param document Document where this formatting node belongs to
     */
    public FormatNode(int startIndex, int length, DocumentModel document)
    {
        this.startIndex = startIndex;
        this.length = length;
        this.document = document;
    }

    /**
     Creates the new formatting object
     @param startIndex First controlled position of text
     @param length Length of text controlled by this formatting node
     @param document Document where this formatting node belongs to
     @param parent Parent formatting node
     */
    FormatNode(int startIndex, int length, DocumentModel document, EffectNode parent)
    {
        this(startIndex, length, document);
        this.startIndex = startIndex;
        this.length = length;
        this.document = document;
        this.parent = parent;
        // The source is the parent's owner, so parent must not be null.
        this.source = parent.owner;
    }

    /**
     Creates the new formatting object
     @param startIndex First controlled position of text
     @param length Length of text controlled by this formatting node
     @param document Document where this formatting node belongs to
     @param source Object behind the formatting
     */
    FormatNode(int startIndex, int length, DocumentModel document, Border2 source)
    {
        this(startIndex, length, document);
        this.startIndex = startIndex;
        this.length = length;
        this.document = document;
        this.source = source;
    }

    /**
     Creates the new formatting object
     @param startIndex First controlled position of text
     @param length Length of text controlled by this formatting node
     @param document Document where this formatting node belongs to
     @param source Object behind the formatting
     */
    FormatNode(int startIndex, int length, DocumentModel document, ImageData source)
    {
        this(startIndex, length, document);
        this.startIndex = startIndex;
        this.length = length;
        this.document = document;
        this.source = source;
    }

    /**
     Finds the paragraph formatting node that controls this formatting node
     @return Paragraph property holder
     */
    ParagraphFormat findOwningParagraph()
    {
        if (getType() == 1)
        {
            return (ParagraphFormat) this;
        }

        // Search backwards from this node for the preceding paragraph node
        if (parent != null)
        {
            boolean found = false;

            // Walks the parent's children from last to first. Nodes after this one are skipped
            // until this node is met, so the first paragraph seen afterwards is the nearest one
            // before it.
            for (var i = parent.getCount() - 1; i >= 0; i--)
            {
                if (parent.get(i) == this)
                {
                    found = true;
                }
                else if (found && parent.get(i).getType() == 1)
                {
                    return (ParagraphFormat) parent.get(i);
                }
            }
        }

        return null;
    }

    /**
     Gets the paragraph alignment that applies to this node
     */
    int getAlignment() throws Exception
    {
        if (parent != null)
        {
            var paragraphFormat = findOwningParagraph();
            // Flag 4096 marks an explicitly set alignment; otherwise the parent's defaults apply.
            if (paragraphFormat.isSet(4096))
            {
                return paragraphFormat.getAlignmentType();
            }
            else
            {
                return parent.getDefaults().getAlignment();
            }
        }
        else
        {
            return defaultAlignment;
        }
    }

    /**
     Gets the first character position controlled by this node
     @return Start position
     */
    public int getStartIndex()
    {
        return startIndex;
    }

    /**
     Length of text controlled by this formatting node
     @return Text length
     */
    public int getLength()
    {
        return length;
    }

    /**
     Font of the formatted text
     @return Font definition
     */
    public FontDescriptor getFont()
    {
        // The font is created once and defaults are applied only then; later calls return the same
        // object.
        if (font == null)
        {
            font = new FontDescriptor(document, source, source != null);
            applyDefaultFont();
        }

        return font;
    }

    int getFontId()
    {
        // Once a font exists, its id takes precedence over fontIndex.
        if (font != null)
        {
            return font.getFontId();
        }

        return fontIndex;
    }

    FontDescriptor peekFont()
    {
        return font;
    }

    void setFont(FontDescriptor font)
    {
        this.font = font;
    }

    /**
     Sets default font for when none is specified
     */
    private void applyDefaultFont()
    {
        // A positive fontIndex copies the document font, and its color is marked modified so it
        // counts as set. Otherwise defaults come from the owning shape, and a node without a
        // Shape2 owner keeps the font as constructed.
        if (fontIndex > 0)
        {
            var sourceFont = document.getFontByIndex(fontIndex);
            this.font.copyFrom(sourceFont, null);
            this.font.getColor().setModified(true);
        }
        else
        {
            if (this.parent != null && this.parent.owner != null && this.parent.owner instanceof Shape)
            {
                var shape = (Shape) this.parent.owner;
                if (shape != null && shape instanceof CommentShape)
                {
                    // Comment shapes use bold Tahoma at 8 points, or 9 points in the modern
                    // format.
                    this.font.setName("Tahoma", true, 0);
                    this.font.setSizeValue(8);
                    this.font.setBold(true);
                    if (document.getNumbersDocument().isModernFormat())
                    {
                        this.font.setSizeValue(9);
                    }
                }
                else if (document.getNumbersDocument().isModernFormat())
                {
                    var paragraphFormat = this.findOwningParagraph();
                    var formatType = new FormatType36();
                    if (paragraphFormat != null && paragraphFormat != this &&
                            paragraphFormat.font != null)
                    {
                        var parentFont = paragraphFormat.font;
                        if (parentFont.isEditable())
                        {
                            // An editable paragraph font replaces this node's font with an
                            // EditableFont, so the copy receives the editable properties as well.
                            if (!this.font.isEditable())
                            {
                                this.font = new EditableFont(document, source);
                            }

                            this.font.copyFrom(parentFont, null);
                        }
                        else
                        {
                            // A non-editable paragraph font passes on only its color, and only
                            // when flag 16 marks it as set.
                            if (parentFont.isSet(16))
                            {
                                this.font.setColor(parentFont.getColor());
                            }
                        }

                        // Records whether the paragraph supplied a color, so the theme reference
                        // color below does not override it.
                        formatType.setFontColor(parentFont.isSet(16));
                    }

                    var fontReference = (shape.style == null) ? null : shape.style.fontReference;
                    if (fontReference != null)
                    {
                        NumbersDocument numbers = shape.getDocument().getNumbersDocument();
                        var change = 0;
                        if (fontReference.themeName != null)
                        {
                            // "major" maps to 1, "minor" to 2; a missing or other theme name
                            // leaves 0.
                            switch (themeFontNames.indexOf(fontReference.themeName))
                            {
                                case 0:
                                    change = 1;
                                    break;

                                case 1:
                                    change = 2;
                                    break;
                            }
                        }

                        var flag = "major".equals(fontReference.themeName);
                        var fontScheme = numbers.getTheme().fontScheme;
                        var region = numbers.getSettings().getRegion();
                        fontScheme.resolveFont(region, flag);
                        // The theme flag is true only when the reference names a theme, and change
                        // carries its major or minor code.
                        this.font.setName("Calibri", fontReference.themeName != null, change);
                        if (!formatType.getFontColor() && fontReference.color != null)
                        {
                            this.font.setColor(fontReference.color);
                        }
                    }
                    else
                    {
                        this.font.setName("Calibri", false, 0);
                    }

                    // The modern format always ends with size 11, after any size copied from the
                    // paragraph font.
                    this.font.setSizeValue(11.0);
                    this.font.markAsDefault();
                }
                else
                {
                    // Older formats keep the current name with no theme reference and use size 10.
                    this.font.setName(this.font.getName(), false, 0);
                    this.font.setSizeValue(10.0);
                }
            }
        }
    }

    /**
     Font of the formatted text
     @return Editable font definition
     */
    public EditableFont getEditableFont()
    {
        if (this.font == null)
        {
            this.font = new EditableFont(document, source);
            // Unlike getFont, only the document font is copied here; shape defaults are not
            // applied.
            if (fontIndex > 0)
            {
                var sourceFont = document.getFontByIndex(fontIndex);
                this.font.copyFrom(sourceFont, null);
            }
        }
        else if (!this.font.isEditable())
        {
            // Upgrading copies the old values into a new object. Anything still holding the old
            // descriptor no longer sees changes made through this node.
            var oldFont = this.font;
            this.font = new EditableFont(document, source);
            this.font.copyFrom(oldFont, null);
        }

        // Both branches leave an editable font, which this cast relies on.
        return (EditableFont) this.font;
    }

    /**
     Gets the empty space that is added after the paragraph
     @return Space after the paragraph
     */
    SpacingValue getSpaceAfter()
    {
        // Null means no paragraph precedes this node or the paragraph leaves space after unset
        // (flag 2).
        var paragraphFormat = findParagraph(false);
        if (paragraphFormat != null && paragraphFormat.isSet(2))
        {
            var spacing = new SpacingValue();
            spacing.value = paragraphFormat.spaceAfter;
            spacing.sizeType = paragraphFormat.getSpaceAfterSizeType();
            return spacing;
        }

        return null;
    }

    /**
     Gets the empty space that is added before the paragraph
     @return Space before the paragraph
     */
    SpacingValue getSpaceBefore()
    {
        ParagraphFormat paragraphFormat = findParagraph(false);
        // Flag 4 marks space before as set; null means unset.
        if (paragraphFormat != null && paragraphFormat.isSet(4))
        {
            var spacing = new SpacingValue();
            spacing.value = paragraphFormat.spaceBefore;
            spacing.sizeType = paragraphFormat.getSpaceBeforeSizeType();
            return spacing;
        }

        return null;
    }

    /**
     Gets the line spacing in the paragraph
     @return Line spacing
     */
    SpacingValue getLineSpacing()
    {
        ParagraphFormat paragraphFormat = findParagraph(false);
        // Flag 1 marks line spacing as set; null means unset.
        if (paragraphFormat != null && paragraphFormat.isSet(1))
        {
            var spacing = new SpacingValue();
            spacing.value = paragraphFormat.lineSpacing;
            spacing.sizeType = paragraphFormat.getLineSpaceSizeType();
            return spacing;
        }

        return null;
    }

    /**
     Gets the left indent of the paragraph.
     @return Left indent.
     */
    int getLeftIndent()
    {
        var paragraphFormat = findParagraph(false);
        if (paragraphFormat != null)
        {
            return paragraphFormat.getParagraphLeftIndent();
        }

        return 0;
    }

    /**
     Gets the right indent of the paragraph.
     @return Right indent.
     */
    int getRightIndent()
    {
        var paragraphFormat = findParagraph(false);
        if (paragraphFormat != null)
        {
            return paragraphFormat.getParagraphRightIndent();
        }

        return 0;
    }

    /**
     Finds the paragraph formatting node that controls this formatting node
     @param includeCurrent Include self in search
     @return Paragraph property holder
     */
    ParagraphFormat findParagraph(boolean includeCurrent)
    {
        // A paragraph node returns itself whatever includeCurrent is.
        if (getType() == 1)
        {
            return (ParagraphFormat) this;
        }

        var index = findParagraphIndex(includeCurrent);
        if (index != -1)
        {
            return (ParagraphFormat) parent.get(index);
        }

        return null;
    }

    int findParagraphIndex(boolean includeCurrent)
    {
        // A paragraph node returns its own index
        if (getType() == 1)
        {
            for (var i = parent.getCount() - 1; i >= 0; i--)
            {
                if (parent.get(i) == this)
                {
                    return i;
                }
            }
        }

        // Search backwards from this node for the preceding paragraph node
        if (parent != null)
        {
            var found = false;
            for (var i = parent.getCount() - 1; i >= 0; i--)
            {
                if (parent.get(i) == this)
                {
                    found = true;
                }
                else if (found && parent.get(i).getType() == 1)
                {
                    // With includeCurrent the preceding paragraph counts only when it sits
                    // directly before this node; for children [P0, R1, R2], R1 gets 0 but R2 gets
                    // -1, while without includeCurrent both get 0.
                    if (includeCurrent)
                    {
                        if (parent.get(i + 1) == this)
                        {
                            return i;
                        }

                        return -1;
                    }

                    return i;
                }
            }
        }

        return -1;
    }

    /**
     Gets tab stops in the paragraph
     @return Tabs defined for the paragraph
     */
    TabStopCollection getTabs()
    {
        // Tab stops come only from a paragraph directly before this node.
        var paragraphFormat = findParagraph(true);
        if (paragraphFormat != null)
        {
            return paragraphFormat.tabStops;
        }

        return null;
    }

    /**
     Copies formatting from another formatting node
     @param other Node to copy from
     */
    void copyFrom(FormatNode other)
    {
        // Shares the same font object rather than copying it, so later changes through either node
        // affect both. Position, parent and source are not copied.
        this.font = other.font;
        this.fontIndex = other.fontIndex;
        this.defaultAlignment = other.defaultAlignment;
        this.defaultLevel = other.defaultLevel;
    }

    /**
     Copies formatting from another formatting node
     @param other Node to copy from
     @param options Copy options
     */
    void copyFormatFrom(FormatNode other, CopyOptions options)
    {
        // Builds a new font of the same kind, bound to this node's document and source. A null
        // font on the other node clears this one, so the next getFont call applies the defaults
        // again. Unlike copyFrom, fontIndex is not copied.
        if (other.font != null)
        {
            if (other.font.isEditable())
            {
                this.font = new EditableFont(document, source);
                // other.font is non-null here, so getFont returns it without applying defaults.
                this.font.copyFrom(other.getFont(), options);
            }
            else
            {
                this.font = new FontDescriptor(document, source, source != null);
                this.font.copyFrom(other.getFont(), options);
            }
        }
        else
        {
            this.font = null;
        }

        this.defaultLevel = other.defaultLevel;
        this.defaultAlignment = other.defaultAlignment;
    }
}
