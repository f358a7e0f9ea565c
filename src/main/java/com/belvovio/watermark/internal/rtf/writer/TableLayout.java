package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.MemoryStream;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.StringHelper;

public class TableLayout {
    private int nestingLevel;

    public void setNestingLevel(int value) {
        this.nestingLevel = value;
    }

    /**
     * Writes the bytes that hexadecimal text gives (two digits a byte, the high digit first, as
     * RTF writes binary data) to the stream.
     */
    static void loadResourceBytes(String hex, MemoryStream stream) {
        byte[] bytes = new HexReader(hex).readBytes();
        stream.write(bytes, 0, bytes.length);
    }

    /**
     * Whether a story may hold the node as a child (see NodeRules.isValidStoryChild).
     */
    static boolean isValidStoryChild(RtfNode node) {
        return NodeRules.isValidStoryChild(node);
    }

    /**
     * The first content node from node on (see NodeRules.findFirstContentFromStart).
     */
    static RtfNode findFirstContentFromStart(RtfNode node) {
        return NodeRules.findFirstContentFromStart(node);
    }

    /**
     * The last content node from node back (see NodeRules.findFirstContentFromEnd).
     */
    static RtfNode findFirstContentFromEnd(RtfNode node) {
        return NodeRules.findFirstContentFromEnd(node);
    }

    /**
     * Whether text of the bidirectional embedding level runs right to left: an odd level (Unicode
     * UAX #9).
     */
    static boolean isRtlLevel(int level) {
        return (level & 1) != 0;
    }

    /**
     * A packed date (MS-DOC DTTM) as a date (see FieldFactory.unpackDateTime).
     */
    static DateTime unpackDateTime(int value) {
        return FieldFactory.unpackDateTime(value);
    }

    /**
     * Reports a warning of unexpected content (type 65536, as the wrap polygon builder reports its
     * own) from the source, its message formatted with the arguments (.NET composite format), to
     * the context's callback; nothing is reported when no callback is set.
     */
    static void addIssue(WriterContext context, int source, String message, Object... args) {
        if (context != null) {
            addIssue(context.warningCallback, source, message, args);
        }
    }

    /**
     * Reports a warning of unexpected content from the source to the callback, as above; nothing
     * is reported when the callback is null.
     */
    static void addIssue(WarningCallback callback, int source, String message, Object... args) {
        if (callback != null) {
            callback.warning(new WarningInfo(65536, source, StringHelper.format(message, args)));
        }
    }

    /**
     * Reports a warning of data lost (type 1, as the HTML importer reports lost items) from the
     * source to the context's callback; nothing is reported when no callback is set.
     */
    static void addWarning(WriterContext context, int source, String message) {
        if (context != null && context.warningCallback != null) {
            context.warningCallback.warning(new WarningInfo(1, source, message));
        }
    }
    /**
     * The value of a run attribute as the run shows it: set on the run, else what its styles
     * give, else the attribute's default.
     */
    static Object fetchRunAttr(RunAttrReader reader, int key) {
        Object value = reader.fetchInheritedRunAttr(key);
        return value != null ? value : getDefaultRunAttr(key);
    }

    /**
     * An on/off run attribute as the run shows it (see fetchRunAttr); off where nothing sets it.
     */
    static boolean fetchBoolRunAttr(RunAttrReader reader, int key) {
        return AttrMarker.toBool(fetchRunAttr(reader, key));
    }

    /**
     * The default of a run attribute where neither the run nor a style sets it (the defaults of
     * MS-DOC Chp and ECMA-376 part 1, 17.3.2): the Default Paragraph Font style (istd 10), 10
     * points (20 half-points), automatic colour, no highlight or shading, 100 percent scaling,
     * Times New Roman, English (United States) and, for right-to-left text, Arabic (Saudi
     * Arabia); null for the on/off attributes and any other key, which are off or unset.
     */
    static Object getDefaultRunAttr(int key) {
        switch (key) {
            case 50:
                return 10;
            case 190:
            case 350:
                return 20;
            case 20:
            case 160:
            case 450:
                return com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.EMPTY;
            case 140:
            case 150:
            case 200:
            case 210:
            case 220:
                return 0;
            case 290:
                return 100;
            case 230:
            case 235:
            case 240:
            case 270:
                return "Times New Roman";
            case 380:
            case 390:
                return 1033;
            case 340:
                return 1025;
            default:
                return null;
        }
    }

    /**
     * Reads a PBString (MS-DOC): a 16-bit word holding the character count in its low 15
     * bits and, in the top bit, whether the characters are single-byte (ANSI, taken as Latin-1)
     * rather than UTF-16LE, then the characters.
     */
    static String readString(com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader stream) throws Exception {
        int header = stream.readUInt16();
        int count = header & 0x7FFF;
        if ((header & 0x8000) != 0) {
            byte[] bytes = stream.readBytes(count);
            StringBuilder text = new StringBuilder(count);
            for (int i = 0; i < bytes.length; i++) {
                text.append((char) (bytes[i] & 0xFF));
            }
            return text.toString();
        }
        return new String(stream.readBytes(count * 2), java.nio.charset.StandardCharsets.UTF_16LE);
    }

    /** Writes the text as a UTF-16LE PBString (see readString); null is written empty. */
    static void writeString(com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer, String value) throws Exception {
        String text = value == null ? "" : value;
        writer.writeUInt16(text.length() & 0x7FFF);
        writer.writeBytes(text.getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
    }

    /** The bytes writeString writes for the text: the count word and two bytes a character. */
    static int getStringSize(String value) {
        return 2 + (value == null ? 0 : value.length() * 2);
    }

    /** The pages the options save each to a file of its own, or null for one output. */
    static PageContext findPageContext(SaveOptions options) {
        return options != null ? options.getPageContext() : null;
    }

    /**
     * Writes the context's pages, each through the writer to its own file; where the save was
     * given a stream, the first page goes to it. The result is that of the last page written.
     */
    static SaveResult renderPages(PageContext context, ImageSource source, DocumentWriter writer) throws Exception {
        if (source.stream != null) {
            source.pageIndex = context.getFirstPage();
            return writer.write(source);
        }
        SaveResult result = null;
        for (int i = 0; i < context.getPageCount(); i++) {
            int pageIndex = context.getFirstPage() + i;
            String fileName = context.getFileName(pageIndex);
            com.belvovio.watermark.internal.util.ManagedStream stream = com.belvovio.watermark.internal.util.ColorUtils.openFileStream(fileName);
            try {
                source.stream = stream;
                source.fileName = fileName;
                source.pageIndex = pageIndex;
                result = writer.write(source);
            } finally {
                stream.close();
                source.stream = null;
            }
        }
        return result;
    }
    /**
     * The MS-ODRAW fill type of a stretched picture fill, whatever its fill rectangle: msofillPicture
     * (3), the picture stretched over the shape.
     */
    static int mapVerticalAlign(int stretchMode) {
        return 3;
    }

    /**
     * A colour as the shape shows it: its alpha times the shape's fill opacity (MS-ODRAW fillOpacity
     * 386, a 16.16 fixed-point fraction, 1 where unset).
     */
    static com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color applyColorTransform(
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color color, ShapeBase shape) {
        if (color == null) {
            return null;
        }
        Object opacity = shape.fetchShapeAttr(386);
        if (!(opacity instanceof Number)) {
            return color;
        }
        double fraction = ((Number) opacity).intValue() / 65536.0;
        int alpha = (int) Math.round(Math.max(0.0, Math.min(1.0, fraction)) * color.getA());
        int argb = color.toArgb();
        return com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.fromArgb(alpha, (argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF);
    }

    /**
     * Brings a content control's content in line with its own state (ECMA-376 17.5.2): a check
     * box shows the symbol of its state, a drop-down list or combo box the display text of its
     * selected item; the content of other kinds stays as it is.
     */
    static void updateSdtContent(ContentControl control) {
        switch (control.getSdtType()) {
            case 13:
                insertCheckBox(control);
                break;
            case 4:
            case 5: {
                ListItem selected = control.getListItems().getSelectedItem();
                if (selected != null) {
                    control.isShowingPlaceholderText(false);
                    replaceSdtContent(control, new RtfTextRun(control.getDocument(), selected.getDisplayText()));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Puts the symbol of a check box control's state in place of its content (w14:checkbox: the
     * checked or unchecked state's character in that state's font).
     */
    static void insertCheckBox(ContentControl control) {
        SdtCheckBoxProperties box = (SdtCheckBoxProperties) control.getTypeDefinition();
        FontDescriptor symbol = box.getChecked() ? box.getSymbolFont() : box.getCheckedSymbolFont();
        RtfTextRun run = new RtfTextRun(control.getDocument(), new String(Character.toChars(symbol.getCharCode())));
        run.getRunProperties().setName(symbol.getFontName());
        replaceSdtContent(control, run);
    }

    /**
     * Replaces what a control holds with one run: in a paragraph where the control holds
     * paragraphs (a block-level control), else directly.
     */
    private static void replaceSdtContent(ContentControl control, RtfTextRun run) {
        control.removeAllChildren();
        if (control.getLevel() == 2) {
            ParaHost paragraph = new ParaHost(control.getDocument());
            paragraph.appendChild(run);
            control.addChild(paragraph);
        } else {
            control.addChild(run);
        }
    }

    /**
     * The image of a signature line (a PNG at 96 dots per inch over the shape's size): a cross
     * and the line to sign on, with the suggested signer and the signer's title under it.
     */
    static byte[] renderSignatureImage(ShapeSignature signature) throws Exception {
        AutoShape shape = signature.getShape();
        int width = Math.max(1, (int) Math.round(shape.getWidth() * 96 / 72));
        int height = Math.max(1, (int) Math.round(shape.getHeight() * 96 / 72));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(java.awt.Color.BLACK);
            int lineY = height * 3 / 5;
            int margin = Math.max(2, width / 20);
            g.drawLine(margin, lineY, width - margin, lineY);
            int cross = Math.max(4, height / 6);
            g.setStroke(new java.awt.BasicStroke(Math.max(1f, cross / 6f)));
            g.drawLine(margin, lineY - cross - 4, margin + cross, lineY - 4);
            g.drawLine(margin, lineY - 4, margin + cross, lineY - cross - 4);
            g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, Math.max(8, height / 10)));
            java.awt.FontMetrics metrics = g.getFontMetrics();
            int y = lineY + metrics.getAscent() + 2;
            g.drawString(signature.getSigner(), margin, y);
            g.drawString(signature.getSignerTitle(), margin, y + metrics.getHeight());
        } finally {
            g.dispose();
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * A new list of a definition of its own, of one of the two kinds its callers make: 0 bullets
     * (a bullet, a circle, a square in turn), any other number a numbered list (decimal, lower
     * letter, lower roman in turn, each level's text its own number and a dot); each level is
     * indented a further half inch (720 twips) with its number hanging a quarter inch (360).
     */
    static ListOverride createTemplate(ListCollection lists, int templateNumber) {
        ListOverride list = lists.addNewList(2);
        ListLevelCollection templateLevels = list.getTemplate().getLevels();
        for (int i = 0; i < list.getLevels().size(); i++) {
            formatListLevel(list.getLevel(i), i, templateNumber != 0);
            if (templateLevels != null && i < templateLevels.getCount()) {
                formatListLevel(templateLevels.getLevel(i), i, templateNumber != 0);
            }
        }
        return list;
    }

    private static void formatListLevel(ListLevel3 level, int index, boolean numbered) {
        level.setStartAt(1);
        level.setAlignment(0);
        level.setTrailingCharacter(0);
        if (numbered) {
            final int[] styles = {0, 4, 2};
            level.setNumberStyle(styles[index % 3]);
            level.setNumberFormat((char) index + ".");
        } else {
            final String[] bullets = {"\u2022", "o", "\u25AA"};
            level.setNumberStyle(23);
            level.setNumberFormat(bullets[index % 3]);
        }
        level.getParaProps().setLeftIndent(720 * (index + 1));
        level.getParaProps().setFirstLineIndent(-360);
    }

    /**
     * The result a form field shows (RTF 1.9.1 \ffres): a check box's state (1 checked, 0 not),
     * a drop-down list's selected item, 25 for a text input, whose result is its text.
     */
    static int resolveFormFieldFlag(RtfFormFieldOptions options, int formType) {
        switch (formType) {
            case 1:
                return options.isChecked() ? 1 : 0;
            case 2:
                return Math.max(0, options.getDropDownResult());
            default:
                return 25;
        }
    }

    /**
     * Whether a node is block-level content, what a block-level markup node holds: a paragraph
     * (node type 8), a table (5), or a markup node of block level.
     */
    static boolean isStructuralNode(RtfNode node) {
        int type = node.getNodeType();
        return type == 8 || type == 5 || (node instanceof ShapeRouteSettings && ((ShapeRouteSettings) node).getLevel_IMarkupNode() == 1);
    }

    /**
     * Whether a node is inline content, what an inline markup node holds: the nodes a paragraph
     * holds (runs, fields, shapes, marks), not block-level, row or cell nodes.
     */
    static boolean isLevel2Marker(RtfNode node) {
        int type = node.getNodeType();
        if (node instanceof ShapeRouteSettings) {
            return ((ShapeRouteSettings) node).getLevel_IMarkupNode() == 2;
        }
        return type != 8 && type != 5 && type != 6 && type != 7 && type != 1 && type != 2 && type != 3;
    }

    /** Whether a node is a table row (node type 6), what a row-level markup node holds. */
    static boolean isLevel3Marker(RtfNode node) {
        return node.getNodeType() == 6 || (node instanceof ShapeRouteSettings && ((ShapeRouteSettings) node).getLevel_IMarkupNode() == 3);
    }

    /** Whether a node is a table cell (node type 7), what a cell-level markup node holds. */
    static boolean isLevel4Marker(RtfNode node) {
        return node.getNodeType() == 7 || (node instanceof ShapeRouteSettings && ((ShapeRouteSettings) node).getLevel_IMarkupNode() == 4);
    }

    /**
     * The text orientation a section or cell keeps (keys 2440, 3050) for a text direction: the
     * model keeps the MS-DOC TextFlow number itself (0 lrTb, 1 tbRl, 3 btLr, 4 lrTbV, 5 tbRlV, as
     * the RTF cell keywords give them too), which FrameValues.parseTextDirection already gives.
     */
    static int mapTextOrientation(int textFlow) {
        return textFlow;
    }

    /**
     * A text width at the horizontal scale of its run (ECMA-376 17.3.2.43 w:w, in percent, 100 for
     * none), rounded.
     */
    static int scaleWidth(int width, int scale) {
        return scale == 100 ? width : (int) Math.round(width * (double) scale / 100.0);
    }

    /**
     * Lets a long layout stop where the thread that runs it is asked to: an interrupted thread
     * ends the layout with an exception (the interrupt is kept for its caller).
     */
    static void checkProgress() {
        if (Thread.currentThread().isInterrupted()) {
            throw new IllegalStateException("The layout was interrupted.");
        }
    }

    /** Whether the language (an LCID) is East Asian (see FieldFactory.isBulletFormat). */
    static boolean isBulletFormat(int localeId) {
        return FieldFactory.isBulletFormat(localeId);
    }

    /**
     * The height, in points, of a picture bullet shown with a label of the font size given in
     * points: the picture takes the height of the label's text.
     */
    static double fromFontSize(int points) {
        return points;
    }

    /**
     * The shading under the key (a cell's 3170), made and set where none is yet.
     */
    static BorderBox getOrCreateBox(AttributeCollection properties, int key) {
        Object value = properties.get(key);
        if (value instanceof BorderBox) {
            return (BorderBox) value;
        }
        BorderBox box = new BorderBox();
        properties.set(key, box);
        return box;
    }

    /**
     * The shading percentages of the MS-DOC Shd patterns (Ipat, in hundredths of a percent) by
     * pattern: 0 clear, 1 solid, 2 to 13 and 35 to 61 the percentages.
     */
    private static final int[][] SHADING_PERCENTAGES = {
        {0, 0}, {1, 10000}, {2, 500}, {3, 1000}, {4, 2000}, {5, 2500}, {6, 3000}, {7, 4000},
        {8, 5000}, {9, 6000}, {10, 7000}, {11, 7500}, {12, 8000}, {13, 9000}, {35, 250},
        {36, 750}, {37, 1250}, {38, 1500}, {39, 1750}, {40, 2250}, {41, 2750}, {42, 3250},
        {43, 3500}, {44, 3750}, {45, 4250}, {46, 4500}, {47, 4750}, {48, 5250}, {49, 5500},
        {50, 5750}, {51, 6250}, {52, 6500}, {53, 6750}, {54, 7250}, {55, 7750}, {56, 8250},
        {57, 8500}, {58, 8750}, {59, 9250}, {60, 9500}, {61, 9750}
    };

    /**
     * A shading percentage word (RTF 1.9.1 \clshdngN, \tscellpctN: hundredths of a percent): the
     * shading's pattern, the Shd pattern of the nearest percentage.
     */
    static void applyTexture(BorderBox box, RtfControlWord word) {
        int value = Math.max(0, Math.min(10000, word.getParameter()));
        int pattern = 0;
        int distance = Integer.MAX_VALUE;
        for (int[] entry : SHADING_PERCENTAGES) {
            int d = Math.abs(entry[1] - value);
            if (d < distance) {
                distance = d;
                pattern = entry[0];
            }
        }
        box.setTexture(Integer.valueOf(pattern));
    }

    /**
     * A shading pattern colour word (\clcfpatN, \tscellcfpatN): the colour of the colour table's
     * entry N.
     */
    static void applyForeColor(RangeContext context, BorderBox box, RtfControlWord word) {
        box.setForegroundColor(context.getColorPalette().colorAt(word.getParameter()));
    }

    /**
     * A shading background colour word (\clcbpatN, \tscellcbpatN): the colour of the colour
     * table's entry N.
     */
    static void applyBackColor(RangeContext context, BorderBox box, RtfControlWord word) {
        box.setBackgroundColor(context.getColorPalette().colorAt(word.getParameter()));
    }

    /**
     * One outline for all the outlines of the list, as text wraps around a shape (ECMA-376 part 1,
     * 20.4.2.17 wrapPolygon is one polygon): the outline of their union (the JDK's area union of
     * their polygons, each in the space of its group) where that union is one piece; the convex
     * hull of their corners where it falls into several pieces or holes; no points for none.
     */
    public static PathFragment mergeAllFragments(FragmentList fragments) {
        java.awt.geom.Area union = new java.awt.geom.Area();
        java.util.ArrayList<Long> corners = new java.util.ArrayList<Long>();
        for (int i = 0; i < fragments.getCount(); i++) {
            long[] points = fragments.get(i).getTransformedPoints();
            if (points.length < 3) {
                continue;
            }
            java.awt.geom.Path2D.Double polygon = new java.awt.geom.Path2D.Double();
            for (int j = 0; j < points.length; j++) {
                float x = com.belvovio.watermark.internal.util.PackedPoint.getX(points[j]);
                float y = com.belvovio.watermark.internal.util.PackedPoint.getY(points[j]);
                if (j == 0) {
                    polygon.moveTo(x, y);
                } else {
                    polygon.lineTo(x, y);
                }
                corners.add(Long.valueOf(points[j]));
            }
            polygon.closePath();
            union.add(new java.awt.geom.Area(polygon));
        }
        java.util.ArrayList<long[]> outlines = PathConverter.outlines(union.getPathIterator(null));
        if (outlines.size() == 1) {
            return new PathFragment(outlines.get(0));
        }
        return new PathFragment(convexHull(corners));
    }

    /**
     * The convex hull of the points, its corners in order around it (Andrew's monotone chain).
     */
    private static long[] convexHull(java.util.ArrayList<Long> points) {
        int n = points.size();
        if (n < 3) {
            long[] few = new long[n];
            for (int i = 0; i < n; i++) {
                few[i] = points.get(i).longValue();
            }
            return few;
        }
        double[][] p = new double[n][2];
        for (int i = 0; i < n; i++) {
            long point = points.get(i).longValue();
            p[i][0] = com.belvovio.watermark.internal.util.PackedPoint.getX(point);
            p[i][1] = com.belvovio.watermark.internal.util.PackedPoint.getY(point);
        }
        java.util.Arrays.sort(p, new java.util.Comparator<double[]>() {
            public int compare(double[] a, double[] b) {
                return a[0] != b[0] ? Double.compare(a[0], b[0]) : Double.compare(a[1], b[1]);
            }
        });
        double[][] hull = new double[2 * n][];
        int k = 0;
        for (int i = 0; i < n; i++) {
            while (k >= 2 && cross(hull[k - 2], hull[k - 1], p[i]) <= 0) {
                k--;
            }
            hull[k++] = p[i];
        }
        for (int i = n - 2, lower = k + 1; i >= 0; i--) {
            while (k >= lower && cross(hull[k - 2], hull[k - 1], p[i]) <= 0) {
                k--;
            }
            hull[k++] = p[i];
        }
        long[] result = new long[Math.max(k - 1, 0)];
        for (int i = 0; i < result.length; i++) {
            result[i] = com.belvovio.watermark.internal.util.PackedPoint.pack((float) hull[i][0], (float) hull[i][1]);
        }
        return result;
    }

    private static double cross(double[] o, double[] a, double[] b) {
        return (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]);
    }

    /**
     * The room before the content of a cell: its left padding.
     */
    static int computeRowHeight(TableColumn cell) {
        return ((CellFormat3) cell.getCellFormat()).getLeftPadding();
    }

    /**
     * The room after the content of a cell: its right padding.
     */
    static int getRowBottomSpacing(TableColumn cell) {
        return ((CellFormat3) cell.getCellFormat()).getRightPadding();
    }

    /**
     * The height a cell takes: its own with its top and bottom paddings.
     */
    static int getFullHeight(Cell cell) throws Exception {
        return cell.getHeight() + cell.getTopPadding() + cell.getBottomPadding();
    }

    /**
     * The cell's offset from the left edge of its row: its column's place less that of the row's
     * first column.
     */
    static int getCellOffset(Cell cell) throws Exception {
        TableColumn column = getColumn(cell);
        if (column == null || !(column.getParent() instanceof ListLevel)) {
            return 0;
        }
        TableColumn first = ((ListLevel) column.getParent()).getFirstColumn();
        return first == null ? 0 : column.getX() - first.getX();
    }

    private static TableColumn getColumn(Cell cell) {
        LayoutElement part = cell.getTableCell();
        LayoutNode2 column = part == null ? null : part.getParent();
        return column instanceof TableColumn ? (TableColumn) column : null;
    }

    /**
     * The width of a row: its cells' side by side.
     */
    static int getInnerWidth(ListLevel row) throws Exception {
        int width = 0;
        for (LayoutElement child = row.getFirstChild(); child != null; child = child.nextElement) {
            if (child instanceof TableColumn) {
                width += ((TableColumn) child).getWidth();
            }
        }
        return width;
    }

    /**
     * The width of a table: its grid columns' side by side.
     */
    static int getRowWidth(ColumnWidthNode table) throws Exception {
        int width = 0;
        for (int column : table.computeColumnWidths()) {
            width += column;
        }
        return width;
    }

    /**
     * Where a table starts when aligned between two edges (ECMA-376 17.4.28 jc: 0 left, 1 center,
     * 2 right).
     */
    static int getAlignedOffsetInRow(ColumnWidthNode table, int alignment, int left, int right) throws Exception {
        int width = getRowWidth(table);
        switch (alignment) {
            case 1:
                return left + (right - left - width) / 2;
            case 2:
                return right - width;
            default:
                return left;
        }
    }

    /**
     * Where a cell starts when its row is aligned between two edges by the row's alignment.
     */
    static int getAlignedOffset(Cell cell, int left, int right) throws Exception {
        LayoutNode2 row = cell.getParent();
        if (!(row instanceof ListLevel)) {
            return left + getCellOffset(cell);
        }
        int width = getInnerWidth((ListLevel) row);
        int start;
        switch (((ListLevel) row).getRowFormat().getAlignment()) {
            case 1:
                start = left + (right - left - width) / 2;
                break;
            case 2:
                start = right - width;
                break;
            default:
                start = left;
                break;
        }
        return start + getCellOffset(cell);
    }

    /**
     * Where a cell starts with its row aligned across the whole content of its container.
     */
    static int getCellWidth(Cell cell) throws Exception {
        Container container = cell.getContainer();
        return getAlignedOffset(cell, container.getContentLeft(), container.getContentRight());
    }

    /**
     * Where a cell of a right-to-left row starts when the row stands at the right edge of its
     * container's content: the cell's offset counted from there.
     */
    static int getRightAlignedOffset(Cell cell, int cellOffset) throws Exception {
        return cell.getContainer().getContentRight() - cellOffset - cell.getWidth();
    }

    /**
     * The tab stops of a paragraph in points, in order: its own (with those of its styles, key
     * 1140) and, where the list is included, those of its list level.
     */
    static AbstractTabStopItem[] getTabStops(ParaHost paragraph, boolean includeList, int level) {
        java.util.TreeSet<Integer> positions = new java.util.TreeSet<Integer>();
        Object own = paragraph.fetchParaAttr(1140);
        if (own instanceof TabStopList) {
            addPositions(positions, (TabStopList) own);
        }
        if (includeList && paragraph.isListItem()) {
            addPositions(positions, ListLevelContext.forListLevel(paragraph, level).getFrameProperties());
        }
        AbstractTabStopItem[] result = new AbstractTabStopItem[positions.size()];
        int i = 0;
        for (int twips : positions) {
            result[i++] = new AbstractTabStopItem(twips / 20.0);
        }
        return result;
    }

    private static void addPositions(java.util.TreeSet<Integer> positions, TabStopList tabs) {
        for (int i = 0; i < tabs.getCount(); i++) {
            positions.add(tabs.getTabStopAt(i).getPosition());
        }
    }

    /**
     * Writes a border's words after its keyword (RTF 1.9.1 paragraph and cell borders): its style
     * (\brdrs ...; single where the style has no word), \brdrwN (twips, at most 75), \brspN
     * (the space to the text in twips), \brdrcfN (its colour in the colour table), \brdrsh
     * and \brdrframe.
     */
    static void writeBorder(RtfDocumentContext context, BorderInfo border) throws Exception {
        RtfWriter writer = context.getRtfWriter();
        String style = BorderStyleMap.getBorderName(border.getLineStyle());
        writer.writeControlWord(style != null ? style : "\\brdrs");
        writer.writeControlWord("\\brdrw", Math.min(75, (int) Math.round(border.getLineWidth() * 20)));
        if (border.getSpacing() > 0) {
            writer.writeControlWord("\\brsp", (int) Math.round(border.getSpacing() * 20));
        }
        if (border.getColor() != null && !border.getColor().isEmpty()) {
            writer.writeControlWord("\\brdrcf", context.getColorIndex(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.toColor(border.getColor())));
        }
        if (border.getShadow()) {
            writer.writeControlWord("\\brdrsh");
        }
        if (border.getFrame()) {
            writer.writeControlWord("\\brdrframe");
        }
    }

    /**
     * Writes a shading (RTF 1.9.1 cell shading): a percentage pattern (MS-DOC Ipat 2 to 13 and 35
     * to 62) as its percentage in hundredths under the percentage word, another pattern by its
     * keyword, then the fill (background) and pattern (foreground) colours by their indexes in
     * the colour table; words left empty are not written.
     */
    static void writeShading(RtfDocumentContext context, BorderBox shading, String percentWord, String backgroundWord,
            String foregroundWord, String patternKeyword) throws Exception {
        RtfWriter writer = context.getRtfWriter();
        int pattern = shading.getTexture() instanceof Number ? ((Number) shading.getTexture()).intValue() : 0;
        double percent = pattern == 1 ? 0 : ShapeUtils.getTexturePercent(pattern);
        boolean percentPattern = (pattern >= 2 && pattern <= 13) || (pattern >= 35 && pattern <= 62);
        if (percentPattern) {
            if (percentWord != null && !percentWord.isEmpty()) {
                writer.writeControlWord(percentWord, (int) Math.round(percent * 10000));
            }
        } else if (patternKeyword != null && !patternKeyword.isEmpty()) {
            writer.writeControlWord(patternKeyword);
        }
        com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 back = shading.getBackground();
        if (!back.isEmpty() && backgroundWord != null && !backgroundWord.isEmpty()) {
            writer.writeControlWord(backgroundWord, context.getColorIndex(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.toColor(back)));
        }
        com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 fore = shading.getForeground();
        if (!fore.isEmpty() && foregroundWord != null && !foregroundWord.isEmpty()) {
            writer.writeControlWord(foregroundWord, context.getColorIndex(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.toColor(fore)));
        }
    }

    /**
     * Names a style read from a styles part: its name, and unless its identifier is kept, its
     * built-in identifier (sti, by the latent style names; user-defined for a custom style or a
     * name none has). Whether it is its type's default (w:default) the style keeps in its index.
     */
    static void applyStyleIdentifier(String name, DocumentStyles styles, boolean customStyle, boolean isDefault,
            boolean keepIdentifier, CharacterStyle style) {
        style.setName(name);
        if (!keepIdentifier) {
            style.setStyleIdentifier(customStyle ? CharacterStyle.USER_DEFINED : FrameValues.parseLatentStyleId(name));
        }
    }

    /** Whether the table's rows keep room between their cells (TableFormat.getCellSpacing of its first row). */
    static boolean hasCellSpacing(RowCollection3 table) {
        Row first = table.getFirstRow();
        return first != null && first.getRowFormat().getCellSpacing() > 0;
    }

    /** The room between the table's cells in points, as its first row gives it; 0 where none is set. */
    static double getCellSpacing(RowCollection3 table) {
        Row first = table.getFirstRow();
        return first != null ? first.getRowFormat().getCellSpacing() / 20.0 : 0.0;
    }

    /**
     * Whether a cell's content goes in a block of its own in HTML: where it is centred (1) or at
     * the bottom (2) of the cell, the block carries that alignment (applyContentWrapperStyle).
     */
    static boolean needsContentWrapper(int verticalAlignment) {
        return verticalAlignment == 1 || verticalAlignment == 2;
    }

    /**
     * The style of a cell's content block: a column box that fills the cell and places its content
     * at the cell's vertical alignment (CSS Flexible Box Layout: justify-content center or
     * flex-end).
     */
    static void applyContentWrapperStyle(CssStyle style, CellFormat format) {
        style.setProperty("display", "flex");
        style.setProperty("flex-direction", "column");
        style.setProperty("justify-content", format.getVerticalAlignment() == 2 ? "flex-end" : "center");
        style.setLength("height", 100.0, 1);
    }

    /** A style's background-color as the paragraph's shading (key 1460, ECMA-376 17.3.1.31 shd fill). */
    static void apply(CssStyle style, ParaShapeInfo format) {
        com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color = backgroundColor(style);
        if (color != null) {
            BorderBox shading = new BorderBox();
            shading.setBackground(color);
            format.setAttr(1460, shading);
        }
    }

    /** A style's background-color as the run's shading (ECMA-376 17.3.2.32 shd fill). */
    static void apply(CssStyle style, FontFormat format) {
        com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color = backgroundColor(style);
        if (color != null) {
            format.getBorderFrame().setBackground(color);
        }
    }

    private static com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 backgroundColor(CssStyle style) {
        return style == null ? null : BorderLine.parseColor(style.getValue("background-color"));
    }

    /**
     * A CSS width as a preferred width: a length as an absolute width (twips), a percentage in
     * fiftieths of a percent, auto as an automatic width; null for another value.
     */
    static TableWidth toPreferredWidth(CssValue value) {
        if (value == null) {
            return null;
        }
        if (value instanceof CssLength && ((CssLength) value).getUnit() == 1) {
            return TableWidth.of(2, (int) Math.round(((CssLength) value).getValue() * 50.0));
        }
        double points = SchemeColors.toPoints(value);
        if (!Double.isNaN(points)) {
            return TableWidth.fromPoints(points);
        }
        return "auto".equalsIgnoreCase(value.toString()) ? TableWidth.fromType(1) : null;
    }

    /** Whether the bytes are a picture a document can hold: PNG, JPEG, GIF, BMP, TIFF, EMF or WMF, by their signature. */
    static boolean isSupportedImage(byte[] data) {
        if (data == null || data.length < 4) {
            return false;
        }
        int b0 = data[0] & 0xFF, b1 = data[1] & 0xFF, b2 = data[2] & 0xFF, b3 = data[3] & 0xFF;
        return (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G')
                || (b0 == 0xFF && b1 == 0xD8)
                || (b0 == 'G' && b1 == 'I' && b2 == 'F')
                || (b0 == 'B' && b1 == 'M')
                || (b0 == 'I' && b1 == 'I' && b2 == 42 && b3 == 0) || (b0 == 'M' && b1 == 'M' && b2 == 0 && b3 == 42)
                || (b0 == 1 && b1 == 0 && b2 == 0 && b3 == 0 && data.length > 44 && data[40] == ' ' && data[41] == 'E' && data[42] == 'M' && data[43] == 'F')
                || (b0 == 0xD7 && b1 == 0xCD && b2 == 0xC6 && b3 == 0x9A)
                || (b0 == 1 && b1 == 0 && b2 == 9 && b3 == 0);
    }

    /**
     * The cell formatting an HTML cell's style gives, where the cell's own style gives none its
     * column's: the vertical alignment (CSS 2.1, 17.5.4: top, middle, bottom as 0, 1, 2; key
     * 3060), the paddings (8.4: keys 3090 top, 3070 left, 3080 bottom, 3100 right, twips) and the
     * width as the preferred width (3020).
     */
    static void collectItems(CssStyle cellStyle, CssStyle columnStyle, CellFormat format) {
        String align = valueOf(cellStyle, columnStyle, "vertical-align");
        if (align != null) {
            String a = align.toLowerCase(java.util.Locale.ROOT);
            if ("top".equals(a)) {
                format.setVerticalAlignment(0);
            } else if ("middle".equals(a)) {
                format.setVerticalAlignment(1);
            } else if ("bottom".equals(a)) {
                format.setVerticalAlignment(2);
            }
        }
        final String[] sides = {"top", "left", "bottom", "right"};
        final int[] keys = {3090, 3070, 3080, 3100};
        for (int i = 0; i < sides.length; i++) {
            double padding = lengthOf(cellStyle, columnStyle, "padding-" + sides[i]);
            if (!Double.isNaN(padding)) {
                format.set(keys[i], (int) Math.round(padding * 20.0));
            }
        }
        CssProperty width = cellStyle != null && cellStyle.getProperty("width") != null ? cellStyle.getProperty("width")
                : columnStyle != null ? columnStyle.getProperty("width") : null;
        TableWidth preferred = width == null ? null : toPreferredWidth(width.getValue());
        if (preferred != null) {
            format.set(3020, preferred);
        }
    }

    private static String valueOf(CssStyle first, CssStyle second, String name) {
        String value = first == null ? null : first.getValue(name);
        return value != null ? value : second == null ? null : second.getValue(name);
    }

    private static double lengthOf(CssStyle first, CssStyle second, String name) {
        double value = first == null ? Double.NaN : first.getLength(name);
        return !Double.isNaN(value) ? value : second == null ? Double.NaN : second.getLength(name);
    }
}
