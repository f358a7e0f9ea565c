/*
 * Turns one laid-out page into a tree of drawing nodes on a CellStyleBuilder canvas. createPage or
 * createSplitPage builds the canvas for the page size, and renderContent then has the page accept
 * this visitor. Each start callback pushes a group, shading or table state that the matching end
 * callback pops, so the visit order must stay balanced. Text-level callbacks hand spans,
 * characters, fields and inline objects to a TextPainter. Border edges are collected in RowBuilder
 * instances (bodyTable for lines, headerTable for page borders, one per open table on tableStack)
 * and flushed onto the canvas. renderPage separately rasterises a finished node tree.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorConverter;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.Emf;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.ImageValidator;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack;
import com.belvovio.watermark.internal.util.OutlineEntry;
import com.belvovio.watermark.internal.util.PageInfo;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.PdfAImageWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.util.RectangleList;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.StrokedPathNode;

import java.util.ArrayList;

final class PageRenderer extends LayoutVisitor {
   /**
    * The colour of the line between text columns (ECMA-376 17.6.4 cols sep).
    */
   private static final com.belvovio.watermark.internal.util.Color SEPARATOR_LINE = new com.belvovio.watermark.internal.util.Color(0xFF000000);
   /**
    * Replaced for each page by createPage or createSplitPage; every visit callback writes its
    * groups, shading and paths into this canvas.
    */
   private CellStyleBuilder canvas;
   private TextPainter textPainter;
   private RowBuilder bodyTable;
   private RowBuilder headerTable;
   /**
    * Holds one RowBuilder per open table: visitTableStart pushes it, visitTableEnd flushes and
    * pops it, and currentTable reads the top entry.
    */
   private ObjectStack tableStack;
   private ParagraphHelper paragraphHelper;
   private OutputSink outputSink;
   private BorderHelper borderHelper;
   private boolean embedded;
   /**
    * Holds one rectangle per open merged cell, which visitRowStart uses to clip row bounds;
    * BrushTransform.EMPTY means the rows are not clipped.
    */
   private ObjectStack clipStack;

   PageRenderer() {
      this(new DefaultOutputSink(), false);
   }

   PageRenderer(OutputSink outputSink) {
      this(outputSink, false);
   }

   PageRenderer(boolean embedded) {
      this(new DefaultOutputSink(), true);
   }

   /**
    * The output sink gets beginPage once per canvas and an enter/leave pair around each layout
    * element, shape, table, group, cell and row.
    */
   private PageRenderer(OutputSink outputSink, boolean embedded) {
      this.tableStack = new ObjectStack();
      this.clipStack = new ObjectStack();
      this.paragraphHelper = new ParagraphHelper(this);
      this.borderHelper = new BorderHelper(this);
      this.outputSink = outputSink;
      this.embedded = embedded;
   }

   final PageInfo createPage(PageElement page, RenderContext context) throws Exception {
      // The cell part's size is packed into a long, the same form that createSplitPage and
      // renderPage take as their size argument.
      long size = ColorUtils.toPackedSize(((CellPart)page.element).getSize());
      PageInfo pageInfo = new PageInfo(size, ((CellPart)page.element).getPaperTray());
      this.canvas = new CellStyleBuilder(pageInfo, context);
      this.outputSink.beginPage(pageInfo.getSize(), this.canvas);
      this.renderContent(page);
      return pageInfo;
   }

   private void renderContent(PageElement page) throws Exception {
      AutoShape background;
      // Only a background shape that exists and is filled pushes shading; the same flag guards the
      // pop after the visit, so pushes and pops stay paired.
      boolean filled = (background = page.document.getBackgroundShape()) != null && background.getFilled();
      if (filled) {
         BorderBox shading;
         (shading = new BorderBox()).setBackgroundPatternColor(background.getFillColor());
         this.canvas.pushShading(shading);
      }

      TextSettings textSettings = page.document.getTextSettings();
      this.textPainter = new TextPainter(this.canvas, this.outputSink, textSettings, this.embedded);
      // Fresh builders for each content pass mean border rows left open by one page are not
      // flushed into the next.
      this.bodyTable = new RowBuilder(2);
      this.headerTable = new RowBuilder(3);
      LayoutElement.validate(page.element);
      page.accept(this);
      // Colour mode 0 leaves the node tree unchanged, mode 1 runs a ColorConverter over the
      // current node, and any other value throws IllegalArgumentException after the content is
      // already drawn.
      switch(this.canvas.getContext().getRenderOptions().getColorMode()) {
      case 0:
         break;
      case 1:
         ImageValidator.apply(this.canvas.getCurrentNode(), new ColorConverter());
         break;
      default:
         throw new IllegalArgumentException();
      }

      if (filled) {
         this.canvas.popShading();
      }

   }

   final PageInfo createSplitPage(PageElement first, PageElement second, long size, int paperTray, RenderContext context) throws Exception {
      PageInfo pageInfo;
      this.canvas = new CellStyleBuilder(pageInfo = new PageInfo(size, paperTray), context);
      this.outputSink.beginPage(pageInfo.getSize(), this.canvas);
      // The packed size keeps the width as float bits in its low 32 bits.
      boolean landscape = Float.intBitsToFloat((int) size) >= Emf.getHeight(size);
      // Both halves share the longer side. For a packed size of 842 by 595, landscape is true and
      // half is 421, so the first page ends at x 421 and the second starts there.
      float half = Math.max(Float.intBitsToFloat((int) size), Emf.getHeight(size)) / 2.0F;
      if (first != null) {
         float x = 0.0F;
         float y = 0.0F;
         if (landscape) {
            // Subtracting the first page's width puts its right edge on the centre line rather
            // than leaving it at the left edge.
            x = half - first.getWidth();
         } else {
            y = half - first.getHeight();
         }

         this.renderAt(first, x, y);
      }

      if (second != null) {
         float x = 0.0F;
         float y = 0.0F;
         if (landscape) {
            x = half;
         } else {
            y = half;
         }

         this.renderAt(second, x, y);
      }

      return pageInfo;
   }

   private void renderAt(PageElement page, float x, float y) throws Exception {
      if (page != null) {
         // The offset group moves the whole page; both halves go through renderContent on the same
         // canvas, so they land in one node tree.
         this.canvas.pushGroup(PdfAImageWriter.toPoint(x, y));
         this.renderContent(page);
         this.canvas.popGroup();
      }
   }

   private boolean shouldRender(PageElement page) throws Exception {
      RenderContext context = this.canvas.getContext();
      // A page is drawn in its own group when it has content or, failing that, page borders.
      if (page.hasContent(false)) {
         return true;
      } else {
         return page.hasBorders();
      }
   }

   @Override
   final void visitPageStart(LayoutEntity entity) throws Exception {
      PageElement page = (PageElement) entity;
      // The same shouldRender test guards this push and the pop in visitPageEnd, so hasContent and
      // hasBorders must give the same answer at both points or the canvas groups go out of
      // balance.
      if (this.shouldRender(page)) {
         this.canvas.pushGroup(PdfAImageWriter.toPoint(0.0F, 0.0F));
      }

      // Runs whether or not the page group was pushed, unlike the paragraph helper call that
      // follows.
      RenderHelper.beginPage(page, this.canvas);
      if (this.shouldRender(page)) {
         this.paragraphHelper.beginPage(page, this.canvas);
      }

      if ((LineElement)((CellPart)page.element).getLineElement() != null) {
         BorderShape border;
         // A page border not marked as drawn after is added now, before any content, so the
         // content paints over it; the others are added in visitPageEnd.
         if ((border = page.getPageBorder()) != null && !border.isDrawnAfter()) {
            this.addTableRow(border);
         }
      }

   }

   @Override
   final void visitPageEnd(LayoutEntity entity) throws Exception {
      PageElement page = (PageElement) entity;
      BorderShape border;
      if ((LineElement)((CellPart)page.element).getLineElement() != null && (border = page.getPageBorder()) != null && border.isDrawnAfter()) {
         this.addTableRow(border);
      }

      RenderHelper.endPage(page, this.canvas);
      if (this.shouldRender(page)) {
         this.paragraphHelper.endPage(page, this.canvas);
      }

      if (!this.canvas.getContext().getPageOutline().isEmpty()) {
         this.canvas.drawBounds(new BrushTransform(page.getLeft(), page.getTop(), page.getWidth(), page.getHeight()), this.canvas.getContext().getPageOutline());
      }

      if (this.shouldRender(page)) {
         ((GroupNode)this.canvas.getCurrentNode()).setClip(page.getClipPath());
         this.canvas.popGroup();
      }

   }

   private void addTableRow(BorderShape border) throws Exception {
      if (border != null) {
         // Each page border becomes a single row that is flushed at once, so nothing stays open in
         // headerTable.
         this.headerTable.newRow();
         this.headerTable.addBorders(border.getBounds(), border.getLeftBorder(), border.getRightBorder(), border.getTopBorder(), border.getBottomBorder());
         this.headerTable.flush(this.canvas);
      }

   }

   @Override
   final void visitStart(RowGroupLayout group) throws Exception {
      this.canvas.pushGroup(group.getTransform());
   }

   @Override
   final void visitEnd() {
      this.canvas.popGroup();
   }

   @Override
   final void visitCellStart(CellLayout cell) throws Exception {
      // The cell group is typed with kind 2, where layout elements use their own kind.
      this.canvas.pushTypedGroup(cell.getTransform(), 2);
   }

   @Override
   final void visitCellEnd(CellLayout cell) throws Exception {
      // Flushing before the pop puts the open line borders inside the cell's group and transform.
      this.bodyTable.flush(this.canvas);
      this.canvas.popGroup();
      if (!this.canvas.getContext().getColumnOutline().isEmpty()) {
         this.canvas.drawBounds(new BrushTransform(cell.getLeft(), cell.getTop(), cell.getWidth(), cell.getHeight()), this.canvas.getContext().getColumnOutline());
      }

      // Integer.MIN_VALUE marks a cell with no column separator; any other value is the
      // separator's x position, in the same units as the item bounds.
      if (cell.getSpacingBefore() != Integer.MIN_VALUE) {
         // Vertical separator line, split around the ranges covered by overlapping items.
         ArrayList ranges = new ArrayList();
         LineElement lineElement = (LineElement)cell.element;
         Iterable items;
         if ((items = ((CellPart)lineElement.getCellPart()).getChildren(false)) != null) {
            for (WidthCache item : (Iterable<WidthCache>) items) {
               // Only items of the two listed types can interrupt the separator; all other
               // children are skipped.
               if (item.getType() != 21595 && item.getType() != 21537) {
                  continue;
               }

               Rectangle2 bounds = cell.getItemBounds(item);
               // An item cuts the line only when the separator x lies strictly inside its
               // horizontal extent, so an item that merely touches the line does not.
               if (cell.getSpacingBefore() > bounds.getX() && cell.getSpacingBefore() < bounds.getRight()) {
                  ListHelpers.add(ranges, new Interval(bounds.getY(), bounds.getBottom()));
               }
            }
         }

         Iterable segments = (new Interval(cell.getRelativeY(), cell.getRelativeY() + cell.getColumnIndex())).subtract(ranges);
         int separatorX = cell.getSpacingBefore();
         // Layout coordinates are scaled down by 1000 for the drawing nodes, so an x of 36000
         // becomes 36.0.
         float x = (float)separatorX / 1000.0F;

         for (Interval segment : (Iterable<Interval>) segments) {
            PathNode line;
            (line = PathNode.line(PdfAImageWriter.toPoint(x, (float)segment.getStart() / 1000.0F), PdfAImageWriter.toPoint(x, (float)segment.getEnd() / 1000.0F))).setStroke(new StrokedPathNode(SEPARATOR_LINE));
            this.canvas.add(line);
         }
      }

   }

   @Override
   final void visitLayoutElementStart(LayoutEntity entity) throws Exception {
      LayoutElement2 layout = (LayoutElement2) entity;
      this.outputSink.enter(layout);
      int kind;
      // Elements of kind 512, 256 or 8192 get a group tagged with that kind; every other kind gets
      // a plain group.
      boolean typed = (kind = layout.element.getKind()) == 512 || kind == 256 || kind == 8192;
      GroupNode group = typed ? this.canvas.pushTypedGroup(layout.getTransform(), kind) : this.canvas.pushGroup(layout.getTransform());
      // The rectangle clip is always set first, and setClip is called again with the clip path
      // when the layout has one.
      group.setClip(PathNode.fromRectangle(layout.getClipRect()));
      if (layout.getClipPath() != null) {
         group.setClip(layout.getClipPath());
      }

   }

   @Override
   final void visitLayoutElementEnd(LayoutEntity entity) {
      LayoutElement2 layout = (LayoutElement2) entity;
      // Pops in the reverse order of visitLayoutElementStart: canvas group first, then the sink's
      // element scope.
      this.canvas.popGroup();
      this.outputSink.leaveElement();
   }

   @Override
   final void visitShapeStart(ShapeBox box) throws Exception {
      this.outputSink.enter(box);
      GroupNode group = this.canvas.pushTypedGroup(box.getTransform(), box.element.getKind());
      group.setClip(PathNode.fromRectangle(box.getClipRect()));
   }

   @Override
   final void visitShapeEnd(ShapeBox box) throws Exception {
      // As in visitCellEnd, open line borders are flushed into the shape's group before it is
      // popped.
      this.bodyTable.flush(this.canvas);
      this.canvas.popGroup();
      // The outline is drawn after the pop, in the parent's coordinates; header boxes use the
      // header outline and all other boxes the footer outline.
      if (box.isHeader() && !this.canvas.getContext().getHeaderOutline().isEmpty()) {
         this.canvas.drawBounds(new BrushTransform(box.getLeft(), box.getTop(), box.getWidth(), box.getHeight()), this.canvas.getContext().getHeaderOutline());
      } else if (!box.isHeader() && !this.canvas.getContext().getFooterOutline().isEmpty()) {
         this.canvas.drawBounds(new BrushTransform(box.getLeft(), box.getTop(), box.getWidth(), box.getHeight()), this.canvas.getContext().getFooterOutline());
      }

      this.outputSink.leave(box);
   }

   @Override
   final void visitTableStart(LayoutEntity entity) throws Exception {
      ContainerLayout table = (ContainerLayout) entity;
      this.borderHelper.enter(table);
      this.outputSink.enter(table);
      // Table state is pushed before the nesting level is read, so the table records the canvas
      // level in effect for its own contents.
      this.canvas.pushTableState();
      table.setNestingLevel(this.canvas.getNestingLevel());
      this.canvas.pushGroup(table.getTransform());
      // A new builder per table keeps a nested table's borders apart from those of the enclosing
      // table.
      this.tableStack.push(new RowBuilder(0));
   }

   @Override
   final void visitTableEnd(LayoutEntity entity) throws Exception {
      ContainerLayout table = (ContainerLayout) entity;
      // The clip goes on the table group while it is still the current node, before the pop below.
      if (!table.getClipRect().isEmpty()) {
         ((GroupNode)this.canvas.getCurrentNode()).setClip(PathNode.fromRectangle(table.getClipRect()));
      }

      // Borders are flushed into the table group before the builder, group and table state are
      // popped in reverse order of their pushes.
      this.currentTable().flush(this.canvas);
      this.tableStack.pop();
      this.canvas.popGroup();
      this.canvas.popTableState();
      this.outputSink.leave(table);
      this.borderHelper.leave(table);
   }

   @Override
   final void visitShapeGroupStart(LayoutEntity entity) {
      ShapeGroup group = (ShapeGroup) entity;
      // The overridden method declares no checked exceptions, so failures are rethrown wrapped in
      // RuntimeException.
      try {
         this.borderHelper.enter(group);
         this.outputSink.enter(group);
         Cell cell;
         // For a repeated cell, the group's outline path is added and the borders of the first
         // cell of the table's first row are collected into the current table builder.
         if ((cell = (Cell)group.element).isRepeated()) {
            GroupNode headerGroup = group.getOutlinePath();
            this.canvas.add(headerGroup);
            ArrayList borders = new ArrayList();
            ColumnWidthNode table = (ColumnWidthNode)((ListLevel)cell.getParentNode()).getParentNode();
            Cell firstCell = ((ListLevel)table.getFirstChildNode()).getFirstCell();
            RenderHelper.collectBorders(firstCell, borders, false, true, this.currentTable());
            int headerOffset = table.getHeaderOffset();
            float offset = (float)headerOffset / 1000.0F;
            // Moves the builder up by the header offset scaled by 1000, so an offset of 12000
            // shifts it by 12.0.
            this.currentTable().offset(0.0F, -offset);
         }

         this.canvas.pushGroup(group.getTransform());
         // Each group begins a new row in the enclosing table's builder, so its cells' borders are
         // grouped by row.
         this.currentTable().newRow();
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   final void visitShapeGroupEnd(LayoutEntity entity) {
      ShapeGroup group = (ShapeGroup) entity;
      this.canvas.popGroup();
      this.outputSink.leave(group);
      this.borderHelper.leave(group);
   }

   @Override
   final void visitMergedCellStart(LayoutEntity entity) throws Exception {
      MergedCellLayout cell = (MergedCellLayout) entity;
      this.borderHelper.enter(cell);
      this.outputSink.enter(cell);
      // Only the first part of a merge pushes and draws shading, so a merged area is filled once;
      // visitMergedCellEnd pops it under the same test.
      if (cell.isFirstOfMerge()) {
         this.canvas.pushShading(cell.getBorderStyle());
         BrushTransform cellBounds = RenderHelper.getCellBounds((TableCell2)cell.element);
         // The cell bounds are shifted by the layout's left and top to place the shading in the
         // parent's coordinates.
         BrushTransform shadingBounds = new BrushTransform(cellBounds.getX() + cell.getLeft(), cellBounds.getY() + cell.getTop(), cellBounds.getWidth(), cellBounds.getHeight());
         RenderHelper.drawShading(shadingBounds, cell.getBorderStyle(), this.canvas);
      }

      GroupNode group = this.canvas.pushGroup(cell.getTransform());
      group.setClip(PathNode.fromRectangle(cell.getClipRect()));
      BrushTransform clip = RenderHelper.getCellBounds((TableCell2)cell.element);
      // A mergeable first cell gets an extra group with its own clip shape, and its entry on
      // clipStack becomes EMPTY so rows are not clipped a second time.
      if (cell.isMergeable() && cell.isFirstOfMerge()) {
         GroupNode clipGroup = this.canvas.pushGroup(0L);
         clipGroup.setClip(((TableCell2)cell.element).createClip(clipGroup.getTransform()));
         clip = BrushTransform.EMPTY;
      }

      // The entry stays on clipStack until visitMergedCellEnd, which makes it visible to every row
      // visited inside this cell.
      this.clipStack.push(clip);
   }

   @Override
   final void visitMergedCellEnd(LayoutEntity entity) {
      MergedCellLayout cell = (MergedCellLayout) entity;
      try {
         // Pops mirror visitMergedCellStart: the inner clip group first, then the cell group.
         if (cell.isMergeable() && cell.isFirstOfMerge()) {
            this.canvas.popGroup();
         }

         this.canvas.popGroup();
         boolean drawBorders;
         // Merge types 1, 2 and 3 add the cell's borders to the current table; all others add
         // none.
         switch(cell.getMergeType()) {
         case 1:
         case 2:
         case 3:
            drawBorders = true;
            break;
         default:
            drawBorders = false;
            break;
         }

         if (drawBorders) {
            applyBorders(this.currentTable(), (TableCell2)cell.element, false);
         }

         if (cell.isFirstOfMerge()) {
            this.canvas.popShading();
         }

         this.outputSink.leave(cell);
         this.borderHelper.leave(cell);
         // Merge type 3 also visits a new layout for the merged cell right away; its own clip
         // entry is pushed and popped before this cell's entry is popped below.
         if (cell.getMergeType() == 3) {
            TableCell2 mergedCell = RenderHelper.getMergedCell((TableCell2)cell.element, false);
            MergedCellLayout mergedLayout;
            (mergedLayout = new MergedCellLayout(mergedCell, (TableCell2)cell.element)).accept(this);
         }

         this.clipStack.pop();
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Adds one cell to a table builder with its bounds, six resolved borders and the column
    * position. When useDefault is false the fallback is null and only borders the cell resolves
    * are passed.
    */
   static void applyBorders(RowBuilder table, TableCell2 cell, boolean useDefault) throws Exception {
      TableColumn column = (TableColumn)cell.getParentNode();
      BrushTransform bounds = RenderHelper.getCellBounds(cell);
      BorderInfo fallback = useDefault ? RenderHelper.convertBorder(BorderFormat.DEFAULT) : null;
      BorderInfo border1 = MergedCellLayout.resolveBorder(cell, 1, fallback);
      BorderInfo border2 = MergedCellLayout.resolveBorder(cell, 2, fallback);
      BorderInfo border3 = MergedCellLayout.resolveBorder(cell, 3, fallback);
      BorderInfo border0 = MergedCellLayout.resolveBorder(cell, 0, fallback);
      BorderInfo border6 = MergedCellLayout.resolveBorder(cell, 6, fallback);
      BorderInfo border7 = MergedCellLayout.resolveBorder(cell, 7, fallback);
      table.addCell(bounds, border1, border2, border3, border0, border6, border7, ((TableColumn)cell.getParentNode()).getPosition());
   }

   @Override
   final void visitRowStart(RowLayout row) throws Exception {
      this.borderHelper.enter(row);
      this.outputSink.enter(row);
      this.canvas.pushShading(row.getShading());
      RectangleList lineBounds = row.getBoundsList();
      BrushTransform clip;
      // Row bounds are clipped only inside a merged cell with a non-empty clip; a line from x 0 to
      // 200 under a clip from 50 to 150 keeps 50 to 150.
      if (this.clipStack.size() > 0 && !(clip = (BrushTransform)this.clipStack.peek()).isEmpty()) {
         for(int index = 0; index < lineBounds.getCount(); ++index) {
            lineBounds.set(index, BrushTransform.intersect(lineBounds.get(index), clip));
         }
      }

      // Shading is drawn for every clipped line rectangle before the line group is pushed, so it
      // sits outside the row's transform.
      if (!((CellBorder)row.element).isShadingDisabled()) {
         for(int index = 0; index < lineBounds.getCount(); ++index) {
            RenderHelper.drawShading(lineBounds.get(index), row.getShading(), this.canvas);
         }
      }

      this.canvas.pushLineGroup(row.getTransform(), row.getGroupType());
      Iterable bookmarks = row.getBookmarks();
      if (bookmarks != null) {
         for (BookmarkLayout bookmark : (Iterable<BookmarkLayout>) bookmarks) {
            // Only bookmarks whose trimmed title has text become outline entries, each anchored at
            // the origin of the new line group.
            if (bookmark != null && StringUtil.hasText(StringHelper.trim(bookmark.getTitle()))) {
               OutlineEntry entry = new OutlineEntry(this.canvas.createAnchor(0L), bookmark.getLevel(), bookmark.getTitle());
               this.canvas.add(entry);
            }
         }
      }

   }

   @Override
   final void visitRowEnd(RowLayout row) throws Exception {
      // Pops the line group pushed in visitRowStart; the separator rules that follow are drawn
      // outside it.
      this.canvas.popGroup();
      float[] positions = row.getSeparators().getPositions();
      float top = row.getLineTop();
      float height = row.getLineHeight();

      for(int index = 0; index < positions.length; ++index) {
         this.canvas.add(createRule(positions[index], top, height));
      }

      if (row.hasBorders()) {
         this.bodyTable.newRow();
         this.bodyTable.addBorders(row.getBorderBounds(), row.getLeftBorder(), row.getRightBorder(), row.getTopBorder(), row.getBottomBorder());
         // A continued border stays open in bodyTable, so the next row's borders go into the same
         // builder before the next flush.
         if (!row.isBorderContinued()) {
            this.bodyTable.flush(this.canvas);
         }
      } else {
         this.bodyTable.flush(this.canvas);
      }

      // Shading is popped only after the borders are flushed, mirroring the push at the start of
      // visitRowStart.
      this.canvas.popShading();
      if (!this.canvas.getContext().getLineOutline().isEmpty()) {
         // The outline width runs from the line's left edge to the larger of the row's right edge
         // and its parent block's right edge, scaled by 1000, plus the right border's line width.
         this.canvas.drawBounds(new BrushTransform(row.getLineLeft(), row.getLineTop(), Math.max(((CellBorder)row.element).getRight(), ((BlockNode)((CellBorder)row.element).getParentNode()).getParentBlock().getRight()) / 1000.0F - row.getLineLeft() + (float)row.getRightBorder().getLineWidth(), row.getLineHeight()), this.canvas.getContext().getLineOutline());
      }

      this.outputSink.leave(row);
      this.borderHelper.leave(row);
   }

   /**
    * Builds a vertical line from top to top plus height at x, stroked in the separator colour.
    */
   static PathNode createRule(float x, float top, float height) {
      PathNode rule;
      (rule = PathNode.line(PdfAImageWriter.toPoint(x, top), PdfAImageWriter.toPoint(x, top + height))).setStroke(new StrokedPathNode(SEPARATOR_LINE));
      return rule;
   }

   @Override
   final void visitSpanStart(SpanLayout span) throws Exception {
      // The span reaches the text painter before the border helper, and visitSpanEnd undoes the
      // two in reverse order.
      this.textPainter.add(span);
      this.borderHelper.enterSpan(span);
   }

   @Override
   final void visitSpanEnd(SpanLayout span) throws Exception {
      this.borderHelper.leaveSpan(span);
      this.textPainter.endSpan();
   }

   @Override
   final void visitText(TextLayout text) {
      this.textPainter.add(text);
   }

   @Override
   final void visitCharacter(CharacterLayout character) {
      this.textPainter.add(character);
   }

   @Override
   final void visitField(FieldLayout field) throws Exception {
      this.textPainter.addInline(field);
   }

   @Override
   final void visitWhitespace(WhitespaceLayout whitespace) {
      this.textPainter.add(whitespace);
   }

   @Override
   final void visitSymbol(SymbolLayout symbol) throws Exception {
      this.textPainter.drawInline(symbol);
   }

   @Override
   final void visitImage(ImageLayout image) throws Exception {
      this.textPainter.drawObject(image);
   }

   @Override
   final void visitHyphen(HyphenLayout hyphen) throws Exception {
      // Hidden hyphens are skipped entirely rather than drawn.
      if (hyphen.isVisible()) {
         this.textPainter.drawInline(hyphen);
      }

   }

   @Override
   final void visitAnchor(AnchorLayout anchor) throws Exception {
      this.textPainter.addInline(anchor);
   }

   @Override
   final void visitLineBreak(LineBreakLayout lineBreak) throws Exception {
      // The current text line is ended before the border helper sees the break.
      this.textPainter.endLine();
      this.borderHelper.enter(lineBreak);
   }

   @Override
   final void visitTab(TabLayout tab) throws Exception {
      this.textPainter.drawInline(tab);
   }

   private RowBuilder currentTable() {
      // Peeks at the innermost open table, so it only has meaning between visitTableStart and
      // visitTableEnd.
      return (RowBuilder)this.tableStack.peek();
   }

   final CellStyleBuilder getCanvas() {
      return this.canvas;
   }

   /**
    * Draws a rendered page (its node tree, of the packed size in points) into a raster image at the
    * resolution of the options, in dots per inch.
    */
   static com.belvovio.watermark.internal.util.RasterImage renderPage(com.belvovio.watermark.internal.util.PageNode page, long size, TextPortion options, RenderContext context, FieldUpdater fieldUpdater) throws Exception {
      // Points are 1/72 inch, so 144 dpi gives a scale of 2 and a page width of 595 becomes 1190
      // pixels.
      float scale = options.getResolution() / 72.0F;
      // Rounding is clamped to at least one pixel, because BufferedImage rejects a zero width or
      // height.
      int width = Math.max(1, Math.round(Float.intBitsToFloat((int) size) * scale));
      int height = Math.max(1, Math.round(Emf.getHeight(size) * scale));
      java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
      java.awt.Graphics2D graphics = image.createGraphics();
      try {
         new com.belvovio.watermark.internal.util.GraphicsRenderer(com.belvovio.watermark.internal.util.FontCache.getInstance()).renderFitted(page, size, graphics, 0.0F, 0.0F, width, height);
      } finally {
         // The graphics context is disposed even when rendering throws.
         graphics.dispose();
      }
      return new com.belvovio.watermark.internal.util.RasterImage(image);
   }

   @Override
   final boolean isEmbedded() {
      return this.embedded;
   }

   /**
    * The borders of the page's body lines that are still open.
    */
   final RowBuilder getBodyTable() {
      return this.bodyTable;
   }

   /**
    * The borders of the page's header and footer lines that are still open.
    */
   final RowBuilder getHeaderTable() {
      return this.headerTable;
   }
}
