/*
 * A Paragraph subclass for list entries that carries a level, a style, a label, a start number and
 * a parent list page. It lays itself out either as a labelled paragraph or as an entry followed by
 * leader characters and a page number. createLayout is the entry point: when auto-sequencing it
 * first fills an empty label from the bullet info, then uses createPart if the page has no layout
 * and layoutItem otherwise. layoutItem fits the text, lets fitLeaderText rewrite the last segment
 * with leaders and a page number stretched to fill the width, and retries after moving the last
 * word when fewer than three leaders fit. addLeaderDots then places a borderless link back to
 * pageRef.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.B;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.aP;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ae;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah;
import com.belvovio.watermark.internal.pdf.internal.encoding.ByteStringCodec;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;

public final class ListParagraph extends Paragraph
{
    private static final NameTable PROPERTIES = new NameTable( "Style", "Level", "IsInList", "IsAutoSequence", "Left", "StartNumber" );
    private Page parentList;

    public Page getParentList()
    {
        return this.parentList;
    }

    public void setParentList(Page parentList)
    {
        this.parentList = parentList;
    }

    /**
     * Created on the first call and reused afterwards; createLayout uses it when the page has no
     * layout.
     */
    static BulletInfo getSharedStyles()
    {
        if ( sharedStyles == null )
        {
            sharedStyles = new BulletInfo();
        }
        return sharedStyles;
    }

    private boolean inList;

    /**
     * Returns the stored left position. addLeaderDots uses it as the destination x, and both clone
     * methods copy it.
     */
    double invalidateBounds()
    {
        return left;
    }

    void setLeft( double left )
    {
        this.left = left;
    }

    /**
     * createPart stores top and left before it clones the paragraph into the parent list.
     */
    private double top;
    private double left;

    public double getTop()
    {
        return top;
    }

    public void setTop( double value )
    {
        top = value;
    }

    /**
     * Defaults to 1 in the constructor, and nothing in this class changes it.
     */
    private int startNumber;

    public int getStartNumber()
    {
        return this.startNumber;
    }

    private boolean autoSequence;

    public boolean isAutoSequence()
    {
        return this.autoSequence;
    }

    public void setAutoSequence( boolean value )
    {
        this.autoSequence = value;
    }

    public boolean isInList()
    {
        return this.inList;
    }

    public void setInList( boolean value )
    {
        this.inList = value;
    }

    private Page pageRef;

    public Page getPageRef()
    {
        return this.pageRef;
    }

    public void setPageRef( Page pageRef )
    {
        this.pageRef = pageRef;
    }

    private int level;

    public int getLevel()
    {
        return this.level;
    }

    public void setLevel( int value )
    {
        this.level = value;
    }

    private int style;

    public int getStyle()
    {
        return this.style;
    }

    public void setStyle( int value )
    {
        this.style = value;
    }

    /**
     * Starts with an empty text. createLayout replaces it only when the text is empty and
     * auto-sequencing is on.
     */
    private PageItemRef label;

    public ListParagraph()
    {
        this.inList = true;
        this.label = new PageItemRef();
        this.startNumber = 1;
    }

    private PageItemRef textCache;

    public PageItemRef getTextCache()
    {
        return this.textCache;
    }

    /**
     * The link rectangle spans from x to endX minus the pen's right margin and from y down by
     * lineHeight, shifted down by the attributes' top (0 without attributes). The annotation is
     * added only when pageRef is set, and it then targets an XYZ destination at left and the
     * rotated media box height.
     */
    private void addLeaderDots( Page page, Margins pen, double endX, double lineHeight, double x, double y )
    {
        final double n = ( this.getAttributes() == null ) ? 0.0 : this.getAttributes().getTop();
        final LinkAnnotation linkAnnotation = new LinkAnnotation( page, new Rectangle2( x, y - n, endX - pen.getRight(), y - lineHeight - n ) );
        linkAnnotation.setBorder( new AnnotationBorder( linkAnnotation ) );
        linkAnnotation.getBorder().setWidth( 0 );
        if ( this.getPageRef() != null )
        {
            final Rectangle2 rotatedMediaBox = this.getPageRef().getRotatedMediaBox( true );
            linkAnnotation.setAction( new GoToAction( XyzDestination.create( this.getPageRef(), this.invalidateBounds(), rotatedMediaBox.getHeight(), 0.0, true ) ) );
            page.getAnnotations().add( linkAnnotation );
        }
    }

    /**
     * Picks the leader string from the layout's line dash value; when level formats exist, the
     * format for this level (level - 1) overrides it. Codes 0 and 1 give an underscore, 3 gives
     * the string ae.m20 builds from a space, and 2 or any other code gives a dot.
     */
    String recalculateBounds()
    {
        int n = this.getParentList().getLayout().getLineDash();
        if ( this.getParentList().getLayout().getLevelFormats() != null )
        {
            n = this.getParentList().getLayout().getLevelFormats()[this.getLevel() - 1].getLineDash();
        }
        switch ( n )
        {
            case 0:
                return "_";
            case 1:
                return "_";
            case 2:
                return ".";
            case 3:
                return ae.m20( ' ' );
            default:
                return ".";
        }
    }

    /**
     * refCount[0] returns the leader count to the caller. When it is at least 3, the segment text
     * becomes label, text, leaders and page number, and the text is horizontally scaled so the
     * line ends at endX.
     */
    private void fitLeaderText( ParagraphLayout line, Padding segment, double endX, Page page, float subsequentLinesIndent, int[] refCount )
    {
        final PageItemRef lineSegment = line.getSegment();
        // When the font is one ByteStringCodec supports but FontResolver cannot resolve the
        // segment text with it, the standard font with the matching name is used instead.
        if ( segment.getFont() != null && ByteStringCodec.isSupported( segment.getFont().getFontName() ) )
        {
            final PdfFont[] array = {null};
            boolean b = !FontResolver.tryResolveFont(lineSegment.getText(), segment.getFont(), array);
            final PdfFont pdfFont = array[0];
            if (b)
            {
                segment.setFont(FontFactory.findFont(FontResolver.getStandardFontName(segment.getFont().getFontName())));
            }
        }
        double measureString = segment.measureString( lineSegment.getText() );
        double measureString2 = segment.measureString( this.label.getText() );
        double measureString3 = segment.measureString( this.recalculateBounds() );
        // For example, with pageRef on page 5, the layout's start page 1 and a TOC page count of
        // 2, n is 5 + 1 = 6; when TOC pages are not counted, 2 is subtracted to give 4.
        int n = this.getPageRef().getNumber() +((page.getLayout().getStartPageNumber()>= this.getPageRef().getNumber())?0:this.getParentList().getLayout().getTocPageCount() - 1);
        if (!this.getParentList().getLayout().isCountTocPages())
        {
            n -= this.getParentList().getLayout().getTocPageCount();
        }
        // width left for the leader between the entry text and the page number
        double n3 = endX - segment.measureString(aP.m2(n))- measureString - measureString2 -this.getAttributes().getRight() - this.getAttributes().getLeft() - subsequentLinesIndent;
        // The leader count comes from n3 divided by the width of one leader, passed through ah.m7,
        // minus one.
        refCount[0] = ah.m7(Double.valueOf(n3/ measureString3)) - 1;
        if (refCount[0] < 3)
        {
            // With fewer than 3 leaders the text is left unchanged and only the segment's format
            // is applied to this paragraph.
            getFormat().applyChangesFrom(segment);
        }
        else
        {
            TextBuilder sb = new TextBuilder();
            for (int n5 = 0; n5 < refCount[0]; ++n5)
            {
                sb.append( recalculateBounds() );
            }
            String text = B.m1(new Object[]{ this.label.getText(), lineSegment.getText(), sb, (aP.m2(n))});
            final double n6 = n3 - (refCount[0] * measureString3);
            double measureString4 = segment.measureString(text);
            // stretch the text so that the remaining gap is filled
            segment.setHorizontalScaling((float) ((measureString4+n6)/measureString4) * 100.0F);
            line.getSegment().setText(text);
            line.getSegment().getTextState().applyChangesFrom(segment);
        }
    }

    /**
     * Copies the list fields through copyInto. The label and start number are not copied, so the
     * clone has an empty label and a start number of 1.
     */
    @Override
    public Object deepClone()
    {
        final ListParagraph listParagraph = new ListParagraph();
        this.copyInto(listParagraph);
        listParagraph.setInList(this.isInList());
        listParagraph.setAutoSequence(this.isAutoSequence());
        listParagraph.setLevel(this.getLevel());
        listParagraph.setStyle(this.getStyle());
        listParagraph.setParentList(this.getParentList());
        listParagraph.setPageRef(this.getPageRef());
        listParagraph.setLeft(this.invalidateBounds());
        listParagraph.setTop(this.getTop());
        return listParagraph;
    }

    /**
     * Identical to deepClone except that it copies through copyDeepInto.
     */
    @Override
    public Object cloneParagraph()
    {
        final ListParagraph listParagraph = new ListParagraph();
        this.copyDeepInto(listParagraph);
        listParagraph.setInList(this.isInList());
        listParagraph.setAutoSequence(this.isAutoSequence());
        listParagraph.setLevel(this.getLevel());
        listParagraph.setStyle(this.getStyle());
        listParagraph.setParentList(this.getParentList());
        listParagraph.setPageRef(this.getPageRef());
        listParagraph.setLeft(this.invalidateBounds());
        listParagraph.setTop(this.getTop());
        return listParagraph;
    }

    private static BulletInfo sharedStyles;

    /**
     * When the entry belongs to a parent list, its position is recorded and a copy with default
     * formatting on the paragraph and on every line is added to the parent's elements. Lines are
     * indexed from 1, which is why the loop runs from size down to 1.
     */
    private ParagraphLayout createPart(final double n, final double top, final Page pageRef, final Rectangle2 rectangle2)
    {
        if (this.getParentList() != null && this.isInList())
        {
            this.setPageRef(pageRef);
            this.setTop(top);
            this.setLeft(n);
            final ListParagraph listParagraph = TypeConverter.castTo(this.deepClone(), ListParagraph.class);
            listParagraph.setFormat(new Paragraph().getFormat());
            for (int i = listParagraph.getLines().size(); i >= 1; --i)
            {
                listParagraph.getLines().getItem(i).setTextState(new Paragraph().getFormat());
            }
            this.getParentList().getElements().add(listParagraph);
        }
        // Leaves a gap after the label that pads it to 20 units. For example, a label 12 wide
        // gives 8, while a label 25 wide gives a negative value that is clamped to 0 below.
        final double n2 = 20.0 - this.getFormat().measureString(this.label.getText());
        Paragraph paragraph = TypeConverter.castTo(this.deepClone(), Paragraph.class);
        // A non-empty label becomes the first line, using the font of the first text line. The
        // spacing map keyed by the label's length inserts the gap after it.
        if (!"".equals(this.label.getText()))
        {
            paragraph = new Paragraph();
            paragraph.setAttributes(this.getAttributes());
            paragraph.setFormat(this.getFormat());
            this.label.getTextState().setFont(this.getLines().getItem(1).getTextState().getFont());
            paragraph.getLines().add(this.label);
            for (final PageItemRef pageItemRef : this.getLines())
            {
                paragraph.getLines().add(pageItemRef);
            }
            paragraph.getFormat().setSpacingEnabled(true);
            paragraph.getFormat().setSpacingMap(new GenericDictionary<Integer, Double>());
            paragraph.getFormat().getSpacingMap().addItem(Integer.valueOf(this.label.getText().length()), (Double.valueOf(n2 > 0.0 ? n2 : 0.0)));
        }
        return ParagraphFlow.fitText(paragraph, rectangle2, pageRef, false, 1, 1, true);
    }


    /**
     * Cuts the last line at the position B.m3 finds for a space, keeps the head in the paragraph,
     * fits it again, and attaches the tail as the result's remainder.
     */
    private void splitLastPart(final ParagraphLayout[] array, final Paragraph paragraph, final Rectangle2 rectangle2, final Page page)
    {
        final PageItemRef lastLine = paragraph.getLines().getItem(paragraph.getLines().size());
        final int m3 = B.m3(lastLine.getText(), ' ');
        final Paragraph paragraph2 = new Paragraph(B.m3(B.m2(lastLine.getText(), m3, lastLine.getText().length() - m3)));
        lastLine.setText(B.m2(lastLine.getText(), 0, m3));
        array[0] = ParagraphFlow.fitText(paragraph, rectangle2, page, false, 1, 1, true);
        array[0].setRemainder(paragraph2);
    }


    /**
     * The text state is built in order from a default format, this paragraph's format and the
     * level format's text state. When level formats exist, the margins are replaced by a clone of
     * the level margin and the subsequent-lines indent is taken from that level.
     */
    private ParagraphLayout layoutItem(double left, double n2,
                                   Page page, double endX, double n4, Margins margins, Rectangle2 rectangle2)
    {
        float n5 = 0.0f;
        final BulletInfo layout = page.getLayout();
        final Padding padding = new Paragraph().getFormat();
        padding.applyChangesFrom(this.getFormat());
        if (layout.getLevelFormats() != null)
        {
            final LevelFormat levelFormat = layout.getLevelFormats()[this.level - 1];
            padding.applyChangesFrom(levelFormat.getTextState());
            this.setAttributes(TypeConverter.castTo(levelFormat.getMargin().deepClone(), Margins.class));
            n5 = levelFormat.getSubsequentLinesIndent();
        }
        // Only the last line receives the combined text state, because that line carries the
        // leaders and the page number.
        this.getLines().getItem(this.getLines().size()).getTextState().applyChangesFrom(padding);
        ParagraphLayout layoutResult = ParagraphFlow.fitText(this, rectangle2, page, false, 1, 1, true);
        layoutResult.setSubsequentLinesIndent(n5);
        final int[] array2 = {0};
        this.fitLeaderText(layoutResult, padding, endX, page, n5, array2);
        final int n6 = array2[0];
        if (n6 < 3)
        {
            // too little room for the leader: move the last word to a new line and retry
            final ParagraphLayout[] array3 = {layoutResult};
            this.splitLastPart(array3, this, rectangle2, page);
            layoutResult = array3[0];
            array2[0] = n6;
            this.fitLeaderText(layoutResult, padding, endX, page, n5, array2);
            final int n7 = array2[0];
        }
        if (this.isInList())
        {
            // Here n4 is the link's right edge and left and n2 give its top-left corner; the link
            // is added only for entries in a list.
            this.addLeaderDots(page, margins, n4, layoutResult.getRectangle().getHeight(), left, n2);
        }
        return layoutResult;
    }

    /**
     * Only array[0] is read, and it is used as the top position. n3 is the right edge for leader
     * fitting, and n2 is the right edge for the link.
     */
    ParagraphLayout createLayout(final double n, final double[] array, final Rectangle2 rectangle2, final Margins margins, final double n2, final double n3,
                                     final boolean b, Page page)
    {
        if ("".equals(this.label.getText()) && this.isAutoSequence())
        {
            final BulletInfo bulletInfo;
            if (page.getLayout() == null)
            {
                bulletInfo = getSharedStyles();
            }
            else
            {
                bulletInfo = page.getLayout();
            }
                // Uses the page's bullet info, or the shared one when the page has no layout, to
                // build the label for this level.
                PageItemRef pageItemRef = bulletInfo.createLabel(this.level, this);
                this.label = pageItemRef;
        }
        ParagraphLayout layoutResult;
        if (page.getLayout() == null)
        {
            layoutResult = this.createPart(n, array[0], page, rectangle2);
        }
        else
        {
            layoutResult = this.layoutItem(n, array[0],  page, n3, n2, margins, rectangle2);
        }
        return layoutResult;
    }
}
