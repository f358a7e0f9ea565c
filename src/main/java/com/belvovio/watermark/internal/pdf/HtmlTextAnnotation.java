/*
 * Fits a piece of HTML text onto a PDF page: it renders the markup into form items sized to the
 * space left on the page, then places the first item at the current position. Before placing, it
 * copies page resources so the item's fonts and XObjects resolve. The caller passes the vertical
 * cursor in a one-element array, and layout lowers it by the height used. The fitted flag and the
 * items list carry the rendering from one layout call to the next.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.forms.FormItem;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Base64;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericCollection;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssValue;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Size;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.text.TextEncoding;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 Represents HTML text that is fitted to the page.
*/
public final class HtmlTextAnnotation extends StructureElement {
    /**
     * Set once layout has rendered and placed an item; while it is true, later layout calls reuse
     * the items already rendered instead of rendering again.
     */
    private boolean fitted;
    private ColorTransform colorTransform;
    private String text;
    /**
     * Items produced by renderHtml; layout consumes the first one and removes it when the page is
     * not a flow page.
     */
    private GenericCollection<FormItem> items = new GenericList<FormItem>();
    private TextStyle textStyle;

    /**
	Gets the text style.
	*/
    public TextStyle getTextStyle() {
        return textStyle;
    }

    void setItems(GenericCollection<FormItem> value) {
        items = value;
    }

    boolean isFitted() {
        return fitted;
    }

    void setFitted(boolean value) {
        fitted = value;
    }


    public HtmlTextAnnotation(String text) {
        this.text = text;
    }

    /**
	Copies the source page's resources to the destination page when fonts or XObjects are missing there.
	*/
    static void copyResources(Page sourcePage, Page destPage) {
        // Both pages must wrap AnnotationSource objects, and both must hold a Resources entry, or
        // the cast and the get calls below fail.
        PdfDictionary source =
                TypeConverter.<AnnotationSource>castTo(sourcePage.pageObject, AnnotationSource.class).toDictionary();
        PdfDictionary destination =
                TypeConverter.<AnnotationSource>castTo(destPage.pageObject, AnnotationSource.class).toDictionary();

        PdfDictionary sourceResPage = source.get("Resources").toDictionary();
        PdfDictionary destResPage = destination.get("Resources").toDictionary();

        // Fonts are checked by key name only: one source font name missing on the destination is
        // enough to replace the whole Resources dictionary.
        if (sourceResPage.containsKey("Font")) {
            PdfDictionary sourceFonts = sourceResPage.get("Font").toDictionary();
            boolean isFontResourceExist = true;

            if (destResPage.containsKey("Font")) {
                PdfDictionary destFonts = destResPage.get("Font").toDictionary();
                Iterator<String> fontNames = sourceFonts.getKeys().iterator();
                try {
                    while (fontNames.hasNext()) {
                        String fontName = fontNames.next();
                        if (!destFonts.containsKey(fontName)) {
                            isFontResourceExist = false;
                            break;
                        }
                    }
                } finally {
                    // The key iterator is disposed only when it implements Disposable; the check
                    // runs in finally so it also happens after the early break.
                    if (TypeConverter.isInstanceOf(fontNames, Disposable.class))
                        ((Disposable) fontNames).dispose();
                }
            }
            else {
                isFontResourceExist = false;
            }
            if (!isFontResourceExist) {
                // The whole source Resources dictionary is deep-copied over the destination's,
                // replacing destination entries rather than merging them; updateResources then
                // refreshes the page's view of them.
                destination.set("Resources", destPage.document.getEngine().copyObject(source.get("Resources"), true));
                destPage.updateResources();
            }
        }

        // XObjects get the same check; if fonts already triggered a copy, this pass compares
        // against the names read before that copy and can copy again.
        if (sourceResPage.containsKey("XObject")) {
            PdfDictionary sourceXobjects = sourceResPage.get("XObject").toDictionary();
            boolean isXobjectResourceExist = true;
            if (destResPage.containsKey("XObject")) {
                PdfDictionary destXobjects = destResPage.get("XObject").toDictionary();
                Iterator<String> xobjectNames = sourceXobjects.getKeys().iterator();
                try {
                    while (xobjectNames.hasNext()) {
                        String xobjectName = xobjectNames.next();
                        if (!destXobjects.containsKey(xobjectName)) {
                            isXobjectResourceExist = false;
                            break;
                        }
                    }
                } finally {
                    if (TypeConverter.isInstanceOf(xobjectNames, Disposable.class))
                        ((Disposable) xobjectNames).dispose();
                }
            }
            else {
                isXobjectResourceExist = false;
            }
            if (!isXobjectResourceExist) {
                destination.set("Resources", destPage.document.getEngine().copyObject(source.get("Resources"), true));
                destPage.updateResources();
            }
        }
    }

    /**
	Places the rendered HTML on the page; returns false if it does not fit or more content remains.
	*/
    boolean layout(double[] x, double[] y, boolean flowPage, double pageWidth, double pageHeight,
                   GenericList<ContentOperator> content,
                   Page page, Margins margin,
                   Table verticalTable) {
        // x and y are one-element arrays so the caller sees the moved cursor; the top attribute is
        // subtracted first, so it shrinks the height available below.
        y[0] -= getAttributes().getTop();

        String defaultFontSel;
        // Adding the page's default font to its font resources registers it under a resource name,
        // creating the font collection first if the page has none.
        if (page.getPageInfo().getDefaultTextState().getFont() != null) {
            if (page.getResources().getFonts() == null)
                page.getResources().createFonts(true);

            String[] defaultFont = {null};
            page.getResources().getFonts().add(page.getPageInfo().getDefaultTextState().getFont(), defaultFont);
            defaultFontSel = defaultFont[0];
        }

        // Width available is the page width minus both side margins, e.g. 595 - (72 + 72) = 451.
        double maxWidth = pageWidth - (margin.getRight() + margin.getLeft());
        double maxHeight;
        // A non-negative page height bounds the space at the bottom margin, e.g. y 700 and bottom
        // margin 72 give 628; a negative value is subtracted instead, so -50 gives 750.
        if (pageHeight >= 0)
            maxHeight = y[0] - margin.getBottom();
        else
            maxHeight = y[0] - pageHeight;

        if (verticalTable != null)
            maxHeight -= page.getPageInfo().getAttributes().getBottom();
        // With under 10 points of room the text is not attempted, and false tells the caller to
        // move on.
        if (maxHeight < 10) {
            return false;
        }
        double minHeight = page.getPageInfo().getPureHeight();

        // A table at the top leaves the page's pure height minus the table's height as the
        // minimum; any other table position uses maxHeight as the minimum.
        if (verticalTable != null) {
            double tableHeight = verticalTable.computeHeight();
            if (verticalTable.getTop() == 0)
                minHeight = page.getPageInfo().getPureHeight() - tableHeight;
            else
                minHeight = maxHeight;
        }

        // Rendering happens only while nothing has been fitted yet; a fitted annotation keeps the
        // items left over from before.
        if (!isFitted()) {
            items.clear();
            renderHtml(page, maxWidth, maxHeight, minHeight, items);
        }
        // No rendered items means there is nothing to place, which counts as success.
        if (items.size() == 0)
            return true;

        FormItem vItem = items.get_Item(0);

        if (!flowPage) {
            GenericList<Annotation2> defer = new GenericList<Annotation2>();
            // Annotations of the form item are read with indices 1 to size, so this collection is
            // indexed from one.
            for (int i = 1; i <= vItem.getAnnotations().size(); i++) {
                Annotation2 item = vItem.getAnnotations().getAt(i);
                defer.addItem(item);
            }

            // This matrix flips the y axis and moves the origin to the cursor, mapping the item's
            // top-down coordinates onto the page.
            Matrix pageMatrx = new Matrix(1, 0, 0, -1, x[0], y[0]);
            Iterator deferred = defer.getEnumerator();
            while (deferred.hasNext()) {
                Annotation2 forms = (Annotation2) deferred.next();
                forms.setRect(pageMatrx.transformRect(forms.getRect()));
                page.getAnnotations().add(forms);
            }

            for (Annotation2 forms : (Iterable<Annotation2>) page.getAnnotations()) {
                if (!TypeConverter.isInstanceOf(forms, LinkAnnotation.class))
                    forms.setRect(pageMatrx.transformRect(forms.getRect()));
            }
        }

        // Resources are copied from the rendering page before the operators that use them go into
        // this page's content.
        copyResources(vItem.getPage(), page);
        fitted = true;

        // More than one item means the HTML ran past this page, so the final result is false even
        // when this item is placed.
        boolean overflow = items.size() > 1;

        // If the item's height would cross the bottom margin, nothing is placed and the cursor
        // stays where it is.
        if (y[0] - vItem.getSize().getHeight() < margin.getBottom())
            return false;

        // The width is clamped to the page's media box, e.g. an item 700 wide on a 612 wide media
        // box gets width 612.
        LayoutResult info = new LayoutResult((float)(x[0] + getAttributes().getLeft()), (float)y[0] - vItem.getSize().getHeight(),
                Base64.toSingle(Double.valueOf(vItem.getSize().getWidth() > page.computeMediaBox().getWidth() ? page.computeMediaBox().getWidth() : vItem.getSize().getWidth())),
                vItem.getSize().getHeight());

        if (!flowPage) {
            if (info.getWidth() != 0 && info.getHeight() != 0) {
                if (vItem.getOperators().size() > 0) {
                    // Both inserts go at index 1, so the reset ends up before the matrix, right
                    // after the first operator; a fill operator closes the list.
                    vItem.getOperators().insert(1, new ContentOperator.ConcatMatrix(1, 0, 0, -1, x[0], y[0]));
                    vItem.getOperators().insert(1, new ContentOperator.ResetOperator());
                    vItem.getOperators().add(new ContentOperator.FillOperator());
                    content.addRange(vItem.getOperators().toList());
                }
            }
            items.removeItem(vItem);
            applyMargin(page, new Rectangle2(info.getX(), info.getY(), info.getX() + info.getWidth(), info.getY() + info.getHeight()));
        }
        // The cursor moves down by the item's height even for a flow page, where no operators are
        // added here.
        y[0] -= vItem.getSize().getHeight();
        return !overflow;
    }

    private void renderHtml(Page page, double width, double height, double minHeight, GenericCollection<FormItem> items) {
        // Without colorTransform set, a default ColorTransform is used, so each call starts from
        // default settings.
        ColorTransform options = colorTransform != null ? colorTransform : new ColorTransform();

        Size size = new Size(CssValue.fromPoints(width), CssValue.fromPoints((float)height));
        Size minLayout = new Size(CssValue.fromPoints(width), CssValue.fromPoints((float)minHeight));
        options.setFirstSize(size);
        options.setSecondSize(minLayout);
        options.setThirdSize(minLayout);
        options.page = page;

        // The paragraph settings are deep-cloned before their margin is cleared, so the clone is
        // changed, not the object held before.
        ParagraphSettings parVal = TypeConverter.<ParagraphSettings>castTo(options.getParagraphSettings().deepClone(), ParagraphSettings.class);
        parVal.setMargin(new Margins());
        options.setParagraphSettings(parVal);

        // The markup is turned into bytes with the default text encoding and read back from memory
        // by the layout engine.
        byte[] turnTable = TextEncoding.getDefaultEncoding().getBytes(buildHtml());

        // The extra style sheet removes the body margin so the rendered box matches the sizes
        // given above.
        HtmlLayout.render(new MemoryStream(turnTable), page.document, options, items,
                "body {margin: 0}");
    }

    /**
     * Renders into a throwaway document with a 1000 by 1000 box and returns the first item's
     * width; with no item, get_Item(0) fails.
     */
    double measureWidth() {
        PdfDocument document = new PdfDocument();
        GenericCollection<FormItem> width = new GenericList<FormItem>();
        renderHtml(document.getPages().add(), 1000, 1000, 1000, width);
        return width.get_Item(0).getSize().getWidth();
    }

    @Override
    public Object deepClone() {
        // The clone shares the same items collection object and gets no text style or
        // colorTransform.
        HtmlTextAnnotation st = new HtmlTextAnnotation(this.text);
        st.fitted = this.fitted;
        st.setItems(this.items);
        return st;
    }

    private String buildHtml() {
        String overrideText = text;
        // With a text style font set, the text is wrapped in a font tag naming that font, e.g.
        // text "Hi" becomes <font face="Name">Hi</font>.
        if (getTextStyle() != null && textStyle.getFont() != null) {
            overrideText = Strings.format("<font face=\"{0}\">{1}</font>",
                    new Object[]{getTextStyle().getFont().getFontName(), text});
        }
        return overrideText;
    }
}
