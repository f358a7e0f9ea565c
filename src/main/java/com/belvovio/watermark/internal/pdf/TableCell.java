/*
 * Holds one table cell's settings (spans, alignments, borders, margins, background colour or
 * image) and its paragraph content, and lays the content out in stages. computeBounds must run
 * first, because it sets the rectangle that layoutContent, renderContent and drawBorders all read.
 * layoutContent measures the content, discarding its operators and recording the height reached,
 * the paragraph count used and whether any remain. renderContent then uses that height to place
 * the content vertically and emits image, content and border operators. drawBackground builds the
 * fill operators on their own.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.pdf.internal.runtime.TypeCasts;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;

/// Represents table cell.
public final class TableCell implements com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable {

    private static final Logger logger = Logger.getLogger(TableCell.class.getName());

    private int alignment = 1;
    private int colSpan = 1;
    private int rowSpan = 1;
    /**
     * The default vertical alignment is 2. In renderContent, 2 centres the content in the unused
     * height and 3 puts all of that height above it.
     */
    private int verticalAlignment = 2;

    boolean isAlignmentChanged() {
        return alignmentChanged;
    }

    void setAlignmentChanged(boolean alignmentChanged) {
        this.alignmentChanged = alignmentChanged;
    }

    /**
     * Set by every setAlignment call, even one that repeats the current value, and passed to each
     * ParagraphFlow along with the alignment.
     */
    private boolean alignmentChanged;

    /// Gets or set NoBorder property
    public boolean isNoBorder() {
        return noBorder;
    }

    public void setNoBorder(boolean value) {
        this.noBorder = value;
    }

    private boolean noBorder;

    /// Gets the table cell margins.
    public Margins getMargin() {
        return margin;
    }

    public void setMargin(Margins margin) {
        this.margin = margin;
    }

    private Margins margin;

    /**
     * Layout state: layoutContent fills contentHeight, hasRemainingContent and hasOverflow, and
     * drawBorders sets bordersRemoved. canSplit stays true and goes to every flow. deepClone
     * copies only width, merged and bordersDrawn from this group.
     */
    private double width;
    private double contentHeight;
    private boolean hasRemainingContent;
    private boolean bordersRemoved;
    private boolean hasOverflow;
    private boolean merged;
    private boolean bordersDrawn;
    private boolean canSplit = true;

    /// Gets the table cell border.
    public CellBorders getBorder() {
        return border;
    }

    public void setBorder(CellBorders border) {
        this.border = border;
    }

    private CellBorders border;


    /// Gets or sets the cell background color.
    public DeviceColor getBackground() {
        return background;
    }

    public void setBackground(DeviceColor background) {
        this.background = background;
    }

    /**
     * EMPTY means no fill, and drawBackground emits nothing for it.
     */
    private DeviceColor background = DeviceColor.EMPTY;

    public String getBackgroundImageFile() {
        return backgroundImageFile;
    }

    private String backgroundImageFile;

    public void setBackgroundImageFile(String backgroundImageFile) {
        this.backgroundImageFile = backgroundImageFile;
    }

    /// Gets the alignment of the cell's text element.
    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        alignmentChanged = true;
        this.alignment = alignment;
    }

    /// Gets the default TextState for all text elements in the cell.
    public Padding getDefaultTextState() {
        // Created on first request, so this never returns null.
        if (defaultTextState == null) {
            defaultTextState = new Padding();
        }

        return defaultTextState;
    }

    private Padding defaultTextState;

    /// Gets the cell's content.
    public Paragraphs getContent() {
        return content;
    }

    public void setContent(Paragraphs content) {
        this.content = content;
    }

    int getRenderedCount() {
        return renderedCount;
    }

    boolean hasOverflow() {
        return hasOverflow;
    }

    Rectangle2 getBounds() {
        return bounds;
    }

    void setBounds(Rectangle2 bounds) {
        this.bounds = bounds;
    }


    /// Gets the vertical alignment of the content.
    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    /// Gets or sets number of a columns that this cell spans.
    public int getColSpan() {
        return colSpan;
    }

    public void setColSpan(int colSpan) {
        this.colSpan = colSpan;
    }

    /// Gets the number of rows a cell spans.
    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    double getContentHeight() {
        return contentHeight;
    }

    void setContentHeight(double value) {
        contentHeight = value;
    }

    boolean hasRemainingContent() {
        return hasRemainingContent;
    }

    boolean isBordersDrawn() {
        return bordersDrawn;
    }

    void setBordersDrawn(boolean value) {
        bordersDrawn = value;
    }

    boolean isMerged() {
        return merged;
    }

    void setMerged(boolean merged) {
        this.merged = merged;
    }

    private Paragraphs content = new Paragraphs();
    /**
     * Corner bits OR'd in by updateBorderFlags and passed to the background commands. Bits are
     * only added, never cleared.
     */
    private int borderFlags = 0;
    /**
     * The paragraph index the last flow stopped at, from either layoutContent or renderContent.
     */
    private int renderedCount;
    /**
     * Null until computeBounds runs, and the layout and drawing methods dereference it.
     */
    private Rectangle2 bounds = null;

    private static final com.belvovio.watermark.internal.c.a.pd.internal.system.StringSet propertyNames =
            new com.belvovio.watermark.internal.c.a.pd.internal.system.StringSet("IsNoBorder", "BackgroundColor", "BackgroundImageFile", "Alignment",
                    "VerticalAlignment", "IsWordWrapped", "ColSpan", "RowSpan",

                    "Border", "DefaultCellTextState", "Margin");

    /**
     * Measuring pass. The operators go into a local list that is dropped, so only the recorded
     * fields and the returned flag matter. For example, if 5 paragraphs are laid out and the flow
     * stops after 3, renderedCount becomes 3 and the method returns true.
     */
    boolean layoutContent(Table table, double deltaTop, Page page,
                          double areaHeight, double minHeight, boolean firstPass) {
        GenericList<ContentOperator> ol = new GenericList<ContentOperator>();
        ParagraphFlow flow = new ParagraphFlow(page, getContent(), ol,
                bounds.getWidth(), bounds.getHeight(), getMargin(), bounds.getLLX(),
                minHeight, canSplit, true, firstPass, table.isRepeatLayout(),
                getAlignment(), alignmentChanged, 1,
                areaHeight, table);

        // The content is measured from the top (vertical alignment 1): how far down it reaches is
        // the content's height, which the alignment within the row is then computed from.
        // True only if the flow stopped early and unrendered paragraphs are left. A flow that
        // reports incomplete after using every paragraph does not count.
        hasRemainingContent = !flow.layout() && flow.getParagraphIndex() < getContent().getCount();
        // For example, a top edge at 500 with the flow ending at 380 gives a content height of
        // 120.
        contentHeight = bounds.getURY() - flow.getBottomY();
        hasOverflow = flow.isEmptyLayout();
        renderedCount = flow.getParagraphIndex();
        return hasRemainingContent;
    }

    /** The same as applyTextState. */
    void applyShading(Padding textState) {
        applyTextState(textState);
    }

    /**
     * Copies changes onto the text state of each Paragraph. Other content elements, such as nested
     * tables, are left as they are.
     */
    void applyTextState(Padding textState) {
        for (StructureElement element : content) {
            if (element instanceof Paragraph) {
                TypeCasts.castAs(element, Paragraph.class).getTextState().applyChangesFrom(textState);
            }
        }
    }

    /**
     * Border drawing for this cell. A cell marked NoBorder adds nothing, not even when borders are
     * set.
     */
    private void drawBorders(GenericList<ContentOperator> ops, Table table) {
        if (isNoBorder())
            return;

        CellBorders currBorder = getBorder();

        // Works on a clone so that the CellBorders object the cell holds, possibly shared with
        // other cells, keeps its left border.
        if (bordersRemoved && currBorder != null) {
            currBorder = TypeCasts.castAs(currBorder.deepClone(), CellBorders.class);
            currBorder.setLeft(null);
        }

        // When content is left over and the table repeats no rows, the right border is dropped.
        // bordersRemoved is also set, so later calls also drop the left border.
        if (hasRemainingContent && currBorder != null) {
            if (table.getRepeatingRowsCount() == 0) {
                currBorder = TypeCasts.castAs(currBorder.deepClone(), CellBorders.class);
                bordersRemoved = hasRemainingContent;
                currBorder.setRight(null);
            }
        }
        // The rectangle is passed as its top-left and bottom-right corners.
        Table.addBorderCommands(currBorder, new Point2(bounds.getLLX(), bounds.getURY()), new Point2(bounds.getURX(), bounds.getLLY()), ops, 0);
    }

    void drawBackground(GenericList<ContentOperator> ops, double deltaTop) {
        if (DeviceColor.areNotEqual(getBackground(), DeviceColor.EMPTY)) {
            // The height is LLY minus URY, so it is negative and the fill extends downward from
            // the top-left corner.
            Table.addCellBackgroundCommands(new Point2(bounds.getLLX(), bounds.getURY()),
                    bounds.getURX() - bounds.getLLX(), bounds.getLLY() - bounds.getURY(),
                    getBackground(), ops, borderFlags, deltaTop);
        }
    }

    /**
     * offset is the height available for the content. The content height is only meaningful after
     * layoutContent has measured it.
     */
    GenericList<ContentOperator> renderContent(Table table,
                                               Page page,
                                               double delta,
                                               double offset,
                                               boolean firstPass) {
        GenericList<ContentOperator> ol = new GenericList<ContentOperator>();

        if (getBackgroundImageFile() != null) {
            String tempFile = ImageStamp.resolveLocalFile(getBackgroundImageFile());
            // The image is read from a local file. For an http source this is the temporary copy
            // that is deleted below once the stream is closed.
            FileStream fs = new FileStream(tempFile, 3);
            ol.addRange(page.createImageContent(fs, getBounds(), new ImageOptions(0), true, false));
            fs.close();
            if (getBackgroundImageFile().startsWith("http")) {
                try {
                    File file = new File(tempFile);
                    file.delete();
                } catch (Exception ee) {
                    // A failed delete is only logged, and rendering continues.
                    logger.log(Level.INFO, "Exception occur", ee);
                }
            }
        }

        // The unused height pushes the start point down. With an offset of 100 and a content
        // height of 40, alignment 2 leaves 30 above and alignment 3 leaves 60. If the content
        // fills the offset, it starts at the top.
        double space = 0;
        if (getVerticalAlignment() == 2
                && offset > getContentHeight()) {
            space = (offset - getContentHeight()) / 2;
        }
        if (getVerticalAlignment() == 3
                && offset > getContentHeight()) {
            space = offset - getContentHeight();
        }

        int valign = 1;
        double tableHeight = getContentHeight();
        // A cell spanning rows does not shift its start point. The flow gets the full bounds
        // height and the cell's own vertical alignment instead.
        if (getRowSpan() != 1) {
            tableHeight = bounds.getHeight();
            valign = getVerticalAlignment();
            space = 0;
        }

        ParagraphFlow flow = new ParagraphFlow(page, getContent(), ol, bounds.getWidth(),
                tableHeight, getMargin(), bounds.getLLX(), bounds.getURY() - space,
                canSplit, false, !firstPass, table.isRepeatLayout(), getAlignment(), alignmentChanged,
                valign, bounds.getLLY(), table);
        boolean complete = flow.layout();
        renderedCount = flow.getParagraphIndex();
        // On a first pass, a complete layout removes the paragraphs it rendered from the content,
        // so the content keeps only what was not drawn.
        if (complete && firstPass && getContent().getCount() >= flow.getParagraphIndex()) {
            getContent().removeRange(0, flow.getParagraphIndex());
        }
        // Borders are appended after the content, so they are painted over it.
        drawBorders(ol, table);
        return ol;
    }

    /** The same as getInnerTable: the table nested in the cell, whose width widens its column. */
    Table getRow() {
        // getInnerTable does the work.
        return getInnerTable();
    }

    /// Returns the first table nested in the cell content, or null if there is none.
    Table getInnerTable() {
        if (content.getCount() == 0) {
            return null;
        }
        for (StructureElement element : getContent()) {
            if (element instanceof Table) {
                return TypeCasts.castAs(element, Table.class);
            }
        }
        return null;
    }

    /**
     * Copies the settings and clones the margin, border and each content element; paragraphs are
     * cloned with cloneParagraph. Bounds, content height, rendered count and border flags are not
     * copied, so the clone must go through computeBounds and layout again.
     */
    @Override
    public Object deepClone() {
        TableCell cell;
        cell = new TableCell();
        cell.setNoBorder(isNoBorder());
        cell.setRowSpan(getRowSpan());
        cell.setColSpan(getColSpan());
        cell.setWidth(getWidth());
        cell.setBordersDrawn(isBordersDrawn());
        cell.setMerged(isMerged());
        cell.setVerticalAlignment(getVerticalAlignment());
        cell.setAlignment(getAlignment());
        // This must follow setAlignment, which forces the flag to true, so that the clone gets
        // this cell's actual flag back.
        cell.setAlignmentChanged(isAlignmentChanged());
        cell.setBackgroundImageFile(getBackgroundImageFile());
        cell.setBackground(getBackground());

        if (getMargin() != null) {
            cell.setMargin(TypeCasts.castAs(getMargin().deepClone(), Margins.class));
        }
        if (getBorder() != null) {
            cell.setBorder(TypeCasts.castAs(getBorder().deepClone(), CellBorders.class));
        }

        for (int i = 0; i < getContent().getCount(); i++) {
            if (TypeCasts.isInstance(content.get(i), Paragraph.class)) {
                cell.content.add(TypeCasts.castAs(TypeCasts.castAs(content.get(i), Paragraph.class).cloneParagraph(), StructureElement.class));
            } else {
                cell.content.add(TypeCasts.castAs(content.get(i).deepClone(), StructureElement.class));
            }
        }

        return cell;
    }

    /**
     * Marks the outer table corners this cell sits on: 1 top-left, 2 top-right, 4 bottom-right, 8
     * bottom-left. A lone cell in a 1x1 table gets all four, 15.
     */
    void updateBorderFlags(int rowIndex, int rowsCount, int colIndex, int colsCount) {
        if (rowIndex == 0 && colIndex == 0) {
            borderFlags |= 1;
        }

        if (rowIndex == 0 && colIndex == colsCount - 1) {
            borderFlags |= 2;
        }

        if (rowIndex == rowsCount - 1 && colIndex == colsCount - 1) {
            borderFlags |= 4;
        }

        if (rowIndex == rowsCount - 1 && colIndex == 0) {
            borderFlags |= 8;
        }
    }

    /**
     * The column count used for the corner flags is the row's own cell count, not colsCount. Each
     * side is inset by its border thickness, and the bottom is lowered by borderDelta as well.
     */
    void computeBounds(double startX, double startY, TableRow row,
                       Table table, int colIndex, int colsCount, double borderDelta, CellBorders cornerBorder) {
        int rowIndex = table.getRows().indexOf(row);
        if (table.getCornerStyle() == 1) {
            updateBorderFlags(rowIndex, table.getRows().getCount(), colIndex, row.getCells().getCount());
        }
        double borderLeft = 0;
        double borderRight = 0;
        double borderBottom = 0;
        if (getBorder() != null) {
            borderLeft = Table.getBorderThickness(getBorder().getLeft());
            borderRight = Table.getBorderThickness(getBorder().getRight());
            borderBottom = Table.getBorderThickness(getBorder().getBottom());
        }
        double heightDiff = 0;
        double widthDiff = 0;
        // A merged cell spanning rows reaches upward. For row index 5 with span 3, the bottom
        // spacing of rows 4 and 3 is added. Repeating rows are skipped.
        if (getRowSpan() > 1 && isMerged()) {
            for (int i = rowIndex - 1; i > rowIndex - getRowSpan(); i--) {
                if (i >= table.getRepeatingRowsCount()) {
                    heightDiff += table.getRows().get(i).getBottomSpacing();
                }
            }
        }

        // A merged cell spanning columns reaches left. For column index 3 with span 2, the width
        // of cell 2 in the same row is subtracted from the left edge.
        if (getColSpan() > 1 && isMerged()) {
            for (int i = colIndex - 1; i > colIndex - getColSpan(); i--) {
                if (i >= 0) {
                    widthDiff += table.getRows().get(rowIndex).getCells().getCell(i).getWidth();
                }
            }
        }
        bounds = new Rectangle2(startX + borderLeft - widthDiff,
                startY - borderBottom - borderDelta, startX + getWidth() - borderRight,
                startY + heightDiff - borderBottom);
    }

    static {
        // Records from this logger, such as the one for a failed temp-file delete, go only to
        // handlers added to it directly, not to the root handlers.
        logger.setUseParentHandlers(false);
    }
}
