/*
 * Turns an HTML document into per-page content streams and renders them, optionally adding an
 * evaluation text stamp. buildStamps registers TrueType and WOFF fonts named in the document's
 * page items, moves absolutely positioned children of table-column elements to the end of the
 * body, and renders a deep copy of the options. When measured content overflows an annotation's
 * border, buildStamps widens the border and renders once more. stampPages reads stampContext,
 * which is only assigned inside equals when it receives a StampContextHolder; when the license
 * state is not Licensed, stampPages dereferences stampContext, so that assignment must already
 * have happened.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html4;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssValue;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IServiceHost;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.PageProperties;
import com.belvovio.watermark.internal.c.a.pd.internal.services.StamperBase;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Catalog;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords;
import com.belvovio.watermark.internal.c.a.pd.internal.model.PageItem;
import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.css.pd.internal.keywords.ParamNode;
import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.Font2;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ContentStream;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutEngine;
import com.belvovio.watermark.internal.c.a.pd.internal.typography.FontConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.typography.FontFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.stamping.StampContext;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.pdf.License2;
import com.belvovio.watermark.internal.pdf.LicenseState;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Annotation;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.LengthValue;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.StreamRequest;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.FontRequest;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.FontName;
import com.belvovio.watermark.internal.c.a.pd.internal.counters.StampCounter;
import com.belvovio.watermark.internal.c.a.pd.internal.util.FloatComparer;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.StampHolder;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.TextStamp;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.StampLink;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontStore;
import com.belvovio.watermark.internal.c.a.pd.internal.writer.StampWriter;
import com.belvovio.watermark.internal.pdf.internal.rawcode.Payload;
import com.belvovio.watermark.internal.pdf.internal.rawcode.RawCodeReader;
import com.belvovio.watermark.internal.pdf.internal.rawcode.RawCode;
import com.belvovio.watermark.internal.pdf.internal.pagemargins.BorderStyler;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.RenderingContext;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.RenderingOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.StampContextHolder;
import com.belvovio.watermark.internal.c.a.pd.internal.renderer.StampRenderer;
import com.belvovio.watermark.internal.c.a.pd.internal.p559.AttributeReader;

import java.util.HashMap;
import java.util.Iterator;

/*
 * Stamper that builds page content streams from an HTML document and
 * adds an evaluation text stamp when the product is not licensed.
 */
public class WatermarkStamper extends StamperBase implements Stamper {
    // region fields
    public StampContext stampContext;
    // endregion

    // region methods

    public void applyPageSize(IServiceHost host, RenderingOptions renderingOptions) {
        // The cast assumes the host has a PageProperties service registered.
        PageProperties properties = (PageProperties) host.getService(PageProperties.class);

        RenderingOptions options = renderingOptions;
        // The first non-null annotation among primary, secondary and tertiary is used; if all
        // three are null, reading its border below throws NullPointerException.
        Annotation annotation = options.getState().getPrimary();

        if (annotation == null) {
            annotation = options.getState().getSecondary();
        }

        if (annotation == null) {
            annotation = options.getState().getTertiary();
        }

        // Width comes from the border length and height from the border spacing.
        properties.getBounds().setWidth(annotation.getBorder().getLength());
        properties.getBounds().setHeight(annotation.getBorder().getSpacing());
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        // The cast yields null for anything that is not a StampContextHolder, which leaves
        // stampContext unchanged; the equality result always comes from the base class either way.
        StampContext holder = TypeConverter.cast(obj, StampContextHolder.class);

        if (holder != null) {
            stampContext = holder;
        }

        return super.equals(obj);
    }

    /**
     * Order matters: fonts are registered and body nodes moved before any rendering, so both
     * renders see the same fonts and tree.
     */
    public ContentStream[] buildStamps(HtmlDocument2 doc, RenderingOptions r) {
        // region: loading fonts declared in the document
        embedFonts(TypeConverter.<Catalog>cast(doc, Catalog.class));
        // endregion

        // region: moving matching body nodes
        stampBody(doc);
        // endregion

        // region: creating content stream writer
        HashMap cache = new HashMap<>();
        // A fresh cache per call keeps cached values from being shared between documents; the same
        // writer, and so the same cache, serves both renders.
        StampWriter writer = new StampWriter();
        writer.setCache(cache);
        writer.setIgnoreErrors(true);
        writer.setFlushEnabled(false);
        writer.setContext((DocumentContext) doc.getContext());
        // endregion

        // region: processing rendering options

        // copy current options on this point
        RenderingOptions o = r.deepCopy();

        // adjusting rendering options
        BorderStyler.applyBorders(doc, o);

        // endregion

        // region: preparing nodes
        ContentStream[] s = StampRenderer.render(o, writer, doc);

        // render again if the content overflows the page
        if (adjustOverlap(s, o)) {
            // The second render sees the options as adjustOverlap changed them: a widened primary
            // border and, if one was set, no secondary annotation.
            s = StampRenderer.render(o, writer, doc);
        }

        // endregion

        return s;
    }

    /**
     * Base64 text is turned into bytes, then read back as text in the platform default encoding.
     */
    private static java.lang.String decodeText(java.lang.String text) {
        byte[] bytes = Convert.decode(text);
        return Encoding.getDefault().decode(bytes);
    }

    public void stampPages(ContentStream[] s, RenderingContext d) {
        // create renderer
        StampRenderer renderer = new StampRenderer(d);

        // text-stamp variable
        TextStamp stamp = null;

        // create the evaluation stamp when not licensed
        if (License2.getState() != LicenseState.Licensed) {
            // Default stamp text; a payload carrying raw code may replace it below.
            java.lang.String at = decodeText("RXZhbHVhdGlvbiBPbmx5LiBDcmVhdGVkIHdpdGggQXNwb3NlLlBERi4gQ29weXJpZ2h0IDIwMDItMjAxNyBBc3Bvc2UgUHR5IEx0ZC4=");
            Payload payload = stampContext.getPayload();

            // set when the payload suppresses the stamp
            boolean bpw = false;

            // detecting from payload
            if (payload != null) {
                // The type is a boxed Integer; type 2 suppresses the stamp, while any other type
                // may supply replacement text.
                if (((Integer) payload.type).intValue() != 2) {
                    // A null result, or one with null or empty data, keeps the default text.
                    RawCode code = RawCodeReader.readRawCode(payload);

                    if (code != null && code.data != null && code.data.length > 0) {
                        // transcode payload
                        int n = 417;
                        byte[] dt = new byte[code.data.length];

                        for (int t = 0; t < code.data.length; t++) {
                            // Each byte is transformed on its own and truncated to a byte, so the
                            // output has as many bytes as the input.
                            dt[t] = (byte) (TypeConverter.rotateBits(code.data[t], 6) ^ 0x1a1);
                        }

                        // The transformed bytes replace the default stamp text.
                        at = Encoding.getDefault().decode(dt, 0, dt.length);
                    }
                } else {
                    bpw = true;
                }
            }

            if (!bpw) {
                // set font for stamp
                Font2 font = FontFactory.getInstance().createFont("Times New Roman", 8.0F, 0);
                // A single TextStamp instance is created and shared by every page; its width is
                // the measured width of the final text in the 8-point font.
                stamp = new TextStamp(font, new Brush(new Color2(255, 0, 100)), null, new PageSize(20.0f, 15.0f), at, font.measureString(at).getWidth(), 0.0F);
            }
        }

        // iterate over pages; with a stamp only the first four pages are processed
        for (int n = 0; n < s.length && (n < 4 || stamp == null); n++) {
            // adding stamp if present
            if (stamp != null) {
                // With a stamp set, the loop condition ends at n = 4, so for 10 streams only
                // indexes 0 to 3 are stamped and rendered; without a stamp all 10 are rendered.
                s[n].addStamp(stamp);
            }

            // render stamps
            s[n].render(renderer);
        }
    }

    /**
     * Returns true when any measured annotation overflows; in that case it has already widened the
     * primary border, which is the signal to render again.
     */
    private boolean adjustOverlap(ContentStream[] nd, RenderingOptions ro) {
        // pre-condition
        if (nd.length == 0) {
            // With no streams there is nothing to measure, so no second render happens.
            return false;
        }

        // Only states that report borders are adjusted.
        if (ro.getState().hasBorders()) {
            boolean bn = false;

            int n = 0;
            double m = 0;

            if (ro.getState().getSecondary() != null) {
                // The secondary annotation is measured against stream 0 alone, since the range is
                // 0 to 1 with step 1; n then becomes 1.
                m = measureOverlap(ro.getState().getSecondary(), nd, n, 1, 1);
                bn |= overflows(ro.getState().getSecondary(), m);
                n++;
            }

            if (ro.getState().getPrimary() == null) {
                // Without a primary, fallback covers even indexes and tertiary odd ones. For 5
                // streams with a secondary present, secondary takes 0, fallback takes 2 and 4, and
                // tertiary takes 1 and 3; without a secondary, fallback starts at 0.
                double m1 = measureOverlap(ro.getState().getFallback(), nd, n == 1 ? 2 : 0, nd.length, 2);
                bn |= overflows(ro.getState().getFallback(), m1);
                double m2 = MathHelper.max(m1, m);

                m1 = measureOverlap(ro.getState().getTertiary(), nd, 1, nd.length, 2);
                bn |= overflows(ro.getState().getTertiary(), m1);
                m = MathHelper.max(m1, m2);

                if (bn) {
                    // Promoting the fallback gives the border update below a primary annotation to
                    // write to.
                    ro.getState().setPrimary(ro.getState().getFallback());
                }
            } else {
                // A primary annotation covers every stream from n onward, that is, from 1 when a
                // secondary already took stream 0.
                double m1 = measureOverlap(ro.getState().getPrimary(), nd, n, nd.length, 1);
                bn |= overflows(ro.getState().getPrimary(), m1);
                m = MathHelper.max(m1, m);
            }

            if (bn) {
                // The new border equals the widest measurement plus the primary's left and right
                // padding in points. For example, m = 500 with paddings 10 and 20 gives 530 pt.
                ro.getState().getPrimary().getBorder().setValue(CssValue.fromPoints(m + measureWidth(ro.getState().getPrimary().getPadding().getLeft()) + measureWidth(ro.getState().getPrimary().getPadding().getRight())));

                if (ro.getState().getSecondary() != null) {
                    // Clearing the secondary keeps it out of the second render.
                    ro.getState().setSecondary(null);
                }
            }

            return bn;
        }

        return false;
    }

    private boolean overflows(Annotation a, double m) {
        // Overflow means content plus horizontal padding exceeds the border length in points. For
        // example, 480 + 10 + 20 = 510 > 500 gives true.
        return m + (measureWidth(a.getPadding().getLeft()) + measureWidth(a.getPadding().getRight())) > a.getBorder().getLength().convertTo(CssUnit.PT);
    }

    private double measureWidth(LengthValue l) {
        // Auto padding counts as zero.
        return l.isAuto() ? 0 : l.getLength().convertTo(CssUnit.PT);
    }

    /**
     * Visits streams t = n, n + i, … below m, lays out each one and keeps the largest width plus
     * height minus left padding; an empty range returns 0.
     */
    private double measureOverlap(Annotation ha, ContentStream[] nd, int n, int m, int i) {
        double f = measureWidth(ha.getPadding().getLeft());
        double dm = 0;
        StampHolder holder;
        StampLink hl;

        for (int t = n; t < m; t += i) {
            holder = TypeConverter.<StampHolder>cast(nd[t].getElement(0), StampHolder.class);
            hl = null;

            // detach the link while measuring
            if (holder != null) {
                hl = holder.getLink();
                // The link is detached so the layout measures the stream without it, and it is put
                // back right after.
                holder.setLink((StampLink) null);
            }

            LayoutResult r = new LayoutEngine().layout(nd[t]).getResult();
            dm = MathHelper.max(dm, r.getWidth() + r.getHeight() - f);

            if (holder != null) {
                holder.setLink(hl);
            }
        }

        return dm;
    }

    // registers .ttf / .woff fonts referenced by the document's pages
    private void embedFonts(Catalog c) {
        // The iterator is disposed in the finally block when it supports disposal, even if a font
        // load throws.
        Iterator iterator = c.getPages().iterator();

        try {
            while (iterator.hasNext()) {
                for (PageItem item : ((PageItemList) iterator.next()).getItems()) {
                    // Only items of node type 5 are treated as parameter nodes that can declare
                    // fonts.
                    if (item.getNodeType() != 5) {
                        continue;
                    }

                    ParamNode param = (ParamNode) item;

                    FontRequest fnt = FontRequest.from(param);
                    java.lang.String source = null;
                    java.lang.String fileName = null;

                    for (FontName name : fnt.getNames()) {
                        // The first name whose file name or URL ends in .ttf or .woff is chosen.
                        // Only its URL is used as the source, so a match with a file name but no
                        // URL leaves source null and the item is skipped.
                        if (name.getFileName() != null && (Strings.endsWith(name.getFileName(), ".ttf", (short) 5) || Strings.endsWith(name.getFileName(), ".woff", (short) 5)) || name.getUrl() != null && (Strings.endsWith(name.getUrl(), ".ttf", (short) 5) || Strings.endsWith(name.getUrl(), ".woff", (short) 5))) {
                            source = name.getUrl();
                            fileName = name.getFileName();
                            break;
                        }
                    }

                    if (source != null) {
                        // This cast assumes the catalog passed in is an HtmlDocument2.
                        ElementContext ctx = ((HtmlDocument2) c).getContext();

                        // resolving url
                        Uri src;

                        try {
                            // The font URL is resolved against the item's value string; only an
                            // Error skips the item, while exceptions propagate.
                            src = ((ChainProvider) ctx.getService(ChainProvider.class)).getResolver().resolve(item.getValueNode().getStringValue(), source);
                        } catch (Error ex) {
                            continue;
                        }

                        // getting font
                        StreamRequest request = new StreamRequest(src);

                        try {
                            HttpResponse response = ctx.getHttpClient().send(request);

                            try {
                                // Unsuccessful responses are ignored without registering a font.
                                if (response.isSuccess()) {
                                    // reading input stream
                                    MemoryStream m = FloatComparer.readStream(response.getStream());

                                    // font data
                                    byte[] f;

                                    try {
                                        // converting
                                        if (Strings.endsWith(source, ".woff", (short) 5) || fileName != null && Strings.endsWith(fileName, ".woff", (short) 5)) {
                                            MemoryStream output = new MemoryStream();

                                            try {
                                                new FontConverter().convert(m, output);
                                                f = output.toArray();
                                            } finally {
                                                if (output != null) {
                                                    output.dispose();
                                                }
                                            }
                                        } else {
                                            f = m.toArray();
                                        }
                                    } finally {
                                        if (m != null) {
                                            m.dispose();
                                        }
                                    }

                                    // adding font from stream
                                    FontStore.getInstance().addFont(fnt.getFamilyName(), fnt.getStyle(), countItems(fnt.getCounter()), f);
                                }
                            } finally {
                                if (response != null) {
                                    response.dispose();
                                }
                            }
                        } finally {
                            if (request != null) {
                                request.dispose();
                            }
                        }
                    }
                }
            }
        } finally {
            // Runs whether the loop finishes or throws.
            if (TypeConverter.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Only the first BODY match is processed; with none, the tree is left as it is.
     */
    private void stampBody(HtmlDocument2 d) {
        // find body elements
        ChildElementList bodies = d.selectXPath("BODY");

        // pre-condition
        if (bodies.getLength() == 0) {
            return;
        }

        // get body
        Element2 body = bodies.itemAt(0);

        // run
        removeTaggedNodes(body, body);
    }

    /**
     * Walks every descendant of node. An element child whose position is absolute, and whose
     * parent has display table-column, is appended to host; other children are searched
     * recursively.
     */
    private void removeTaggedNodes(Node2 node, Node2 host) {
        Node2 child = node.getFirstChild();

        // pre-condition
        if (child == null) {
            return;
        }

        // When node is not a DocumentInfo, info is null, so nothing directly under it is moved,
        // though its descendants are still visited.
        DocumentInfo info = TypeConverter.<DocumentInfo>cast(node, DocumentInfo.class);

        // iterate children of the current node
        while (child != null) {
            // element child whose attribute and parent attribute both match
            if (TypeConverter.convert(child.getNodeType(), 8) == TypeConverter.convert(1, 8) && Attribute.matches(AttributeReader.read((DocumentInfo) child, Attributes.position), CssKeywords.CssPredefinedValues.absolute) && info != null && Attribute.matches(AttributeReader.read(info, Attributes.display), CssKeywords.CssPredefinedValues.tableColumn)) {
                // move the node to the end of the destination host
                Node2 next = child.getNextSibling();
                // A null reference node appends the child at the end of host. The next sibling was
                // saved first, because moving the child changes its siblings.
                host.insertBefore(child, null);

                // select next node
                child = next;
            } else {
                // deep-call
                removeTaggedNodes(child, host);
                // The recursion finishes before moving on, so nodes moved out of this child's
                // subtree do not disturb its sibling link.
                child = child.getNextSibling();
            }
        }
    }

    private int countItems(StampCounter sc) {
        // Supplies the count passed when registering a font.
        return sc.getCount();
    }

    // endregion
}
