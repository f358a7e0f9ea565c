/*
 * Holds a mail message as header data in VR, cached plain and HTML text in d_3 and e_3, and three
 * collections: views (VN), linked resources (VP) and attachments (VO). Loading goes through
 * b(Stream, as), which checks the options and dispatches on VZ.indexOf. On the MIME path a parsed
 * MimeMultipart is walked by the part walkers, which sort every part into text, views, resources
 * or attachments. Saving goes through a(Stream, cn): s() and the HTML charset check run first,
 * then eV() rebuilds a MultipartEntity tree into VR for MIME output, while other forms convert or
 * export HTML. Handlers hooked by z() clear the cached texts when views change.
 */
package com.aspose.email;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The message is an enumerable of itself: iterator(), cK() and dW() each return a new nested a,
 * which yields this message once, so code that walks a set of messages can be given a single one.
 */
public class az extends mY implements com.belvovio.watermark.internal.c.a.e.s.collections.generic.d<az>,
        com.belvovio.watermark.internal.c.a.e.s.n {
    private static final String p = ie.a(new byte[]{});
    private static final String q = ie.a(new byte[]{});
    private static final String r = ie.a(new byte[]{});
    private static final String s = ie.a(new byte[]{});
    private static final String t = ie.a(new byte[]{});
    /**
     * u is the name of the header that the public constructor adds, that eP reads and that x
     * rewrites. Both trim and lower-case each key before comparing, so a differently cased copy of
     * the header from a parsed file is still found.
     */
    private static final String u = ie.a(new byte[]{});
    /**
     * Value that s() hands to hS.a to choose what s() adds to the subject and bodies. a(Object)
     * replaces it and runs s() again, and eT gives the clone this same object rather than a copy.
     */
    private Object v_2 = new hS();
    private static final byte[] w = {};
    /**
     * Views (VN), attachments (VO) and linked resources (VP) start empty. eQ, dt and bL recreate
     * any of them that is null, r() replaces all three, and eV reads them to build the MIME tree.
     * The handlers that z() hooks onto VN and VP keep d_3 and e_3 in step with them.
     */
    b VN = new b();
    AttachmentCollection2 VO = new AttachmentCollection2();
    ar VP = new ar();
    /**
     * Cached bodies: d_3 is the plain text and e_3 the HTML text. Null means not set, so getBody
     * falls back to text made from e_3 and getHtmlBody to the empty string. While parsing, each is
     * filled only from the first part of its kind that yields text.
     */
    String d_3 = null;
    String e_3 = null;
    /**
     * VQ is the encoding used when setBody, setHtmlBody and eV turn the cached texts into views.
     * VT is the message charset that eu() returns and that the address setters stamp onto
     * addresses. a(Encoding) sets both at once.
     */
    com.belvovio.watermark.internal.encoding.Encoding VQ;
    /**
     * g tells whether the HTML text is the main body: the HTML reader sets it while parsing, and
     * eV, s() and getBodyType read it. h becomes true in dispose(boolean), after which dt, bL and
     * eQ throw.
     */
    boolean g = false;
    boolean h = false;
    /**
     * Header and address store; most getters and setters here forward to it. a(MimeMultipart)
     * replaces it on each parse, and eV hands it the root part that is written.
     */
    dM VR;
    private String[] VS;
    int j_3 = 0;
    com.belvovio.watermark.internal.encoding.Encoding VT;
    /**
     * View that eV builds from the cached text when the message has no views. eV disposes the
     * previous one on every run, and dispose(boolean) disposes the last one.
     */
    private com.aspose.email.a VU;
    /**
     * Set from the load options' dI() or through setFlag. While it is true, parts that hj.e
     * accepts stay plain attachments instead of being unpacked into VV, and eV may use a lone
     * attachment as the whole root part.
     */
    boolean l_3;
    /**
     * Container unpacked from a part by a(MimeEntity) or by the attachment builder, or set through
     * a(hj). eV and the save path read it, and eT gives the clone the same object.
     */
    private hj VV;
    /**
     * Every multipart boundary met while parsing, in first-seen order and without repeats (see
     * b(MimePart)). When o is true during a save, eV gives this list to MultipartEntity's boundary
     * generator, so the written parts reuse the parsed boundaries.
     */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> VW = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
    /**
     * Full copy of the source bytes. It is taken at load time only when the stream can seek and
     * isSigned() is true. The save path can write these bytes back in place of a rebuilt MIME
     * tree, and eT copies them to the clone.
     */
    com.belvovio.watermark.internal.c.a.s.internal.io.Stream VX;
    /**
     * Boundary reuse switch read by eV. The MIME save path raises it from the options for one
     * write and then restores the old value.
     */
    boolean o = false;
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<cc, Object> VY = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<>();
    /**
     * Passed to container.a(dt(), B) when b(hj) unpacks a container. Only the four-argument
     * constructor sets it, from the load options' ew().
     */
    private boolean B = false;
    /**
     * Lookup table for the switch statements below. Each switch compares VZ.indexOf of a
     * lower-cased media type or header name with fixed positions, and text that is not in the
     * table falls to the default branch. In the part walkers, position 18 goes to c() and position
     * 19 to b().
     */
    private static final com.belvovio.watermark.internal.system.xml.NameTable VZ = new com.belvovio.watermark.internal.system.xml.NameTable(ie.a(new byte[]{}), ie.a(new byte[]{}), ie.a(new byte[]{}),
            ie.a(new byte[]{}), ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}), ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}), ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}), ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}));

    /**
     * Starts a new, empty message. VR is bound to this instance, header u gets a fixed value,
     * header HeaderNames.get(15) gets a value formatted around a fresh GUID, and z() hooks the
     * collection handlers. eT builds every clone through this constructor, so a clone has these
     * headers before the source's header data is copied in.
     */
    public az() {
        VR = new dM(this);
        eM().add(u, ie.a(new byte[]{}));
        eM().add(HeaderNames.get(15),
                com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                new Object[]{com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.newGuid().toString(ie.a(new byte[]{}))}));
        z();
    }

    /**
     * Parse path used by o(Stream). It skips the public constructor, so no default headers are
     * added, and VR is first created inside a(MimeMultipart).
     */
    private az(MimeMultipart mime, boolean updateSignedState) {
        a(mime, updateSignedState);
    }

    /**
     * B and l_3 are set before parsing because the part walk reads them: l_3 decides whether
     * containers are unpacked, and B is passed on when they are.
     */
    private az(MimeMultipart mime, boolean locked, boolean updateSignedState, boolean preserveFlag) {
        B = preserveFlag;
        a(locked);
        a(mime, updateSignedState);
    }

    /**
     * z() must run before a(mime), because the walk fills the view and resource collections whose
     * handlers it hooks. s() runs last so that its additions see the parsed subject and bodies.
     */
    private void a(MimeMultipart mime, boolean updateSignedState) {
        z();
        a(mime);
        if (updateSignedState) {
            s();
        }
    }

    boolean c() {
        return l_3;
    }

    void a(boolean value) {
        this.l_3 = value;
    }

    /**
     * Never returns null: an unset VT gives UTF-8, so callers can decode and encode without a null
     * check.
     */
    @Override
    com.belvovio.watermark.internal.encoding.Encoding eu() {
        com.belvovio.watermark.internal.encoding.Encoding encoding = VT;
        if (encoding == null) {
            encoding = com.belvovio.watermark.internal.encoding.Encoding.getUTF8();
        }
        return encoding;
    }

    /**
     * Applies one charset everywhere: to VT, to the three address lists that VR returns from kz,
     * kB and kA, and to VQ. Address headers and body views are therefore written with the same
     * encoding. eT and the HTML charset checks call this.
     */
    @Override
    void a(com.belvovio.watermark.internal.encoding.Encoding encoding) {
        VT = encoding;
        VR.kz().a(encoding);
        VR.kB().a(encoding);
        VR.kA().a(encoding);
        VQ = encoding;
    }

    String[] d() {
        return VS;
    }

    /** The names of the properties to add to a message made of this one ({@link #d()}). */
    String[] getPendingProperties() {
        return d();
    }

    /** The message's licence state kept with it ({@link #k()}). */
    Object getStorage() {
        return k();
    }

    /** The header fields as text ({@link #l()}). */
    String getHeaderText() {
        return l();
    }

    /** A copy of the message ({@link #eT()}). */
    az cloneMessage() {
        return eT();
    }

    /** The TNEF container the message was read from, or null ({@link #eS()}). */
    hj getContainer() {
        return eS();
    }

    public aw eB() {
        return VR.kv();
    }

    /**
     * Rejects null. Otherwise it stamps the current VT onto the address before VR stores it.
     */
    public void b(aw address) {
        if (address == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        address.a(VT);
        VR.d(address);
    }

    void setFrom(aw address) {
        b(address);
    }

    ax getReplyTo() {
        return eD();
    }

    /** The addresses that a read receipt is asked for (Disposition-Notification-To, RFC 8098 2.1). */
    ax getReadReceipts() {
        return VR.kI();
    }

    /**
     * Saves the message as MIME with the options of the readable layer: of the two states that
     * {@link FormatOptions} takes, the second is the form after a length line, the first plain MIME
     * (the two forms {@link M} takes).
     */
    void save(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, FormatOptions options) {
        a(stream, (cn) new M(options != null && options.getState() == PropertyFlags.getSecond() ? aA.fa() : aA.eZ()));
    }

    void setReplyTo(ax addresses) {
        b(addresses);
    }

    boolean hasAttachmentFlag() {
        return eP();
    }

    void setAttachmentFlag(boolean value) {
        x(value);
    }

    void setSubjectEncoding(com.belvovio.watermark.internal.encoding.Encoding encoding) {
        b(encoding);
    }

    public aw eC() {
        return VR.kx();
    }

    public ax eD() {
        return VR.ky();
    }

    /**
     * Unlike b(aw), null is allowed here and is passed to VR.g as is; a non-null list first takes
     * the current VT.
     */
    public void b(ax addresses) {
        if (addresses != null) {
            addresses.a(VT);
        }
        VR.g(addresses);
    }

    public ax eE() {
        return VR.kz();
    }

    public ax eF() {
        return VR.kA();
    }

    public ax eG() {
        return VR.kB();
    }

    public MailPriority eH() {
        return VR.kt();
    }

    public void a(MailPriority priority) {
        VR.b(priority);
    }

    public Sensitivity eI() {
        return VR.ku();
    }

    public void a(Sensitivity sensitivity) {
        VR.b(sensitivity);
    }

    /**
     * Never returns null: a subject that VR does not hold reads as empty. s() relies on this when
     * it checks for and appends its suffix.
     */
    public String getSubject() {
        String subject = VR.j();
        if (subject == null) {
            subject = com.belvovio.watermark.internal.system.Strings.EMPTY;
        }
        return subject;
    }

    public void setSubject(String value) {
        VR.a(value);
    }

    com.belvovio.watermark.internal.system.TimeSpan eJ() {
        return VR.kC();
    }

    com.belvovio.watermark.internal.system.DateTime eK() {
        return VR.kD();
    }

    /**
     * Stores a copy, so later changes to the caller's DateTime do not reach the message. A null
     * value throws NullPointerException from the copy() call.
     */
    void d(com.belvovio.watermark.internal.system.DateTime value) {
        VR.d(value.copy());
    }

    /**
     * Never returns null, the same as getSubject.
     */
    public String getMessageId() {
        String messageId = VR.k();
        if (messageId == null) {
            messageId = com.belvovio.watermark.internal.system.Strings.EMPTY;
        }
        return messageId;
    }

    public void setMessageId(String value) {
        VR.b(value);
    }

    com.belvovio.watermark.internal.encoding.Encoding eL() {
        return VR.kE();
    }

    void b(com.belvovio.watermark.internal.encoding.Encoding encoding) {
        VR.a(encoding);
    }

    public HeaderCollection eM() {
        return VR.kF();
    }

    public String getHtmlBody() {
        String html = this.e_3;
        if (html == null) {
            html = com.belvovio.watermark.internal.system.Strings.EMPTY;
        }
        return html;
    }

    /**
     * Stores the text, then u() drops the first view whose media type matches a fixed value. VQ is
     * chosen when the text fails dP.a(text, true) and VQ is unset or ASCII. In that case an ASCII
     * eu() is replaced first, by eL() if that is set and not ASCII, else by kv.ajo.eu(), and VQ
     * then takes eu(). A view of media type bH.c.HTML built from the text goes through a(String,
     * view), which replaces the first view of that type, keeps its resources, or adds the new
     * view. A null text still produces a view.
     */
    public void setHtmlBody(String value) {
        e_3 = value;
        u();
        if (e_3 != null && !dP.a(e_3, true) && (VQ == null || com.belvovio.watermark.internal.system.Strings.areEqual(VQ.getDisplayName(),
                com.belvovio.watermark.internal.encoding.Encoding.getASCII().getDisplayName()))) {
            if (com.belvovio.watermark.internal.system.Strings.areEqual(eu().getDisplayName(),
                    com.belvovio.watermark.internal.encoding.Encoding.getASCII().getDisplayName())) {
                if (eL() != null && !com.belvovio.watermark.internal.system.Strings.areEqual(eL().getDisplayName(),
                        com.belvovio.watermark.internal.encoding.Encoding.getASCII().getDisplayName())) {
                    a(eL());
                } else {
                    a(kv.ajo.eu());
                }
            }
            VQ = eu();
        }
        com.aspose.email.a view = com.aspose.email.a.a(e_3, VQ, bH.c.HTML);
        a(bH.c.HTML, view);
    }

    /**
     * Returns the stored plain text. When none is stored, it returns text derived from the HTML by
     * eN(), so setting a plain body hides the derived text.
     */
    public String getBody() {
        String body = this.d_3;
        if (body == null) {
            body = eN();
        }
        return body;
    }

    /**
     * VQ is chosen only while it is still null and the text fails dP.a(text, true); otherwise the
     * existing VQ, which may be null, goes into the new view. As in setHtmlBody, u() drops one
     * view first, and the view of media type bH.c.XO is then replaced or added.
     */
    public void setBody(String value) {
        d_3 = value;
        u();
        if (VQ == null && d_3 != null && !dP.a(d_3, true)) {
            VQ = eu();
        }
        com.aspose.email.a view = com.aspose.email.a.a(d_3, VQ, bH.c.XO);
        a(bH.c.XO, view);
    }

    /**
     * Converts the HTML with hz.d and eu() only when it is non-empty and shorter than 50,000,000
     * characters. Missing or longer HTML gives the empty string, so getBody never returns null.
     */
    public String eN() {
        return !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(e_3) && e_3.length() < 50000000 ? hz.d(e_3, eu())
                : com.belvovio.watermark.internal.system.Strings.EMPTY;
    }

    com.belvovio.watermark.internal.encoding.Encoding eO() {
        return VQ;
    }

    public boolean isBodyHtml() {
        return g;
    }

    public void w(boolean value) {
        g = value;
    }

    /**
     * True when header HeaderNames.get(8) parses as a ContentType whose media type matches one of
     * three fixed values and whose parameters hold a fixed key with a matching value. Because &&
     * binds tighter than ||, the final w() stands alone: a view or attachment that w() accepts
     * makes the result true even when the header is missing.
     */
    public boolean isSigned() {
        ContentType contentType = com.belvovio.watermark.internal.util.TypeUtils.as(VR.kF().getParsedValue(HeaderNames.get(8)), ContentType.class);
        if (contentType != null && (com.belvovio.watermark.internal.c.a.e.i.b.j.d(contentType.getMediaType(),
                ie.a(new byte[]{}), (short) 5) || com.belvovio.watermark.internal.c.a.e.i.b.j.d(contentType.getMediaType(),
                ie.a(new byte[]{}), (short) 5)
                || com.belvovio.watermark.internal.c.a.e.i.b.j.d(contentType.getMediaType(),
                ie.a(new byte[]{}), (short) 5))
                && contentType.getParameters().containsKey(ie.a(new byte[]{}))
                && com.belvovio.watermark.internal.c.a.e.i.b.j.d(contentType.getParameters()
                .get_Item(ie.a(new byte[]{})),
                ie.a(new byte[]{}), (short) 5) || w()) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isSigned with different fixed values. Here the fallback is x(), which checks
     * only the parameter of each view and attachment.
     */
    public boolean isEncrypted() {
        ContentType contentType = com.belvovio.watermark.internal.util.TypeUtils.as(VR.kF().getParsedValue(HeaderNames.get(8)), ContentType.class);
        if (contentType != null && (com.belvovio.watermark.internal.c.a.e.i.b.j.d(contentType.getMediaType(),
                ie.a(new byte[]{}), (short) 5) || com.belvovio.watermark.internal.c.a.e.i.b.j.d(contentType.getMediaType(),
                ie.a(new byte[]{}), (short) 5)
                || com.belvovio.watermark.internal.c.a.e.i.b.j.d(contentType.getMediaType(),
                ie.a(new byte[]{}), (short) 5))
                && contentType.getParameters().containsKey(ie.a(new byte[]{}))
                && com.belvovio.watermark.internal.c.a.e.i.b.j.d(contentType.getParameters()
                .get_Item(ie.a(new byte[]{})),
                ie.a(new byte[]{}), (short) 5) || x()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the first header whose trimmed, lower-cased name equals the lower-cased u, and the
     * loop ends at that match. A whole-number value is turned into the result by z.a; any other
     * text is parsed by v.a into the flag. With no such header the result stays false.
     */
    public boolean eP() {
        boolean result = false;
        String[] allKeys = eM().getAllKeys();
        int length = allKeys.length;
        int index = 0;
        while (index < length) {
            String key = allKeys[index];
            String name = key;
            if (name == null) {
                name = ie.a(new byte[0]);
            }
            if (!com.belvovio.watermark.internal.system.Strings.areEqual(com.belvovio.watermark.internal.system.Strings.trim(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(name)),
                    com.belvovio.watermark.internal.system.Strings.toLowerInvariant(u))) {
                index++;
                continue;
            }
            String headerValue = com.belvovio.watermark.internal.util.TypeUtils.as(eM().getParsedValue(key), String.class);
            if (headerValue == null) {
                headerValue = ie.a(new byte[0]);
            }
            String value = headerValue;
            int[] number = {0};
            boolean parsed = com.belvovio.watermark.internal.util.IntHelper.tryParse(value, number);
            int parsedNumber = number[0];
            if (parsed) {
                result = com.belvovio.watermark.internal.c.a.e.i.b.z.a(Integer.valueOf(parsedNumber));
            } else {
                boolean[] flag = {result};
                com.belvovio.watermark.internal.c.a.e.i.b.v.a(value, flag);
                result = flag[0];
            }
            break;
        }
        return result;
    }

    /**
     * Removes the first header that matches u in the same trimmed, lower-cased way as eP. It then
     * adds u only when value is true, so false leaves the header absent. Inside the add, value is
     * always true, so the first fixed text is the one written.
     */
    public void x(boolean value) {
        String found = null;
        for (String key : eM().getAllKeys()) {
            String name = key;
            if (name == null) {
                name = ie.a(new byte[0]);
            }
            if (com.belvovio.watermark.internal.system.Strings.areEqual(com.belvovio.watermark.internal.system.Strings.trim(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(name)),
                    com.belvovio.watermark.internal.system.Strings.toLowerInvariant(u))) {
                found = key;
                break;
            }
        }
        if (found != null) {
            eM().remove(found);
        }
        if (value) {
            eM().add(u, value ? ie.a(new byte[]{}) : ie.a(new byte[]{}));
        }
    }

    /**
     * Throws ObjectDisposedException once dispose has run. Otherwise it returns VO, first creating
     * a new empty collection if VO is null. bL and eQ follow the same rule for VP and VN.
     */
    public AttachmentCollection2 dt() {
        if (h) {
            throw new com.belvovio.watermark.internal.exceptions.ObjectDisposedException(this.getClass()
                    .getSimpleName());
        }
        AttachmentCollection2 attachments = VO;
        if (attachments == null) {
            AttachmentCollection2 created = new AttachmentCollection2();
            VO = created;
            attachments = created;
        }
        return attachments;
    }

    public ar bL() {
        if (h) {
            throw new com.belvovio.watermark.internal.exceptions.ObjectDisposedException(this.getClass()
                    .getSimpleName());
        }
        ar resources = VP;
        if (resources == null) {
            ar created = new ar();
            VP = created;
            resources = created;
        }
        return resources;
    }

    public b eQ() {
        if (h) {
            throw new com.belvovio.watermark.internal.exceptions.ObjectDisposedException(this.getClass()
                    .getSimpleName());
        }
        b views = VN;
        if (views == null) {
            b created = new b();
            VN = created;
            views = created;
        }
        return views;
    }

    /**
     * 1 when the HTML text is the main body (g), 0 otherwise.
     */
    public int getBodyType() {
        return isBodyHtml() ? 1 : 0;
    }

    dM eR() {
        return VR;
    }

    hj eS() {
        return VV;
    }

    void a(hj container) {
        VV = container;
    }

    /** Sets the TNEF container the message is written with ({@link #a(hj)}). */
    void setContainer(hj container) {
        a(container);
    }

    /** The TNEF container the message is written with ({@link #eS()}). */
    hj getWriter() {
        return eS();
    }

    /** Sets whether the message was read from a TNEF part ({@link #a(boolean)}). */
    void setFlag(boolean value) {
        a(value);
    }

    /** The encoding of the body ({@link #eu()}). */
    com.belvovio.watermark.internal.encoding.Encoding getBodyEncoding() {
        return eu();
    }

    /** The encoding that an HTML text declares ({@link #W(String)}), or null. */
    static com.belvovio.watermark.internal.encoding.Encoding getEncodingByName(String html) {
        return W(html);
    }

    /** Sets the addresses a read receipt is asked for (Disposition-Notification-To, RFC 8098 2.1). */
    void setReadReceipts(ax addresses) {
        VR.kJ(addresses);
    }

    /** Takes the header fields of a header block (RFC 5322 2.2) from the stream, in place of its own of those names. */
    void setRtfBody(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        HeaderCollection headers = new MimeParser(stream).readHeaders();
        for (String key : headers.getAllKeys()) {
            eM().removeKey(key);
        }
        eM().addAll(headers);
    }

    /** Drops the bodies: the text, the HTML text and the views. */
    void clearBody() {
        setBody(com.belvovio.watermark.internal.system.Strings.EMPTY);
        setHtmlBody(null);
        eQ().clear();
    }

    /** Writes the message as MIME ({@link cn#jN()}). */
    void writeTo(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        a(stream, cn.jN());
    }

    /**
     * A null or empty name throws. The file is opened with FileStream(fileName, 3, 1, 1) and
     * disposed in finally, so it is closed even when parsing throws. m() passes no options, so the
     * stream contents decide them.
     */
    public static az V(String fileName) {
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(fileName)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}),
                    ie.a(new byte[]{}));
        }
        com.belvovio.watermark.internal.io.FileStream fileStream = new com.belvovio.watermark.internal.io.FileStream(fileName, 3, 1, 1);
        try {
            return m(fileStream);
        } finally {
            if (fileStream != null) {
                fileStream.dispose();
            }
        }
    }

    /**
     * m and the two a overloads all end in b(Stream, as). m passes null so that a(Stream, as[])
     * picks the options from the stream.
     */
    static az m(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        return b(stream, (as) null);
    }

    static az a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, as loadOptions) {
        return b(stream, loadOptions);
    }

    /**
     * Wraps the InputStream with Stream.fromInputStream and loads through the same path.
     */
    public static az a(InputStream stream, as loadOptions) {
        return a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream.fromInputStream(stream), loadOptions);
    }

    /**
     * Resolves the options through a(Stream, as[]), which also validates them, then dispatches on
     * the position of options.ev().toString() in VZ. Position 0 loads MIME with L, 1 uses the bO
     * reader, 2 loads MIME and then relinks resources with bM, 3 reads the length-prefixed form in
     * o(), 4 reads HTML with ac, and 5 uses the hj reader in n(). Any other position throws W.
     * Finally options.ex() is passed to the message through an a(...) overload.
     */
    private static az b(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, as loadOptions) {
        as[] loadOptionsRef = {loadOptions};
        a(stream, loadOptionsRef);
        as options = loadOptionsRef[0];
        az message;
        switch (VZ.indexOf(options.ev().toString())) {
            case 0:
                message = a(stream, com.belvovio.watermark.internal.util.TypeUtils.as(options, L.class));
                break;
            case 1:
                message = a(stream, com.belvovio.watermark.internal.util.TypeUtils.as(options, bO.class));
                break;
            case 2:
                message = a(stream, com.belvovio.watermark.internal.util.TypeUtils.as(options, bM.class));
                break;
            case 3:
                message = o(stream);
                break;
            case 4:
                message = a(stream, com.belvovio.watermark.internal.util.TypeUtils.as(options, ac.class));
                break;
            case 5:
                message = n(stream);
                break;
            default:
                throw new W(ie.a(new byte[]{}));
        }
        if (options != null) {
            message.a(options.ex());
        }
        return message;
    }

    // checks the stream and picks default load options when none are given
    private static void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, as[] loadOptions) {
        if (stream == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        if (!stream.canRead()) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(ie.a(new byte[]{}));
        }
        // With no options given, a stream that MsgMessage.isMsgFormat accepts gets bO and any
        // other stream gets L. The options must then report one of six allowed ev() values. ij is
        // the only value allowed for such a stream and may not be used for any other stream; for
        // example, L options with a stream it accepts throw InvalidOperationException.
        boolean isMsg = MsgMessage.isMsgFormat(stream);
        if (loadOptions[0] == null && isMsg) {
            loadOptions[0] = new bO();
        } else if (loadOptions[0] == null && !isMsg) {
            loadOptions[0] = new L();
        }
        if (loadOptions[0].ev() != bI.ig() && loadOptions[0].ev() != bI.ii() && loadOptions[0].ev() != bI.ih() && loadOptions[0].ev() != bI.ij()
                && loadOptions[0].ev() != bI.ie() && loadOptions[0].ev() != bI.id()) {
            throw new W(ie.a(new byte[]{}));
        }
        if (isMsg && loadOptions[0].ev() != bI.ij() || !isMsg && loadOptions[0].ev() == bI.ij()) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{loadOptions[0].ev().toString()}));
        }
    }

    /**
     * MIME load: dI() becomes l_3 and ew() becomes B, and the part walk runs without s(). For a
     * seekable source that isSigned() accepts, the whole stream is copied into VX from position 0,
     * so the earlier parse does not shorten the copy. An encoding in the options is applied last
     * through a(Encoding), overriding the charset found during the walk.
     */
    private static az a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, L loadOptions) {
        MimeMultipart mime = b(stream, loadOptions);
        az message = new az(mime, loadOptions.dI(), false, loadOptions.ew());
        if (stream.canSeek() && message.isSigned()) {
            message.VX = new com.belvovio.watermark.internal.io.MemoryStream();
            stream.setPosition(0L);
            gy.a(stream, message.VX);
        }
        if (loadOptions.eu() != null) {
            message.a(loadOptions.eu());
        }
        return message;
    }

    /**
     * Parses the stream with the options' encoding when options are given. o() passes null
     * options, so in that case the parser gets a null encoding.
     */
    private static MimeMultipart b(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, L loadOptions) {
        kw.b(ie.a(new byte[]{}));
        return new MimeParser(stream, loadOptions != null ? loadOptions.eu() : null).parse();
    }

    /**
     * The reader is disposed in finally even when reading fails. A code page of 20127 makes
     * msg.d() run, and an encoding in the options then overrides msg.codePage. The converter is
     * chosen by message class: dI() selects converter.k, otherwise converter.j is used, and msg is
     * disposed after the conversion.
     */
    private static az a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, bO loadOptions) {
        MapiMessageReader reader = new MapiMessageReader(stream);
        MsgMessage msg;
        try {
            reader.b(loadOptions.ex());
            msg = reader.hF();
            if (msg.codePage == 20127) {
                msg.d();
            }
            if (loadOptions.eu() != null) {
                msg.codePage = loadOptions.eu().getCodePage();
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
        dj converter = dk.kj().aS(msg.getMessageClass());
        converter.a(loadOptions.ew());
        az message = loadOptions.dI() ? converter.k(msg) : converter.j(msg);
        msg.dispose();
        return message;
    }

    /**
     * Copies the encoding and dI() into new L options and loads the stream as MIME. a(az[]) then
     * relinks the resources in the HTML; the one-element array lets that method work on the
     * message in place.
     */
    private static az a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, bM loadOptions) {
        L mimeOptions = new L();
        mimeOptions.a(loadOptions.eu());
        mimeOptions.t(loadOptions.dI());
        az message = a(stream, mimeOptions);
        az[] messageRef = {message};
        a(messageRef);
        return messageRef[0];
    }

    /**
     * Reads the whole HTML. When ea() names an existing directory, each file whose extension
     * differs from three fixed values is handled. Most become linked resources with a disposition,
     * the file name and a new content id, and are kept only when a(html, name, id, ok) reports a
     * rewrite. Files with one further fixed extension or a fixed name instead have their
     * references, escaped by c(String), replaced with the full path. a(String, az) then moves
     * matching embedded payloads into resources, the text becomes the HTML body with g set, eb()
     * adds derived plain text, and s() runs last.
     */
    private static az a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, ac loadOptions) {
        if (stream == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        String html = new com.belvovio.watermark.internal.c.a.e.s.io.f(stream).readToEnd();
        az message = new az();
        String[] files = null;
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(loadOptions.ea())
                && com.belvovio.watermark.internal.c.a.s.internal.io.Directory.isDirectory2(loadOptions.ea())) {
            files = com.belvovio.watermark.internal.c.a.s.internal.io.Directory.getFiles(loadOptions.ea());
        }
        if (files != null) {
            for (String path : files) {
                String fileName = com.belvovio.watermark.internal.dotnet.runtime.ms.system.io.Path.getFileName(path);
                if (!ie.a(new byte[]{}).equals(com.belvovio.watermark.internal.c.a.e.i.l.e.d(fileName))
                        && !ie.a(new byte[]{})
                        .equals(com.belvovio.watermark.internal.c.a.e.i.l.e.d(fileName)) && !ie.a(new byte[]{}).equals(com.belvovio.watermark.internal.c.a.e.i.l.e.d(fileName))) {
                    if (!ie.a(new byte[]{}).equals(com.belvovio.watermark.internal.c.a.e.i.l.e.d(fileName))
                            && !ie.a(new byte[]{}).equals(fileName)) {
                        aq resource = new aq(path);
                        ContentDisposition disposition = new ContentDisposition(ie.a(new byte[]{}));
                        disposition.setFileName(fileName);
                        resource.getData().getHeaders()
                                .putSingle(ie.a(new byte[]{}), disposition);
                        resource.setContentId(com.belvovio.watermark.internal.system.Strings.concat(new String[]{ie.a(new byte[]{}), com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.newGuid().toString(ie.a(new byte[]{}))}));
                        boolean[] isSuccess = {false};
                        html = a(html, fileName, resource.getContentId(), isSuccess);
                        if (isSuccess[0]) {
                            message.bL().addItem(resource);
                        }
                    } else {
                        String fullPath = com.belvovio.watermark.internal.dotnet.runtime.ms.system.io.Path.getFullPath(path);
                        String escapedName = c(fileName);
                        html = com.belvovio.watermark.internal.c.a.e.i.ad.f.a(html,
                                com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{escapedName}),
                                com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{fullPath}), 66);
                    }
                }
            }
        }
        message.setHtmlBody(a(html, message));
        message.w(true);
        if (loadOptions.eb()) {
            message.setBody(message.eN());
        }
        message.s();
        return message;
    }

    /**
     * Reads the stream through hj.oH() and converts the result by message class with converter.j.
     */
    private static az n(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        MsgMessage msg = new hj(stream).oH();
        return dk.kj().aS(msg.getMessageClass()).j(msg);
    }

    // reads the leading length line, then parses the rest as MIME without the signature trailer
    private static az o(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList buffer = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
        int readByte;
        // Reads bytes up to the first LF (10) or the end of the stream and parses them as ASCII.
        // Unparsable text leaves the length at 0, so both "abc" and "0" throw
        // InvalidFormatException, while "1234" lets loading go on. The rest is buffered by gy.z,
        // the trailer measured by a(MemoryStream) is cut off, and the remainder is parsed; the
        // two-argument constructor then runs s().
        while ((readByte = stream.readByte()) != -1 && readByte != 10) {
            buffer.addItem((byte) readByte);
        }
        int[] length = {0};
        byte[] lineBytes = new byte[buffer.size()];
        Byte[] boxedBytes = (Byte[]) buffer.toArray(new Byte[0]);
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(boxedBytes), 0,
                com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(lineBytes), 0, boxedBytes.length);
        com.belvovio.watermark.internal.util.IntHelper.tryParse(com.belvovio.watermark.internal.encoding.Encoding.getASCII().getString(lineBytes), length);
        if (length[0] == 0) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException(ie.a(new byte[]{}));
        }
        com.belvovio.watermark.internal.io.MemoryStream buffered = gy.z(stream);
        int trailerLength = a(buffered);
        buffered.setLength(buffered.getLength() - trailerLength);
        MimeMultipart mime = b(buffered, null);
        az message = new az(mime, true);
        // As in the MIME loader, VX copies the entire source from position 0, including the length
        // line and the trailer.
        if (stream.canSeek() && message.isSigned()) {
            message.VX = new com.belvovio.watermark.internal.io.MemoryStream();
            stream.setPosition(0L);
            gy.a(stream, message.VX);
        }
        return message;
    }

    // length of the signature block at the end of the buffer, or 0 if there is none
    private static int a(com.belvovio.watermark.internal.io.MemoryStream buffered) {
        int count = 0;
        // Reverses the bytes so lines are read from the end. Each line adds its length plus one
        // for the line break, and the line that stops the loop is counted too. Example: reversed
        // lines of 5, 12 and 3 characters, with the stop on the third, give 6 + 13 + 4 = 23. The
        // count is discarded unless the first fixed line was seen, even if the loop stopped on the
        // second test.
        byte[] bytes = buffered.toArray();
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.reverse(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(bytes));
        com.belvovio.watermark.internal.c.a.e.s.io.f reader = new com.belvovio.watermark.internal.c.a.e.s.io.f(new com.belvovio.watermark.internal.io.MemoryStream(bytes),
                com.belvovio.watermark.internal.encoding.Encoding.getUTF8());
        try {
            boolean afterSignature = false;
            String line;
            while ((line = reader.readLine()) != null) {
                count += line.length() + 1;
                if (com.belvovio.watermark.internal.system.Strings.areEqual(line,
                        ie.a(new byte[]{}))) {
                    afterSignature = true;
                }
                if (afterSignature && com.belvovio.watermark.internal.system.Strings.areEqual(line,
                        ie.a(new byte[]{})) || com.belvovio.watermark.internal.system.Strings.startsWith(line, ie.a(new byte[]{}))
                        && com.belvovio.watermark.internal.system.Strings.endsWith(line, ie.a(new byte[]{}))) {
                    break;
                }
            }
            if (!afterSignature) {
                count = 0;
            }
            return count;
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    /**
     * Runs only when the HTML contains a fixed marker. For each regex match with non-empty groups
     * 2 to 5, z.g decodes group 5 into bytes, groups 2 and 3 form the content type, and the
     * resource gets a new content id. The match text in the HTML is then replaced by a fixed
     * prefix plus that id. Finally the attachments are scanned for one with the same media type
     * and identical MemoryStream bytes, and the last one found is removed, so the same data is not
     * kept as both a resource and an attachment.
     */
    private static String a(String html, az message) {
        if (com.belvovio.watermark.internal.system.Strings.contains(html,
                ie.a(new byte[]{}))) {
            for (com.belvovio.watermark.internal.c.a.e.i.ad.d match : new com.belvovio.watermark.internal.c.a.e.i.ad.f(ie.a(new byte[]{}), 0).hT(html)) {
                String first = match.aKT().oN(2).c();
                String second = match.aKT().oN(3).c();
                String third = match.aKT().oN(4).c();
                String payload = match.aKT().oN(5).c();
                if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(first)
                        && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(second)
                        && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(third)
                        && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(payload)) {
                    byte[] data = com.belvovio.watermark.internal.c.a.e.i.b.z.g(payload);
                    aq resource = new aq(new com.belvovio.watermark.internal.io.MemoryStream(data),
                            com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{first, second}));
                    resource.setContentId(com.belvovio.watermark.internal.system.Strings.concat(new String[]{ie.a(new byte[]{}), com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.newGuid().toString(ie.a(new byte[]{}))}));
                    message.bL().addItem(resource);
                    html = ex.a(html, match.toString(),
                            com.belvovio.watermark.internal.system.Strings.concat(new String[]{ie.a(new byte[]{}), resource.getContentId()}));
                    int duplicateIndex = -1;
                    for (Iterator iterator = message.dt().iterator(); iterator.hasNext();) {
                        Attachment3 attachment = (Attachment3) iterator.next();
                        if (attachment.getContentHeader() != null && com.belvovio.watermark.internal.system.Strings.areEqual(attachment.getContentHeader().getMediaType(),
                                resource.getContentHeader().getMediaType()) && attachment.getData().getContentStream() != null && resource.getData().getContentStream() != null
                                && attachment.getData().getContentStream().getLength() == resource.getData().getContentStream().getLength()
                                && Arrays.equals(com.belvovio.watermark.internal.util.TypeUtils.as(attachment.getData().getContentStream(),
                                com.belvovio.watermark.internal.io.MemoryStream.class).toArray(),
                                com.belvovio.watermark.internal.util.TypeUtils.as(resource.getData().getContentStream(),
                                com.belvovio.watermark.internal.io.MemoryStream.class).toArray())) {
                            duplicateIndex = message.dt().indexOf(attachment);
                        }
                    }
                    if (duplicateIndex >= 0) {
                        message.dt().removeAt(duplicateIndex);
                    }
                }
            }
        }
        return html;
    }

    /**
     * Reloads this message from a MIME stream. r() resets the bodies and collections, the stream
     * is parsed, and a(MimeMultipart) rebuilds VR and walks the parts; the dM() made here is
     * replaced there. r() does not clear VT, so a charset already set is kept over the parsed one.
     */
    void p(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        if (stream == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        r();
        MimeMultipart mime = b(stream, null);
        VR = new dM();
        a(mime);
        s();
    }

    /**
     * The copy is built on a new az, so it first gets the constructor's default headers and
     * handlers, then VR's data through a(dM). The texts are copied with j.f, VX is rewound and
     * copied byte for byte, and views, resources and attachments are copied item by item, while
     * v_2 and VV are shared. a(eu()) runs after VQ is copied, so the clone's VQ ends as the
     * source's eu(). Rewinding VX moves the source stream's position.
     */
    public az eT() {
        az clone = new az();
        clone.a(VR);
        if (d_3 != null) {
            clone.d_3 = com.belvovio.watermark.internal.c.a.e.i.b.j.f(d_3);
        }
        if (e_3 != null) {
            clone.e_3 = com.belvovio.watermark.internal.c.a.e.i.b.j.f(e_3);
        }
        if (VX != null) {
            VX.setPosition(0L);
            clone.VX = new com.belvovio.watermark.internal.io.MemoryStream();
            gy.a(VX, clone.VX);
        }
        clone.g = g;
        clone.VQ = VQ;
        clone.j_3 = j_3;
        clone.a(c());
        clone.a(eu());
        clone.v_2 = v_2;
        if (VN.size() > 0) {
            for (int i = 0; i < VN.size(); i++) {
                clone.VN.addItem(((com.aspose.email.a) VN.get_Item(i)).bM());
            }
        }
        if (VP.size() > 0) {
            for (int i = 0; i < VP.size(); i++) {
                clone.VP.addItem(((aq) VP.get_Item(i)).et());
            }
        }
        if (VO.size() > 0) {
            for (int i = 0; i < VO.size(); i++) {
                clone.VO.addItem(((Attachment3) VO.get_Item(i)).copy());
            }
        }
        if (VV != null) {
            clone.VV = VV;
        }
        clone.VW.b(VW);
        return clone;
    }

    /**
     * A null or empty path throws ArgumentException. The file is opened with FileStream(filePath,
     * 2) and disposed in finally.
     */
    public void a(String filePath, cn saveOptions) {
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(filePath)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(ie.a(new byte[]{}));
        }
        com.belvovio.watermark.internal.io.FileStream file = new com.belvovio.watermark.internal.io.FileStream(filePath, 2);
        try {
            a(file, saveOptions);
        } finally {
            if (file != null) {
                file.dispose();
            }
        }
    }

    /**
     * Null options mean cn.jN(). s() and the HTML charset check a(cn) run before any output, so
     * every save may change the subject, the bodies and VQ. jM() picks the form: eZ and fa write
     * MIME with M options; fb writes a converted copy built by a(bK) as default MIME; fc and fd
     * build bi options from bP and write through MsgMessage; fe exports HTML; any other value
     * throws ay.
     */
    void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, cn saveOptions) {
        if (stream == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        if (saveOptions == null) {
            saveOptions = cn.jN();
        }
        s();
        a(saveOptions);
        if (saveOptions.jM() != aA.eZ() && saveOptions.jM() != aA.fa()) {
            if (saveOptions.jM() == aA.fb()) {
                // this.o takes dK() for the duration of this write and gets its old value back
                // afterwards.
                bK options = com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, bK.class);
                boolean currentValue = this.o;
                this.o = options.dK();
                a(options).r(stream);
                this.o = currentValue;
            } else if (saveOptions.jM() == aA.fc()) {
                // fc and fd differ only in the starting bi options (gZ versus ha). gX() and gV()
                // fill them, and iL() chooses writeMsgFileCompat over writeMsgFile.
                bi options = bi.gZ();
                options.D(com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, bP.class).gX());
                options.C(com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, bP.class).gV());
                if (com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, bP.class).iL()) {
                    MsgMessage.fromMessageWithOptions(this, options).writeMsgFileCompat(stream);
                } else {
                    MsgMessage.fromMessageWithOptions(this, options).writeMsgFile(stream);
                }
            } else if (saveOptions.jM() == aA.fd()) {
                bi options = bi.ha();
                options.D(com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, bP.class).gX());
                options.C(com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, bP.class).gV());
                if (com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, bP.class).iL()) {
                    MsgMessage.fromMessageWithOptions(this, options).writeMsgFileCompat(stream);
                } else {
                    MsgMessage.fromMessageWithOptions(this, options).writeMsgFile(stream);
                }
            } else {
                if (saveOptions.jM() != aA.fe()) {
                    throw new ay(ie.a(new byte[]{}));
                }
                a(stream, com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, ad.class));
            }
        } else {
            M formatOptions = com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, M.class);
            boolean currentValue = this.o;
            // |= keeps boundary reuse on when o was already true; the old value is restored after
            // the write.
            this.o |= formatOptions.dK();
            dl helper = new dl(stream);
            if (formatOptions.jM().equals(aA.fa())) {
                // With fa, the first 10 bytes are reserved: the helper writes an LF, and the
                // position moves 10 bytes past the start. After the body is written, the body
                // length (end minus start minus 10) is formatted, its first 9 bytes are written at
                // the start followed by an LF, and the stream seeks to its end. Example: a start
                // of 0 and an end of 1510 give 1500. o() reads this line back when loading.
                long position = stream.getPosition();
                int lineLength = 10;
                helper.a(new byte[]{10});
                stream.setPosition(stream.getPosition() + lineLength);
                a(stream, formatOptions, helper);
                String length = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                        new Object[]{Long.valueOf(stream.getPosition() - position - lineLength)});
                stream.setPosition(position);
                stream.write(com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(length), 0, lineLength - 1);
                stream.writeByte((byte) 10);
                stream.seek(0L, 2);
            } else {
                a(stream, formatOptions, helper);
            }
            this.o = currentValue;
        }
    }

    /**
     * Adapts the OutputStream to the internal Stream type and runs the Stream overload inside the
     * adapter's callback.
     */
    public void a(OutputStream stream, cn saveOptions) {
        com.belvovio.watermark.internal.c.a.e.i.eg.b.a(new com.belvovio.watermark.internal.c.a.e.i.eg.a(stream) {
            @Override
            public void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream target) {
                az.this.a(target, (cn) saveOptions);
            }
        });
    }

    /**
     * There are three ways to write MIME. With dL() and a stored VX, the original is re-parsed,
     * only the current headers that the original lacks or leaves empty are written, and VX is then
     * copied, so the stored bytes go out unchanged. With bit 2 of dJ(), l_3 false and a container
     * present, a clone moves its parts into the container through q() and is written, so this
     * message keeps its collections. Otherwise this message is written; helper.a(true) follows
     * both of the last two forms.
     */
    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, M formatOptions, dl helper) {
        if (formatOptions.dL() && VX != null) {
            az original = m(VX);
            for (String key : eM().getKeys()) {
                if (original.eM().contains(key) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(original.eM().get_Item(key))) {
                    continue;
                }
                helper.a(key, eM().get_Item(key));
            }
            helper.f();
            q(stream);
        } else if ((formatOptions.dJ() & 2) == 2 && !c() && eS() != null) {
            az copy = eT();
            copy.VV = eS();
            copy.q();
            copy.a(helper);
            helper.a(true);
        } else {
            a(helper);
            helper.a(true);
        }
    }

    /**
     * Runs only when HTML text is set. The dM() flag comes from the M, bK or ad options, depending
     * on jM(); other forms skip the check. When the flag is set, VQ stays if the HTML survives a
     * round trip through it. Otherwise eL() is used if it differs from VQ and the text survives
     * it, else kv.ajo.eu(), and VQ then takes the new eu().
     */
    private void a(cn saveOptions) {
        if (e_3 == null) {
            return;
        }
        boolean isHtmlEncoding = false;
        if (saveOptions.jM() != aA.eZ() && saveOptions.jM() != aA.fa()) {
            if (saveOptions.jM() == aA.fb()) {
                isHtmlEncoding = com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, bK.class).dM();
            } else if (saveOptions.jM() == aA.fe()) {
                isHtmlEncoding = com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, ad.class).dM();
            }
        } else {
            isHtmlEncoding = com.belvovio.watermark.internal.util.TypeUtils.as(saveOptions, M.class).dM();
        }
        if (isHtmlEncoding) {
            if (a(e_3, VQ)) {
                return;
            }
            if (!a(VQ, eL()) && a(e_3, eL())) {
                a(eL());
            } else {
                a(kv.ajo.eu());
            }
            VQ = eu();
        }
    }

    /**
     * Two encodings count as equal when both are null or both have the same display name; one null
     * and one set count as different.
     */
    private boolean a(com.belvovio.watermark.internal.encoding.Encoding first,
            com.belvovio.watermark.internal.encoding.Encoding second) {
        if (first == null && second == null) {
            return true;
        }
        if (first != null && second != null && com.belvovio.watermark.internal.system.Strings.areEqual(first.getDisplayName(), second.getDisplayName())) {
            return true;
        }
        return false;
    }

    // true when the text survives a round trip through the encoding, checked in chunks of 100 chars
    private boolean a(String text, com.belvovio.watermark.internal.encoding.Encoding encoding) {
        if (encoding == null) {
            return false;
        }
        // Example: 250 characters are checked as 0–99, 100–199 and then 200–249, with the last
        // chunk shrinking to 50. Empty text passes without any check, a null encoding fails at
        // once, and the first chunk that changes after encoding and decoding ends the loop.
        int chunk = 100;
        int length = text.length();
        for (int i = 0; i < length; i += chunk) {
            if (i + chunk > length) {
                chunk = length - i;
            }
            String piece = com.belvovio.watermark.internal.system.Strings.substring(text, i, chunk);
            if (!com.belvovio.watermark.internal.system.Strings.areEqual(piece, encoding.getString(encoding.getBytes(piece)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rewinds VX before copying, so the whole stored source is written whatever its position. VX
     * must not be null here; the caller checks it.
     */
    private void q(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        VX.setPosition(0L);
        gy.a(VX, stream);
    }

    /**
     * Writes with default options; b(hj) and the bK save path use this.
     */
    void r(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        a(stream, cn.jN());
    }

    public ax eU() {
        return VR.kw();
    }

    public void c(ax collection) {
        VR.f(collection);
    }

    Object k() {
        return v_2;
    }

    /**
     * The handlers are unhooked before dispose(true) releases the collections.
     */
    @Override
    public void dispose() {
        A();
        dispose(true);
    }

    @Override
    public com.belvovio.watermark.internal.c.a.e.s.collections.generic.e<az> dW() {
        return new a(this);
    }

    /**
     * Copies another header store into VR; eT uses this to give the clone the source's header
     * data.
     */
    void a(dM info) {
        VR.a(info);
    }

    /**
     * Replaces only VR, with the headers of the parsed stream. Bodies and collections stay as they
     * are and may no longer match the new headers.
     */
    void s(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        MimeMultipart mime = new MimeParser(stream).parse();
        VR = new dM(mime != null ? mime.getHeaders() : new HeaderCollection());
    }

    /**
     * Writes the header fields from VR.kH() through dl into an in-memory text writer, so the
     * result holds no body. The writer is disposed even when writing fails.
     */
    String l() {
        com.belvovio.watermark.internal.c.a.e.i.l.g writer = new com.belvovio.watermark.internal.c.a.e.i.l.g(new StringBuilder());
        try {
            dl helper = new dl(writer);
            helper.b(VR.kH());
            helper.f();
            helper.a();
            return writer.toString();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
    }

    void m() {}

    /**
     * eV() must run first: it puts the current MIME tree into VR, so the output then writes
     * up-to-date headers and parts with eu() as the charset.
     */
    void a(iA output) {
        eV();
        output.a(eu());
        VR.a(output);
    }

    /**
     * Replaces v_2 and runs s() again with the new value.
     */
    void a(Object value) {
        this.v_2 = value;
        s();
    }

    /**
     * Runs once: h guards it, and later calls do nothing. It disposes the views, attachments, VU
     * and resources and drops the texts and encodings. The collections stay assigned, but the
     * getters throw from then on because h is set.
     */
    protected void dispose(boolean disposing) {
        if (disposing && !h) {
            h = true;
            if (VN != null) {
                VN.dispose();
            }
            if (VO != null) {
                VO.dispose();
            }
            if (VU != null) {
                VU.dispose();
            }
            if (VP != null) {
                VP.dispose();
            }
            d_3 = null;
            e_3 = null;
            VT = null;
            VQ = null;
            com.belvovio.watermark.internal.c.a.e.i.b.G.a();
        }
    }

    // drops matches whose text repeats an earlier one
    private static com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.e.i.ad.d> a(com.belvovio.watermark.internal.c.a.e.i.ad.e matches) {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList result = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
        // Keeps the first match of each text and drops later matches with equal text, preserving
        // order. a(az[]) and b(MimeEntity) use it so that one reference is not handled twice.
        for (com.belvovio.watermark.internal.c.a.e.i.ad.d match : matches) {
            if (!result.a(new com.belvovio.watermark.internal.c.a.e.s.r() {
                public boolean a(com.belvovio.watermark.internal.c.a.e.i.ad.d other) {
                    return com.belvovio.watermark.internal.system.Strings.areEqual(other.c(), match.c());
                }

                @Override
                public boolean invoke(Object item) {
                    return a((com.belvovio.watermark.internal.c.a.e.i.ad.d) item);
                }
            })) {
                result.addItem(match);
            }
        }
        return result;
    }

    /**
     * For each resource with a content link: when link.q() holds and link.b() starts with a fixed
     * prefix, it looks for the first match whose inner text occurs in link.r(). The resource then
     * gets a new content id built from the last element of link.o() and two 8-character pieces of
     * its upper-cased old id, the HTML is rewritten if a match was found, and the link is cleared.
     * For other linked resources whose disposition file name equals link.r(), every match found in
     * link.r() is rewritten. The HTML is stored last, after a(String, az).
     */
    private static void a(az[] messageRef) {
        String htmlBody = messageRef[0].getHtmlBody();
        Iterable matches = a(com.belvovio.watermark.internal.c.a.e.i.ad.f.m(htmlBody,
                ie.a(new byte[]{}), 0));
        for (Iterator iterator = messageRef[0].VP.iterator(); iterator.hasNext();) {
            aq resource = (aq) iterator.next();
            if (resource.getContentLink() != null) {
                if (resource.getContentLink().q()) {
                    if (com.belvovio.watermark.internal.system.Strings.startsWith(resource.getContentLink().b(),
                            ie.a(new byte[]{}))) {
                        String lastPart = com.belvovio.watermark.internal.system.Strings.EMPTY;
                        for (com.belvovio.watermark.internal.c.a.e.i.ad.d match : (Iterable<com.belvovio.watermark.internal.c.a.e.i.ad.d>) matches) {
                            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(match.c())) {
                                continue;
                            }
                            // Strings.substring takes a start and a length, so this drops the
                            // first five characters and the last one: a 20-character match keeps
                            // characters 5 to 18, which j.d then trims.
                            lastPart = com.belvovio.watermark.internal.c.a.e.i.b.j.d(com.belvovio.watermark.internal.system.Strings.substring(match.c(),
                                    5, match.c().length() - 6), new char[]{});
                            if (com.belvovio.watermark.internal.system.Strings.indexOf(resource.getContentLink().r(), lastPart) != -1) {
                                break;
                            }
                            lastPart = com.belvovio.watermark.internal.system.Strings.EMPTY;
                        }
                        // Takes characters 0–7 and 9–16 of the upper-cased id after a fixed text
                        // is removed, so the id needs at least 17 characters at this point.
                        String internalId = com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.toUpperInvariant(resource.getContentId()),
                                ie.a(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
                        resource.setContentId(com.belvovio.watermark.internal.system.Strings.concat(new String[]{resource.getContentLink().o()[com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(resource.getContentLink()
                                .o()).getLength() - 1], ie.a(new byte[]{}),
                                com.belvovio.watermark.internal.system.Strings.substring(internalId, 0, 8), ie.a(new byte[]{}),
                                com.belvovio.watermark.internal.system.Strings.substring(internalId, 9, 8)}));
                        if (!com.belvovio.watermark.internal.system.Strings.areEqual(lastPart,
                                com.belvovio.watermark.internal.system.Strings.EMPTY)) {
                            htmlBody = messageRef[0].a(htmlBody, resource, lastPart);
                        }
                        resource.setContentLink((com.belvovio.watermark.internal.c.a.e.i.b.q) null);
                    }
                    continue;
                }
                if (resource.getData() != null && resource.getData().getContentDisposition() != null
                        && com.belvovio.watermark.internal.system.Strings.areEqual(resource.getData().getContentDisposition().getFileName(), resource.getContentLink().r())) {
                    for (com.belvovio.watermark.internal.c.a.e.i.ad.d match : (Iterable<com.belvovio.watermark.internal.c.a.e.i.ad.d>) matches) {
                        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(match.c())) {
                            String lastPart = com.belvovio.watermark.internal.c.a.e.i.b.j.d(com.belvovio.watermark.internal.system.Strings.substring(match.c(),
                                    5, match.c().length() - 6), new char[]{});
                            if (com.belvovio.watermark.internal.c.a.e.i.b.j.f(resource.getContentLink().r(), lastPart, (short) 5) != -1) {
                                htmlBody = messageRef[0].a(htmlBody, resource, lastPart);
                            }
                        }
                    }
                }
            }
        }
        messageRef[0].setHtmlBody(a(htmlBody, messageRef[0]));
    }

    /**
     * Copies every header of the entity except the name at VZ position 13, compared lower-cased.
     * For each value, names that HeaderNames.isSingleValued accepts go through otherHeaders.a and
     * all others through addObject. A null entity or target throws.
     */
    private static void a(MimeEntity entity, HeaderCollection otherHeaders) {
        if (entity == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        if (otherHeaders == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        for (String key : entity.getHeaders().getAllKeys()) {
            switch (VZ.indexOf(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(key))) {
                case 13:
                    break;
                default:
                    for (Object headerValue : entity.getHeaders().getValuesFor(key)) {
                        if (HeaderNames.isSingleValued(key)) {
                            otherHeaders.a(key, headerValue);
                            continue;
                        }
                        otherHeaders.addObject(key, headerValue);
                    }
                    break;
            }
        }
    }

    /**
     * Acts only when a container is set. Every attachment, resource and view resource is gathered
     * into one list and handed to the container together with the views, and then all three
     * collections are emptied. When the container's c flag is false, the container is written to a
     * new stream and becomes the only attachment, named b_3 with hj.a_4. It runs on a clone in the
     * save path because it empties the collections.
     */
    private void q() {
        if (eS() != null) {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList proxyContents = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
            Iterator attachmentIterator = VO.iterator();
            while (attachmentIterator.hasNext()) {
                proxyContents.addItem((Attachment3) attachmentIterator.next());
            }
            Iterator resourceIterator = VP.iterator();
            while (resourceIterator.hasNext()) {
                proxyContents.addItem((aq) resourceIterator.next());
            }
            Iterator viewIterator = VN.iterator();
            while (viewIterator.hasNext()) {
                Iterator viewResourceIterator = ((com.aspose.email.a) viewIterator.next()).bL().iterator();
                while (viewResourceIterator.hasNext()) {
                    proxyContents.addItem((aq) viewResourceIterator.next());
                }
            }
            eS().a(proxyContents);
            eS().a(VN);
            VO.clear();
            VN.clear();
            VP.clear();
            if (!eS().c) {
                com.belvovio.watermark.internal.io.MemoryStream content = new com.belvovio.watermark.internal.io.MemoryStream();
                eS().a(content);
                VO.addItem(new Attachment3(content, eS().b_3, hj.a_4));
            }
        }
    }

    /**
     * Resets the texts, flags, collections, VU and VR to a blank state before a reparse. VR
     * becomes null, so the caller must set it again, as p() does. VT, VV, VW, v_2, B and l_3 keep
     * their values.
     */
    private void r() {
        VN = new b();
        VO = new AttachmentCollection2();
        VP = new ar();
        VU = null;
        d_3 = null;
        e_3 = null;
        VQ = null;
        g = false;
        h = false;
        VR = null;
        j_3 = 0;
    }

    /**
     * Asks hS.a about v_2. Result 1 takes the text cK.a makes from the returned bytes and uses it
     * in a subject suffix, an HTML snippet and, when the plain text lacks it, a body prefix.
     * Result 0 with cL.b() == 0 builds the same three pieces from cK values, and any other result
     * adds nothing. The subject and HTML additions are skipped when the text is already present,
     * so a repeat call, as every save makes, does not add them twice.
     */
    private void s() {
        String subjectInformation = null;
        String htmlInformation = null;
        String bodyInformation = null;
        byte[][] data = {null};
        int result = hS.a((hS) v_2, data);
        byte[] dataValue = data[0];
        // The body is read before any change, so it may be text that getBody derived from the
        // HTML.
        String body = getBody();
        if (result == 1) {
            String hexText = cK.a(dataValue);
            if (hexText == null) {
                hexText = com.belvovio.watermark.internal.system.Strings.EMPTY;
            }
            String digest = hexText;
            subjectInformation = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                    new Object[]{digest});
            htmlInformation = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                    new Object[]{digest});
            if (body != null && !com.belvovio.watermark.internal.system.Strings.contains(body, digest)) {
                bodyInformation = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                        new Object[]{com.belvovio.watermark.internal.system.Strings.replace(digest,
                        ie.a(new byte[]{}), ie.a(new byte[]{})),
                        com.belvovio.watermark.internal.system.Environment.getNewLine()});
            }
        } else if (result == 0 && cL.b() == 0) {
            subjectInformation = cK.f();
            String signatureStart = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                    new Object[]{cK.c(), cK.d()});
            htmlInformation = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{cK.e(), signatureStart});
            if (body != null && !com.belvovio.watermark.internal.system.Strings.contains(body, cK.e())) {
                String signatureText = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{cK.c(), cK.d()});
                bodyInformation = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                        new Object[]{com.belvovio.watermark.internal.system.Strings.replace(cK.e(),
                        ie.a(new byte[]{}), ie.a(new byte[]{})),
                        com.belvovio.watermark.internal.system.Environment.getNewLine(), signatureText});
            }
        }
        if (subjectInformation != null && !com.belvovio.watermark.internal.system.Strings.endsWith(getSubject(), subjectInformation)) {
            setSubject(com.belvovio.watermark.internal.system.Strings.concat(new String[]{getSubject(), subjectInformation}));
        }
        // The HTML changes only when g is set and HTML text exists. If a fixed tag is found past
        // position 0, the snippet goes after the next fixed text from there (bodyIndex + 1), or at
        // headIndex + 6 when that text is absent. If the tag is missing, the snippet goes at
        // position 0. setHtmlBody then rebuilds the HTML view.
        if (htmlInformation != null && g && e_3 != null) {
            int headIndex = com.belvovio.watermark.internal.c.a.e.i.b.j.f(e_3, ie.a(new byte[]{}),
                    (short) 5);
            if (headIndex > 0 && !com.belvovio.watermark.internal.system.Strings.contains(e_3, htmlInformation)) {
                int bodyIndex = com.belvovio.watermark.internal.c.a.e.i.b.j.a(e_3, ie.a(new byte[]{}), headIndex, (short) 5);
                setHtmlBody(bodyIndex > 0 ? com.belvovio.watermark.internal.c.a.e.i.b.j.a(e_3, bodyIndex + 1, htmlInformation)
                        : com.belvovio.watermark.internal.c.a.e.i.b.j.a(e_3, headIndex + 6, htmlInformation));
            } else if (headIndex == -1 && !com.belvovio.watermark.internal.system.Strings.contains(e_3, htmlInformation)) {
                setHtmlBody(com.belvovio.watermark.internal.c.a.e.i.b.j.a(e_3, 0, htmlInformation));
            } else if (e_3.length() == 0) {
                setHtmlBody(com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{htmlInformation}));
            }
        }
        // The new plain text is written to d_3 directly, without setBody, and each view whose
        // media type matches a fixed value gets it. A charset that jm.a cannot resolve is first
        // replaced by dP.a.
        if (bodyInformation != null) {
            d_3 = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                    new Object[]{bodyInformation, com.belvovio.watermark.internal.system.Environment.getNewLine(), body});
            for (Iterator iterator = eQ().iterator(); iterator.hasNext();) {
                com.aspose.email.a view = (com.aspose.email.a) iterator.next();
                if (view.getContentHeader() != null && com.belvovio.watermark.internal.c.a.e.i.b.j.d(view.getContentHeader().getMediaType(),
                        ie.a(new byte[]{}), (short) 5)) {
                    com.belvovio.watermark.internal.encoding.Encoding[] encoding = {null};
                    boolean clearCharset = view.getContentHeader().getCharSet() != null && !jm.a(view.getContentHeader().getCharSet(), encoding);
                    if (clearCharset) {
                        view.getContentHeader().setCharSet(dP.a);
                    }
                    view.setTextContent(d_3, view.getContentHeader());
                }
            }
        }
    }

    /**
     * VR is rebuilt before the walk, from the parsed headers or from empty headers when mime is
     * null. VT is chosen only if it is unset: eL() first, then the MIME charset, then
     * MimeParser.encodingHelper. When eL() is absent, VT is passed through b(VT) to the gJ parsed
     * value of header HeaderNames.get(30).
     */
    private void a(MimeMultipart mime) {
        VR = new dM(mime != null ? mime.getHeaders() : new HeaderCollection());
        if (mime != null) {
            a((MultipartEntity) mime);
        }
        if (VT == null) {
            if (eL() != null) {
                VT = eL();
            } else if (mime != null) {
                VT = mime.getCharset();
            } else {
                VT = MimeParser.encodingHelper;
            }
        }
        if (eL() == null && VT != null) {
            gJ property = com.belvovio.watermark.internal.util.TypeUtils.as(VR.kF().getParsedValue(HeaderNames.get(30)), gJ.class);
            if (property != null) {
                property.b(VT);
            }
        }
    }

    /**
     * Walks each child of a multipart and gives a missing content type a default. By VZ position:
     * 14 goes to a(MultipartEntity), 15 to a(MimePart, true), 16 and 17 fill a new view that is
     * kept only if its stream is non-empty, and 18 and 19 go to the plain and HTML readers. Any
     * other part becomes an attachment when a fixed header holds a fixed value or a media-type
     * prefix comes with a name; otherwise it becomes a view.
     */
    private void a(MimePart current) {
        if (current != null && com.belvovio.watermark.internal.util.TypeUtils.as(current, MultipartEntity.class) != null) {
            b((MimePart) com.belvovio.watermark.internal.util.TypeUtils.as(current, MultipartEntity.class));
            com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection collection = ((MultipartEntity) current).getChildren();
            if (collection != null && collection.size() >= 1) {
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    MimeEntity entity = (MimeEntity) (MimePart) iterator.next();
                    ContentType contentType = entity.getContentType();
                    if (contentType == null) {
                        ContentType created = new ContentType(ie.a(new byte[]{}));
                        entity.setContentType(created);
                        contentType = created;
                    }
                    ContentType type = contentType;
                    String mediaType = com.belvovio.watermark.internal.system.Strings.toLowerInvariant(type.getMediaType());
                    switch (VZ.indexOf(mediaType)) {
                        case 14:
                            a((MultipartEntity) com.belvovio.watermark.internal.util.TypeUtils.as(entity, MultipartEntity.class));
                            continue;
                        case 15:
                            a((MimePart) entity, true);
                            continue;
                        case 16:
                        case 17:
                            {
                                com.aspose.email.a view = new com.aspose.email.a();
                                a(entity, view);
                                if (view.getStream() != null && view.getStream().getLength() > 0L) {
                                    eQ().addItem(view);
                                }
                                continue;
                            }
                        case 18:
                            c(entity, false, null);
                            continue;
                        case 19:
                            b(entity, false, null);
                            continue;
                        default:
                            if (entity.getHeaders()
                                    .contains(ie.a(new byte[]{})) && ie.a(new byte[]{})
                                    .equals(entity.getHeaders()
                                    .get_Item(ie.a(new byte[]{}))) || com.belvovio.watermark.internal.system.Strings.startsWith(mediaType,
                                    ie.a(new byte[]{}))
                                    && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(type.getName())) {
                                dt().addItem(new Attachment3(entity));
                                continue;
                            }
                            eQ().addItem(new com.aspose.email.a(entity));
                            continue;
                    }
                }
                return;
            }
            return;
        }
    }

    /**
     * Turns a text part into a string and a view. Without a view, a part whose disposition matches
     * a fixed type becomes an attachment and null is returned. An empty part also gives null and
     * leaves VT alone. The charset comes from the content type when jm.a resolves it. Otherwise it
     * comes, in order, from a declaration found by W in a fixed media type, from a fixed header
     * through dP.aV, or from counting bytes in an eu instance, falling back to
     * MimeParser.encodingHelper if that throws.
     */
    private String a(MimeEntity current, boolean fillAttachments, com.aspose.email.a view) {
        String text = null;
        if (view == null) {
            ContentDisposition disposition = current.getContentDisposition();
            if (disposition != null && com.belvovio.watermark.internal.c.a.e.i.b.j.d(disposition.getDispositionType(),
                    ie.a(new byte[]{}), (short) 5)) {
                a(current, fillAttachments);
                return text;
            }
        }
        if (current.getContentStream() != null && current.getContentStream().getLength() != 0L) {
            ContentType contentType = current.getContentType();
            com.belvovio.watermark.internal.encoding.Encoding[] encodingRef = {null};
            boolean charsetMissing = !(contentType != null && jm.a(contentType.getCharSet(), encodingRef));
            com.belvovio.watermark.internal.encoding.Encoding encoding = encodingRef[0];
            if (charsetMissing) {
                if (contentType != null
                        && ie.a(new byte[]{}).equals(contentType.getMediaType())) {
                    // The body is read as UTF-8 only to find a declared charset. When one is
                    // found, eL() is absent and the subject is non-empty, the raw bytes of header
                    // HeaderNames.get(30) are decoded with it and stored as the subject.
                    com.belvovio.watermark.internal.encoding.Encoding htmlEncoding = W(com.belvovio.watermark.internal.encoding.Encoding.getUTF8()
                            .a(((com.belvovio.watermark.internal.io.MemoryStream) current.getContentStream()).toArray()));
                    if (htmlEncoding != null) {
                        encoding = htmlEncoding;
                        if (eL() == null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(getSubject())) {
                            gJ property = com.belvovio.watermark.internal.util.TypeUtils.as(VR.kF().getParsedValue(HeaderNames.get(30)), gJ.class);
                            if (property != null && property.a() != null && property.a().length > 0) {
                                setSubject(encoding.a(property.a()));
                            }
                        }
                    }
                }
                if (encoding == null && eM() != null && eM().contains(ie.a(new byte[]{}))) {
                    encoding = dP.aV(eM().get_Item(ie.a(new byte[]{})));
                }
                if (encoding == null) {
                    try {
                        current.rewind();
                        eu detector = new eu();
                        int readByte;
                        while ((readByte = current.getContentStream().readByte()) != -1) {
                            detector.a(com.belvovio.watermark.internal.util.TypeUtils.toChar(Integer.valueOf(readByte), 9));
                        }
                        int codePage = detector.a();
                        detector.b();
                        encoding = kw.aw(codePage);
                    } catch (RuntimeException ex) {
                        encoding = MimeParser.encodingHelper;
                    }
                }
            }
            // Code page 50220 is swapped for 932 when any byte has its high bit set; l() checks
            // this and rewinds the stream.
            if (encoding.getCodePage() == 50220 && l(current.getContentStream())) {
                encoding = kw.aw(932);
            }
            current.rewind();
            com.belvovio.watermark.internal.c.a.e.s.io.f reader = new com.belvovio.watermark.internal.c.a.e.s.io.f(current.getContentStream(),
                    encoding);
            String content;
            try {
                content = com.belvovio.watermark.internal.system.Strings.replace(reader.readToEnd(), ie.a(new byte[]{}),
                        ie.a(new byte[]{}));
                // For callers that fill attachments, one trailing line ending is dropped: the last
                // two characters when the text ends with a fixed text, otherwise a single trailing
                // LF.
                if (fillAttachments && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(content)) {
                    if (com.belvovio.watermark.internal.system.Strings.endsWith(content, ie.a(new byte[]{}))) {
                        content = com.belvovio.watermark.internal.system.Strings.substring(content, 0, content.length() - 2);
                    } else if (content.charAt(content.length() - 1) == '\n') {
                        content = com.belvovio.watermark.internal.system.Strings.substring(content, 0, content.length() - 1);
                    }
                }
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
            // Non-empty text goes either into a new view that also gets the part's headers, or
            // into the caller's view. VT takes the charset used, so the last text part read sets
            // the message charset.
            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(content)) {
                text = content;
                if (view == null) {
                    com.aspose.email.a created = com.aspose.email.a.a(text, contentType);
                    a(current, created.getData().getHeaders());
                    eQ().addItem(created);
                } else {
                    view.setTextContent(text, contentType);
                    a(current, view.getData().getHeaders());
                }
            }
            VT = encoding;
            return text;
        }
        return text;
    }

    // true when the stream holds a byte with the high bit set; rewinds the stream either way
    private boolean l(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        int readByte;
        while ((readByte = stream.readByte()) != -1) {
            // Example: for bytes 0x41, 0xE3 the check returns true at the second byte, since 0xE3
            // & 0x80 is non-zero; all-ASCII content is scanned to the end.
            if ((readByte & 0x80) > 0) {
                stream.setPosition(0L);
                return true;
            }
        }
        stream.setPosition(0L);
        return false;
    }

    /**
     * Entry of the part walk for the root part. It records the boundary, gives a default content
     * type, and dispatches by VZ position: 7 becomes an attachment, 14 goes to a(MimePart), 15 and
     * 20 go to a(MimePart, true) unless an empty part has a fixed disposition, 16 goes to
     * d(MimePart), 18 and 19 go to the text readers, 21 to the container check, and 22 becomes a
     * single view. Unknown types go by prefix to a(MimePart, true), to the plain reader or to an
     * attachment. t() runs when no plain text was found.
     */
    private void a(MultipartEntity container) {
        if (container == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        b((MimePart) container);
        ContentType contentType = container.getContentType();
        if (contentType == null) {
            ContentType created = new ContentType(ie.a(new byte[]{}));
            container.setContentType(created);
            contentType = created;
        }
        ContentType type = contentType;
        String mediaType = com.belvovio.watermark.internal.system.Strings.toLowerInvariant(type.getMediaType());
        switch (VZ.indexOf(mediaType)) {
            case 7:
                a(container, true);
                break;
            case 14:
                a((MimePart) container);
                break;
            case 15:
            case 20:
                if (container.getChildren() != null && container.getChildren().size() == 0 && container.getContentDisposition() != null && ie.a(new byte[]{}).equals(container.getContentDisposition().getDispositionType())) {
                    a(container, true);
                    break;
                }
                a((MimePart) container, true);
                break;
            case 16:
                d((MimePart) container);
                break;
            case 18:
                c(container, true, null);
                break;
            case 19:
                b(container, true, null);
                break;
            case 21:
                a((MimeEntity) container);
                break;
            case 22:
                {
                    if (container.getChildren().size() > 0) {
                        a((MimePart) container, true);
                        break;
                    }
                    com.aspose.email.a view = new com.aspose.email.a(container.getContentStream(), type);
                    // Only a transfer encoding other than -1 is copied to the view.
                    if (container.getTransferEncoding() != -1) {
                        view.setTransferEncoding(container.getTransferEncoding());
                    }
                    eQ().addItem(view);
                    break;
                }
            default:
                if (com.belvovio.watermark.internal.system.Strings.startsWith(mediaType,
                        ie.a(new byte[]{}))) {
                    a((MimePart) container, true);
                    break;
                }
                if (com.belvovio.watermark.internal.system.Strings.startsWith(mediaType, ie.a(new byte[]{}))) {
                    c(container, true, null);
                    break;
                }
                a(container, true);
                break;
        }
        if (d_3 == null) {
            t();
        }
    }

    /**
     * Fills d_3 from views of a fixed media type. Each one is rewound and offered to iX.D; a
     * parsed document gives its section text when that is non-empty, and a later view overwrites
     * an earlier one. A view that iX.D rejects is read through a(MimeEntity, false, null) instead.
     */
    private void t() {
        for (Iterator iterator = eQ().iterator(); iterator.hasNext();) {
            com.aspose.email.a view = (com.aspose.email.a) iterator.next();
            if (view.getContentHeader() != null && ie.a(new byte[]{})
                    .equals(view.getContentHeader().getMediaType())) {
                view.reset();
                iX document = iX.D(view.getData().getContentStream());
                if (document != null) {
                    kR section = (kR) document.bm(iR.c);
                    if (section != null && section.rH() != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(section.rH().a())) {
                        d_3 = section.rH().a();
                    }
                    continue;
                }
                a(view.getData(), false, null);
            }
        }
    }

    /**
     * The first HTML part that yields text sets e_3 and g. A part that yields no text leaves e_3
     * null, so the next HTML part is tried. Once e_3 is set, later HTML parts become attachments.
     */
    private void b(MimeEntity current, boolean fillAttachments, com.aspose.email.a view) {
        if (current == null) {
            return;
        }
        if (e_3 == null) {
            e_3 = a(current, fillAttachments, view);
            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(e_3)) {
                g = true;
            }
        } else {
            a(current, fillAttachments);
        }
    }

    /**
     * The first plain part sets d_3 unless iX.k accepts its stream; such a part is still read and
     * turned into a view but is not stored as text. Once d_3 is set, later plain parts become
     * attachments.
     */
    private void c(MimeEntity current, boolean fillAttachments, com.aspose.email.a view) {
        if (current == null) {
            return;
        }
        if (d_3 == null) {
            if (iX.k(current.getContentStream())) {
                a(current, fillAttachments, view);
            } else {
                d_3 = a(current, fillAttachments, view);
            }
        } else {
            a(current, fillAttachments);
        }
    }

    /**
     * Rewinds the part. If hj.e accepts it and l_3 is false, the whole stream is read into a
     * buffer and unpacked into a container, which b(hj) merges into this message; the container is
     * then marked c and kept in VV. Otherwise the part becomes an attachment filled from its
     * stream.
     */
    private void a(MimeEntity current) {
        if (current == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        current.rewind();
        if (hj.e(current) && !c()) {
            com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader tempStream = new com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader(current.getContentStream());
            try {
                byte[] data = new byte[(int) tempStream.getBaseStream().getLength()];
                tempStream.read(data, 0, data.length);
                hj container = new hj(new com.belvovio.watermark.internal.io.MemoryStream(data));
                b(container);
                container.c = true;
                VV = container;
            } finally {
                if (tempStream != null) {
                    tempStream.dispose();
                }
            }
        } else {
            a(current, true);
        }
    }

    /**
     * Keeps VW free of repeats and in first-seen order; eV hands this list to the boundary
     * generator in that order.
     */
    private void b(MimePart current) {
        if (current.getContentType() != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(current.getContentType().getBoundary())
                && !VW.containsItem(current.getContentType().getBoundary())) {
            VW.addItem(current.getContentType().getBoundary());
        }
    }

    /**
     * Scans the children only: position 18 goes to the plain reader, 23 and 24 become attachments,
     * and any other part is skipped.
     */
    private void c(MimePart container) {
        if (container != null && com.belvovio.watermark.internal.util.TypeUtils.as(container, MultipartEntity.class) != null) {
            b((MimePart) com.belvovio.watermark.internal.util.TypeUtils.as(container, MultipartEntity.class));
            com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection collection = ((MultipartEntity) container).getChildren();
            if (collection != null && collection.size() >= 1) {
                for (int i = 0; i < collection.size(); i++) {
                    ContentType contentType = ((MimePart) collection.get_Item(i)).getContentType();
                    if (contentType == null) {
                        ContentType created = new ContentType(ie.a(new byte[]{}));
                        ((MimePart) collection.get_Item(i)).setContentType(created);
                        contentType = created;
                    }
                    String mediaType = com.belvovio.watermark.internal.system.Strings.toLowerInvariant(contentType.getMediaType());
                    switch (VZ.indexOf(mediaType)) {
                        case 18:
                            c(com.belvovio.watermark.internal.util.TypeUtils.as(collection.get_Item(i), MimeEntity.class), false, null);
                            break;
                        case 23:
                            dt().addItem(new Attachment3((MimeEntity) collection.get_Item(i)));
                            break;
                        case 24:
                            dt().addItem(new Attachment3((MimeEntity) collection.get_Item(i)));
                            break;
                        default:
                            break;
                    }
                }
                return;
            }
            return;
        }
    }

    /**
     * Walker for containers whose first part holds the body. Special case: with exactly two
     * children, the first lacking a content type and the second of a fixed media type, the first
     * gets a default type and transfer encoding 3 and is read as plain text. Otherwise the first
     * child is dispatched by VZ position; a type that is unknown and not prefixed becomes an
     * attachment, using the caller's fillAttachments.
     */
    private void a(MimePart container, boolean fillAttachments) {
        if (container != null && com.belvovio.watermark.internal.util.TypeUtils.as(container, MultipartEntity.class) != null) {
            b((MimePart) com.belvovio.watermark.internal.util.TypeUtils.as(container, MultipartEntity.class));
            com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection collection = ((MultipartEntity) container).getChildren();
            if (collection != null && collection.size() >= 1) {
                if (collection.size() == 2 && ((MimePart) collection.get_Item(0)).getContentType() == null && ((MimePart) collection.get_Item(1)).getContentType() != null
                        && ie.a(new byte[]{})
                        .equals(((MimePart) collection.get_Item(1)).getContentType().getMediaType())) {
                    // the first part has no content type: give it a default one
                    ((MimePart) collection.get_Item(0)).setContentType(new ContentType(ie.a(new byte[]{})));
                    MimeEntity first = com.belvovio.watermark.internal.util.TypeUtils.as(collection.get_Item(0), MimeEntity.class);
                    if (first != null) {
                        first.setTransferEncoding(3);
                    }
                    c(com.belvovio.watermark.internal.util.TypeUtils.as(collection.get_Item(0), MimeEntity.class), false, null);
                } else {
                    ContentType contentType = ((MimePart) collection.get_Item(0)).getContentType();
                    if (contentType == null) {
                        ContentType created = new ContentType(ie.a(new byte[]{}));
                        ((MimePart) collection.get_Item(0)).setContentType(created);
                        contentType = created;
                    }
                    String mediaType = com.belvovio.watermark.internal.system.Strings.toLowerInvariant(contentType.getMediaType());
                    switch (VZ.indexOf(mediaType)) {
                        case 8:
                        case 15:
                            a((MimePart) collection.get_Item(0), false);
                            break;
                        case 14:
                            a((MimePart) collection.get_Item(0));
                            break;
                        case 16:
                            d((MimePart) collection.get_Item(0));
                            break;
                        case 18:
                            c(com.belvovio.watermark.internal.util.TypeUtils.as(collection.get_Item(0), MimeEntity.class), false, null);
                            break;
                        case 19:
                            b(com.belvovio.watermark.internal.util.TypeUtils.as(collection.get_Item(0), MimeEntity.class), false, null);
                            break;
                        case 25:
                            c((MimePart) collection.get_Item(0));
                            break;
                        case 26:
                            {
                                // The children of this first part become attachments, except those
                                // of a fixed media type. The cast requires the first part to be a
                                // MultipartEntity.
                                com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection innerCollection = ((MultipartEntity) collection.get_Item(0))
                                        .getChildren();
                                if (innerCollection != null && innerCollection.size() >= 1) {
                                    Iterator iterator = innerCollection.iterator();
                                    while (iterator.hasNext()) {
                                        MimeEntity inner = (MimeEntity) (MimePart) iterator.next();
                                        if (ie.a(new byte[]{})
                                                .equals(inner.getContentType().getMediaType())) {
                                            continue;
                                        }
                                        a(inner, false);
                                    }
                                }
                                break;
                            }
                        default:
                            if (com.belvovio.watermark.internal.system.Strings.startsWith(mediaType,
                                    ie.a(new byte[]{}))) {
                                c(com.belvovio.watermark.internal.util.TypeUtils.as(collection.get_Item(0), MimeEntity.class), false,
                                        null);
                                break;
                            }
                            a((MimeEntity) com.belvovio.watermark.internal.util.TypeUtils.as(collection.get_Item(0), MimeEntity.class), fillAttachments);
                            break;
                    }
                }
                // the remaining parts hold alternate views, inline files and attachments
                for (int i = 1; i < collection.size(); i++) {
                    ContentType contentType = ((MimePart) collection.get_Item(i)).getContentType();
                    if (contentType == null) {
                        ContentType created = new ContentType(ie.a(new byte[]{}));
                        ((MimePart) collection.get_Item(i)).setContentType(created);
                        contentType = created;
                    }
                    String mediaType = com.belvovio.watermark.internal.system.Strings.toLowerInvariant(contentType.getMediaType());
                    switch (VZ.indexOf(mediaType)) {
                        case 14:
                        case 15:
                        case 16:
                        case 20:
                        case 26:
                            {
                                com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection innerCollection = ((MultipartEntity) collection.get_Item(i))
                                        .getChildren();
                                if (innerCollection != null && innerCollection.size() >= 1) {
                                    Iterator iterator = innerCollection.iterator();
                                    while (iterator.hasNext()) {
                                        MimeEntity inner = (MimeEntity) (MimePart) iterator.next();
                                        // When the child carries a fixed header value and an inner
                                        // part has a fixed media type, that inner part gets a
                                        // fixed disposition before it becomes an attachment.
                                        if (((MimePart) collection.get_Item(i)).getHeaders()
                                                .contains(ie.a(new byte[]{})) && ie.a(new byte[]{})
                                                .equals(((MimePart) collection.get_Item(i)).getHeaders()
                                                .get(ie.a(new byte[]{}))) && ie.a(new byte[]{}).equals(inner.getContentType().getMediaType())) {
                                            inner.setContentDisposition(new ContentDisposition(ie.a(new byte[]{})));
                                        }
                                        a(inner, false);
                                    }
                                }
                                break;
                            }
                        case 18:
                            // A position-18 part becomes an attachment when a fixed header holds a
                            // fixed value or its content type has a name. Otherwise it goes to the
                            // plain reader, which stores it as d_3 only if none is set yet.
                            if (((MimePart) collection.get_Item(i)).getHeaders()
                                    .contains(ie.a(new byte[]{})) && ie.a(new byte[]{})
                                    .equals(((MimePart) collection.get_Item(i)).getHeaders()
                                    .get_Item(ie.a(new byte[]{})))
                                    || !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(((MimePart) collection.get_Item(i)).getContentType()
                                    .getName())) {
                                dt().addItem(new Attachment3(com.belvovio.watermark.internal.util.TypeUtils.as(collection.get_Item(i),
                                        MimeEntity.class)));
                                break;
                            }
                            c(com.belvovio.watermark.internal.util.TypeUtils.as(collection.get_Item(i), MimeEntity.class), false, null);
                            break;
                        default:
                            {
                                MimeEntity current = com.belvovio.watermark.internal.util.TypeUtils.as(collection.get_Item(i), MimeEntity.class);
                                if (current != null) {
                                    // The condition reduces to !isInlineResource. A part of
                                    // unknown type therefore becomes a resource exactly when
                                    // b(current) finds that the HTML refers to it, and an
                                    // attachment otherwise.
                                    boolean isInlineResource = b(current);
                                    if (!isInlineResource && (current.getIdentifier() == null || current.getContentDisposition() == null || !current.getContentDisposition().getInline() || !isInlineResource)) {
                                        a((MimeEntity) com.belvovio.watermark.internal.util.TypeUtils.as(collection.get_Item(i),
                                                MimeEntity.class), false);
                                        break;
                                    }
                                    bL().addItem(new aq(current));
                                }
                                break;
                            }
                    }
                }
                return;
            }
            return;
        }
    }

    /**
     * Walks a container while filling the given view. Nested position 14 goes to a(MimePart), and
     * 18 and 19 go to the readers with this view. Any other part becomes a resource of the view
     * once the view has content, or a resource of the message before that.
     */
    private void a(MimePart container, com.aspose.email.a view) {
        if (container != null && com.belvovio.watermark.internal.util.TypeUtils.as(container, MultipartEntity.class) != null) {
            b((MimePart) com.belvovio.watermark.internal.util.TypeUtils.as(container, MultipartEntity.class));
            com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection collection = ((MultipartEntity) container).getChildren();
            if (collection != null && collection.size() >= 1) {
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    MimeEntity child = (MimeEntity) (MimePart) iterator.next();
                    ContentType contentType = child.getContentType();
                    if (contentType == null) {
                        ContentType created = new ContentType(ie.a(new byte[]{}));
                        child.setContentType(created);
                        contentType = created;
                    }
                    switch (VZ.indexOf(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(contentType.getMediaType()))) {
                        case 14:
                            a((MimePart) child);
                            continue;
                        case 18:
                            c(child, false, view);
                            continue;
                        case 19:
                            b(child, false, view);
                            continue;
                        default:
                            if (view.getStream() != null && view.getStream().getLength() > 0L) {
                                view.bL().addItem(new aq(child));
                                continue;
                            }
                            bL().addItem(new aq(child));
                            continue;
                    }
                }
                return;
            }
            return;
        }
    }

    /**
     * Removes the first view whose media type j.e reports equal to a fixed value. setBody and
     * setHtmlBody call it before they add their own view.
     */
    private void u() {
        com.aspose.email.a found = null;
        for (Iterator iterator = eQ().iterator(); iterator.hasNext();) {
            com.aspose.email.a view = (com.aspose.email.a) iterator.next();
            if (view != null && com.belvovio.watermark.internal.c.a.e.i.b.j.e(view.getContentHeader().getMediaType(),
                    ie.a(new byte[]{}), (short) 5) == 0) {
                found = view;
                break;
            }
        }
        if (found != null) {
            eQ().removeItem(found);
        }
    }

    /**
     * Walker for containers whose parts may be referenced from the HTML. Nested 14 and 16 recurse.
     * A position-18 part becomes an attachment when its disposition file name equals a fixed value
     * and is read as plain text otherwise, and 19 goes to the HTML reader. Other parts become
     * resources when b(child) finds the HTML refers to them. Otherwise they become attachments
     * when any of several media-type, file-name or disposition tests match, and resources when
     * none does.
     */
    private void d(MimePart current) {
        if (current != null && com.belvovio.watermark.internal.util.TypeUtils.as(current, MultipartEntity.class) != null) {
            b((MimePart) com.belvovio.watermark.internal.util.TypeUtils.as(current, MultipartEntity.class));
            com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection collection = ((MultipartEntity) current).getChildren();
            if (collection != null && collection.size() >= 1) {
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    MimeEntity child = (MimeEntity) (MimePart) iterator.next();
                    ContentType contentType = child.getContentType();
                    if (contentType == null) {
                        ContentType created = new ContentType(ie.a(new byte[]{}));
                        child.setContentType(created);
                        contentType = created;
                    }
                    ContentType type = contentType;
                    ContentDisposition disposition = com.belvovio.watermark.internal.util.TypeUtils.as(child.getHeaders()
                            .getParsedValue(ie.a(new byte[]{})), ContentDisposition.class);
                    String mediaType = com.belvovio.watermark.internal.system.Strings.toLowerInvariant(type.getMediaType());
                    switch (VZ.indexOf(mediaType)) {
                        case 14:
                            a((MimePart) child);
                            continue;
                        case 16:
                            d((MimePart) child);
                            continue;
                        case 18:
                            if (disposition != null && disposition.getFileName() != null
                                    && com.belvovio.watermark.internal.system.Strings.areEqual(disposition.getFileName(),
                                    ie.a(new byte[]{}))) {
                                a(child, false);
                                continue;
                            }
                            c(child, false, null);
                            continue;
                        case 19:
                            b(child, false, null);
                            continue;
                        default:
                            if (b(child)) {
                                bL().addItem(new aq(child));
                                continue;
                            }
                            if (disposition == null && com.belvovio.watermark.internal.system.Strings.startsWith(mediaType,
                                    ie.a(new byte[]{})) || disposition
                                    == null && com.belvovio.watermark.internal.system.Strings.startsWith(mediaType,
                                    ie.a(new byte[]{}))
                                    || com.belvovio.watermark.internal.system.Strings.areEqual(mediaType,
                                    ie.a(new byte[]{})) || disposition != null
                                    && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(disposition.getFileName())
                                    && com.belvovio.watermark.internal.c.a.e.i.b.j.c(disposition.getFileName(),
                                    ie.a(new byte[]{}), (short) 5) || disposition != null
                                    && com.belvovio.watermark.internal.c.a.e.i.b.j.d(disposition.getDispositionType(),
                                    ie.a(new byte[]{}), (short) 5)) {
                                a(child, false);
                                continue;
                            }
                            bL().addItem(new aq(child));
                            continue;
                    }
                }
                return;
            }
            return;
        }
    }

    // true when the HTML body refers to this part
    private boolean b(MimeEntity current) {
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(e_3)) {
            return false;
        }
        // Without a content id, the part's content location is compared with every distinct match
        // of a pattern in the HTML. Each match is cut to its inner text (the first five characters
        // and the last one dropped, then trimmed), and any occurrence of it in the location
        // counts. With an id, the id is trimmed by j.d and j.e and looked for, inside a formatted
        // reference, in the HTML.
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(current.getIdentifier())) {
            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(current.getContentLocation())) {
                for (Iterator iterator = a(com.belvovio.watermark.internal.c.a.e.i.ad.f.m(e_3,
                        ie.a(new byte[]{}), 0)).iterator(); iterator.hasNext();) {
                    com.belvovio.watermark.internal.c.a.e.i.ad.d match = (com.belvovio.watermark.internal.c.a.e.i.ad.d) iterator.next();
                    if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(match.c())) {
                        String matchValue = com.belvovio.watermark.internal.c.a.e.i.b.j.d(com.belvovio.watermark.internal.system.Strings.substring(match.c(),
                                5, match.c().length() - 6), new char[]{});
                        if (com.belvovio.watermark.internal.system.Strings.indexOf(current.getContentLocation(), matchValue) != -1) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return com.belvovio.watermark.internal.system.Strings.contains(e_3,
                com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                new Object[]{com.belvovio.watermark.internal.c.a.e.i.b.j.e(com.belvovio.watermark.internal.c.a.e.i.b.j.d(current.getIdentifier(),
                new char[]{}), new char[]{})}));
    }

    /**
     * Makes a default name from the next attachment number: with two attachments already in VO,
     * the formatted number is 3. Positions 18, 22 and 27–30 add a fixed suffix, 23 gives a fixed
     * name, and any other media type returns null.
     */
    private String c(MimeEntity current) {
        if (current == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        ContentType contentType = current.getContentType();
        String attachmentName = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                new Object[]{com.belvovio.watermark.internal.util.TypeUtils.box(Integer.valueOf(VO.size() + 1))});
        if (contentType.getMediaType() != null) {
            String fileName;
            switch (VZ.indexOf(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(contentType.getMediaType()))) {
                case 18:
                    fileName = com.belvovio.watermark.internal.system.Strings.concat(new String[]{attachmentName,
                            ie.a(new byte[]{})});
                    break;
                case 22:
                    fileName = com.belvovio.watermark.internal.system.Strings.concat(attachmentName, ie.a(new byte[]{}));
                    break;
                case 23:
                    fileName = ie.a(new byte[]{});
                    break;
                case 27:
                    fileName = com.belvovio.watermark.internal.system.Strings.concat(new String[]{attachmentName,
                            ie.a(new byte[]{})});
                    break;
                case 28:
                    fileName = com.belvovio.watermark.internal.system.Strings.concat(new String[]{attachmentName,
                            ie.a(new byte[]{})});
                    break;
                case 29:
                    fileName = com.belvovio.watermark.internal.system.Strings.concat(new String[]{attachmentName,
                            ie.a(new byte[]{})});
                    break;
                case 30:
                    fileName = com.belvovio.watermark.internal.system.Strings.concat(new String[]{attachmentName,
                            ie.a(new byte[]{})});
                    break;
                default:
                    return null;
            }
            return fileName;
        }
        return null;
    }

    /**
     * Builds an attachment. With fillAttachments it copies the stream, content type and
     * disposition, takes the name from the disposition when it has none, and keeps the
     * HeaderNames.get(7) header value; otherwise it wraps the part. An unnamed part that d() does
     * not mark inline is named from its nested headers for a fixed media type, otherwise from
     * a(ContentDisposition) and then c(MimeEntity). While l_3 is false, parts that hj.e accepts go
     * into a container in VV instead of VO.
     */
    private void a(MimeEntity current, boolean fillAttachments) {
        if (current == null) {
            return;
        }
        b((MimePart) current);
        Attachment3 attachment;
        if (fillAttachments) {
            attachment = new Attachment3(current.getContentStream(), current.getContentType().copy());
            if (current.getContentDisposition() != null) {
                attachment.getData().setContentDisposition(current.getContentDisposition().copy());
            }
        } else {
            attachment = new Attachment3(current);
        }
        if (fillAttachments) {
            String transferEncoding = current.getHeaders().get_Item(HeaderNames.get(7));
            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(attachment.getName())) {
                ContentDisposition disposition = current.getContentDisposition();
                if (disposition != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(disposition.getFileName())) {
                    attachment.setName(disposition.getFileName());
                }
            }
            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(transferEncoding)) {
                attachment.getData().getHeaders().set_Item(HeaderNames.get(7), transferEncoding);
            }
        }
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(attachment.getName()) && !d(current)) {
            if (current.getContentType() != null && ie.a(new byte[]{})
                    .equals(current.getContentType().getMediaType())) {
                if (current.getContentStream() != null && current.getContentStream().getLength() > 0L) {
                    current.rewind();
                    gJ property = null;
                    // Header parse errors are ignored, and the attachment then simply stays
                    // unnamed. The part is rewound before and after parsing so later readers start
                    // at the beginning.
                    try {
                        HeaderCollection headers = new MimeParser(current.getContentStream()).readHeaders();
                        current.rewind();
                        property = com.belvovio.watermark.internal.util.TypeUtils.as(headers.getParsedValue(HeaderNames.get(30)), gJ.class);
                    } catch (RuntimeException ex) {}
                    if (property != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(property.b())) {
                        attachment.a(property.b());
                    }
                }
            } else {
                String fileName = a(current.getContentDisposition());
                if (fileName == null) {
                    fileName = c(current);
                }
                attachment.setName(fileName);
            }
        }
        if (hj.e(current) && !c()) {
            hj container = new hj(attachment);
            b(container);
            VV = container;
        } else {
            dt().addItem(attachment);
        }
    }

    /**
     * True only for an inline disposition together with a non-empty content id.
     */
    private boolean d(MimeEntity current) {
        ContentDisposition disposition = current.getContentDisposition();
        if (disposition != null && com.belvovio.watermark.internal.system.Strings.areEqual(DispositionTypes.INLINE, disposition.getDispositionType())) {
            return !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(current.getIdentifier());
        }
        return false;
    }

    /**
     * Reads a fixed disposition parameter and splits it on apostrophes. The first token names the
     * charset; when kw.W rejects it, eu() is used. The last token is passed to mO.d with that
     * encoding. For example, the tokens "utf-8", "", "x" pass "x" with the named charset. Without
     * the parameter the result is null.
     */
    private String a(ContentDisposition disposition) {
        String fileName = null;
        if (disposition != null && disposition.getParameters().containsKey(ie.a(new byte[]{}))) {
            String[] tokens = com.belvovio.watermark.internal.system.Strings.split(disposition.getParameters()
                    .get_Item(ie.a(new byte[]{})), '\'');
            com.belvovio.watermark.internal.encoding.Encoding encoding;
            try {
                encoding = kw.W(tokens[0]);
            } catch (RuntimeException ex) {
                encoding = eu();
            }
            fileName = mO.d(tokens[tokens.length - 1], encoding);
        }
        return fileName;
    }

    /**
     * There are two ways to merge a container. If container.d() equals a fixed value, its inner
     * message is converted, written as MIME and reloaded into this message through p(); the
     * earlier header collection is then restored, and the attachments are replaced by the
     * container's. Otherwise its alternate bytes become a view and its attachments are added using
     * B. Its body bytes, decoded with its code page or UTF-8, become an HTML view, which also
     * takes the attachments that the HTML refers to.
     */
    private void b(hj container) {
        if (container == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        if (ie.a(new byte[]{}).equals(container.d())) {
            MsgMessage inner = container.oH();
            az message = dk.kj().aS(inner.getMessageClass()).j(inner);
            // Captured before p() replaces VR, so it still refers to the header collection read
            // from the outer message.
            HeaderCollection headers = eM();
            com.belvovio.watermark.internal.io.MemoryStream parseStream = new com.belvovio.watermark.internal.io.MemoryStream();
            try {
                message.r(parseStream);
                p(parseStream);
            } finally {
                if (parseStream != null) {
                    parseStream.dispose();
                }
            }
            VR.b(headers);
            dt().clear();
            container.a(dt(), false);
        } else {
            byte[] alternate = container.a();
            container.a(dt(), B);
            if (alternate != null) {
                com.aspose.email.a view = new com.aspose.email.a(new com.belvovio.watermark.internal.io.MemoryStream(alternate),
                        ie.a(new byte[]{}));
                eQ().addItem(view);
            }
            int[] codePage = {0};
            byte[] bodyContent = container.a(codePage);
            int codePageValue = codePage[0];
            // A code page of 0, or one that kw.aw rejects, leaves UTF-8. Without body bytes, hz.a
            // turns the alternate bytes into text, which is encoded, so the HTML view is still
            // built.
            com.belvovio.watermark.internal.encoding.Encoding encoding = com.belvovio.watermark.internal.encoding.Encoding.getUTF8();
            if (codePageValue != 0) {
                try {
                    encoding = kw.aw(codePageValue);
                } catch (RuntimeException ex) {
                    encoding = com.belvovio.watermark.internal.encoding.Encoding.getUTF8();
                }
            }
            if (bodyContent == null && alternate != null) {
                bodyContent = encoding.getBytes(hz.a(new com.belvovio.watermark.internal.io.MemoryStream(alternate), encoding));
            }
            if (bodyContent != null) {
                ContentType type = new ContentType(com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                        new Object[]{encoding.i()}));
                com.aspose.email.a htmlView = new com.aspose.email.a(new com.belvovio.watermark.internal.io.MemoryStream(bodyContent),
                        type);
                eQ().addItem(htmlView);
                if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(e_3)) {
                    e_3 = encoding.getString(bodyContent);
                }
                if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(e_3) && dt().size() > 0) {
                    // The loop walks a snapshot array because matching attachments are removed
                    // from dt() inside it. Each attachment whose content id appears in e_3 in the
                    // formatted reference form moves to the HTML view's resources, together with
                    // its id, header and data.
                    Attachment3[] attachmentsCopy = new Attachment3[dt().size()];
                    for (int i = 0; i < attachmentsCopy.length; i++) attachmentsCopy[i] = (Attachment3) dt().get_Item(i);
                    for (Attachment3 attachment : attachmentsCopy) {
                        if (com.belvovio.watermark.internal.system.Strings.contains(e_3,
                                com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{attachment.getContentId()}))) {
                            aq resource = new aq(new com.belvovio.watermark.internal.io.MemoryStream(((com.belvovio.watermark.internal.io.MemoryStream) attachment.getData()
                                    .getContentStream()).toArray()));
                            resource.setContentId(attachment.getContentId());
                            resource.setContentHeader(attachment.getContentHeader());
                            resource.data = attachment.data;
                            htmlView.bL().addItem(resource);
                            dt().remove(attachment);
                        }
                        // A second rule applies when the attachment name has a fixed prefix: a
                        // fixed text in e_3 is rewritten to a content-id reference. When
                        // ex.a(data) is not -1, the attachment also moves to the view, and the
                        // view text is replaced so it carries the rewritten HTML.
                        if (com.belvovio.watermark.internal.system.Strings.contains(e_3,
                                ie.a(new byte[]{})) && com.belvovio.watermark.internal.system.Strings.startsWith(attachment.getName(),
                                ie.a(new byte[]{}))) {
                            e_3 = ex.a(e_3, ie.a(new byte[]{}),
                                    com.belvovio.watermark.internal.system.Strings.concat(new String[]{ie.a(new byte[]{}), attachment.getContentId()}));
                            byte[] data = ((com.belvovio.watermark.internal.io.MemoryStream) attachment.getData().getContentStream()).toArray();
                            if (ex.a(data) != -1) {
                                aq resource = new aq(new com.belvovio.watermark.internal.io.MemoryStream(data));
                                resource.setContentId(attachment.getContentId());
                                resource.setContentHeader(attachment.getContentHeader());
                                resource.data = attachment.data;
                                htmlView.setTextContent(e_3, type);
                                htmlView.bL().addItem(resource);
                                dt().remove(attachment);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For links where q() holds and b() has a fixed prefix, the reference is replaced by a fixed
     * prefix plus the content id. For other links, the resource's content id first becomes the
     * reference itself and the same replacement then runs. Every occurrence is replaced; an empty
     * body or a missing link returns the body unchanged.
     */
    private String a(String body, aq resource, String reference) {
        if (resource.getContentLink() != null) {
            if (resource.getContentLink().q()) {
                if (com.belvovio.watermark.internal.system.Strings.startsWith(resource.getContentLink().b(),
                        ie.a(new byte[]{})) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(body)) {
                    body = com.belvovio.watermark.internal.system.Strings.replace(body, reference,
                            com.belvovio.watermark.internal.system.Strings.concat(new String[]{ie.a(new byte[]{}), resource.getContentId()}));
                }
            } else if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(body)) {
                resource.setContentId(reference);
                body = com.belvovio.watermark.internal.system.Strings.replace(body, reference,
                        com.belvovio.watermark.internal.system.Strings.concat(new String[]{ie.a(new byte[]{}),
                        resource.getContentId()}));
            }
        }
        return body;
    }

    /**
     * Inserts the container's boundary at the front when it is not yet in the list, so boundaries
     * added later come before earlier ones.
     */
    private void a(MimeEntity entity, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> list) {
        if (entity != null && entity.getContentType() != null && entity.getContentType().getBoundary() != null && !list.containsItem(entity.getContentType().getBoundary())) {
            list.insertItem(0, entity.getContentType().getBoundary());
        }
    }

    // builds the MIME structure of the message
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> eV() {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList fixBoundaries = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
        // When there are no attachments, two fixed headers are removed if one of them parses to a
        // disposition of a fixed type.
        if (dt().size() == 0 && eM()
                .contains(ie.a(new byte[]{}))) {
            ContentDisposition disposition = new ContentDisposition(eM()
                    .get_Item(ie.a(new byte[]{})));
            if (ie.a(new byte[]{}).equals(disposition.getDispositionType())) {
                eM().remove(ie.a(new byte[]{}));
                eM().remove(ie.a(new byte[]{}));
            }
        }
        // The boundary source is set before any MultipartEntity is created. With o set, the parsed
        // boundaries in VW are handed out again; otherwise the generator is reset.
        if (this.o) {
            MultipartEntity.setBoundaryGenerator(new com.belvovio.watermark.internal.c.a.e.i.d.c<String>(VW));
        } else {
            MultipartEntity.reset();
        }
        if (VU != null) {
            VU.dispose();
            VU = null;
        }
        ContentType contentType = (ContentType) VR.kF().getParsedValue(ie.a(new byte[]{}));
        // When l_3 is set, the content type matches a fixed value and the only attachment has a
        // fixed name, that attachment's data becomes the whole root and nothing else is built.
        if (c() && contentType != null && ie.a(new byte[]{}).equals(contentType.getMediaType()) && dt().size() == 1 && ie.a(new byte[]{}).equals(((Attachment3) dt().get_Item(0)).getName())) {
            VR.a(((Attachment3) dt().get_Item(0)).getData());
            return fixBoundaries;
        }
        // No views and no attachments: VU is made from the container (l_3 false, container present
        // with c set), else from the plain text when g is false, else from the HTML. With
        // resources, VU and the resources share a MultipartEntity(3) whose fixed parameter holds
        // VU's media type; when VU is null, only the resources go into a MultipartEntity(0).
        // Without resources, VU alone is the root.
        if (eQ().size() == 0 && dt().size() == 0) {
            if (!c() && eS() != null && eS().c) {
                com.aspose.email.a view = new com.aspose.email.a();
                com.belvovio.watermark.internal.io.MemoryStream content = new com.belvovio.watermark.internal.io.MemoryStream();
                eS().a(content);
                view.setBytes(content.toArray());
                VU = view;
            } else if (d_3 != null && !isBodyHtml()) {
                VU = com.aspose.email.a.a(d_3, VQ, bH.c.XO);
            } else if (e_3 != null) {
                VU = com.aspose.email.a.a(e_3, VQ, bH.c.HTML);
            }
            if (VP.size() > 0) {
                if (VU == null) {
                    MultipartEntity resourceEntity = new MultipartEntity(0);
                    a(resourceEntity, fixBoundaries);
                    for (Iterator iterator = VP.iterator(); iterator.hasNext();) {
                        aq resource = (aq) iterator.next();
                        if (resource != null) {
                            resource.reset();
                            resourceEntity.getChildren().addItem(resource.getData());
                        }
                    }
                    VR.a(resourceEntity);
                } else {
                    MultipartEntity resourceEntity = new MultipartEntity(3);
                    a(resourceEntity, fixBoundaries);
                    resourceEntity.getContentType().getParameters().set_Item(ie.a(new byte[]{}), VU.getContentHeader().getMediaType());
                    resourceEntity.setContentLocation(VU.getData().getContentLocation());
                    resourceEntity.getChildren().addItem(VU.getData());
                    for (Iterator iterator = VP.iterator(); iterator.hasNext();) {
                        aq resource = (aq) iterator.next();
                        resource.reset();
                        resourceEntity.getChildren().addItem(resource.getData());
                    }
                    VR.a(resourceEntity);
                }
            } else if (VU != null) {
                VR.a(VU.getData());
            }
        } else if (eQ().size() == 0 && dt().size() > 0) {
            String contentTypeHeader = VR.kF()
                    .get_Item(ie.a(new byte[]{}));
            if (contentType != null && contentTypeHeader != null && (com.belvovio.watermark.internal.c.a.e.i.b.j.f(contentType.getMediaType(),
                    ie.a(new byte[]{}), (short) 4) != -1
                    || com.belvovio.watermark.internal.c.a.e.i.b.j.f(contentType.getMediaType(),
                    ie.a(new byte[]{}), (short) 4) != -1) && com.belvovio.watermark.internal.c.a.e.i.b.j.f(contentTypeHeader,
                    ie.a(new byte[]{}), (short) 4) != -1) {
                for (Iterator iterator = dt().iterator(); iterator.hasNext();) {
                    Attachment3 attachment = (Attachment3) iterator.next();
                    if (attachment != null && (ie.a(new byte[]{}).equals(attachment.getContentHeader().getMediaType())
                            || ie.a(new byte[]{}).equals(attachment.getContentHeader().getMediaType()))) {
                        VR.a(attachment.getData());
                        return fixBoundaries;
                    }
                }
            }
            MultipartEntity mixed = new MultipartEntity(0);
            a(mixed, fixBoundaries);
            if (d_3 != null && !isBodyHtml()) {
                VU = com.aspose.email.a.a(d_3, VQ, bH.c.XO);
            } else if (e_3 != null) {
                VU = com.aspose.email.a.a(e_3, VQ, bH.c.HTML);
            } else {
                VU = com.aspose.email.a.y(com.belvovio.watermark.internal.system.Strings.EMPTY);
            }
            if (VP.size() > 0) {
                MultipartEntity relatedPart = new MultipartEntity(3);
                relatedPart.getContentType().getParameters().set_Item(ie.a(new byte[]{}), VU.getContentHeader().getMediaType());
                relatedPart.setContentLocation(VU.getData().getContentLocation());
                relatedPart.getChildren().addItem(VU.getData());
                a(relatedPart, fixBoundaries);
                for (Iterator iterator = VP.iterator(); iterator.hasNext();) {
                    aq resource = (aq) iterator.next();
                    resource.reset();
                    relatedPart.getChildren().addItem(resource.getData());
                }
                mixed.getChildren().addItem(relatedPart);
            } else {
                mixed.getChildren().addItem(VU.getData());
            }
            for (Iterator iterator = dt().iterator(); iterator.hasNext();) {
                Attachment3 attachment = (Attachment3) iterator.next();
                if (attachment != null) {
                    attachment.reset();
                    if (ie.a(new byte[]{})
                            .equals(attachment.getData().getContentType().getMediaType())) {
                        attachment.getData().setTransferEncoding(3);
                    }
                    mixed.getChildren().addItem(attachment.getData());
                }
            }
            VR.a(mixed);
        } else if (contentType != null && com.belvovio.watermark.internal.c.a.e.i.b.j.f(contentType.getMediaType(),
                ie.a(new byte[]{}), (short) 4) == 0
                || eQ().size() != 1 || ((com.aspose.email.a) eQ().get_Item(0)).bL().size() != 0 || dt().size() != 0
                || bL().size() != 0 || !b(bH.c.XO) && !b(bH.c.HTML)
                && !com.belvovio.watermark.internal.system.Strings.startsWith(((com.aspose.email.a) eQ().get_Item(0)).getContentHeader()
                .getMediaType(), ie.a(new byte[]{}))) {
            // This branch is taken when a content type found at position 0 matches a fixed text,
            // when there are several views, a view with resources, any attachment or message
            // resource, or a single view that is neither plain nor HTML and lacks a fixed
            // media-type prefix. Each view goes into a MultipartEntity(1), and a view with
            // resources is first wrapped with them in its own MultipartEntity(3). When none of
            // these holds, the final else makes the single view's data the root.
            MultipartEntity content = new MultipartEntity(1);
            a(content, fixBoundaries);
            for (Iterator iterator = eQ().iterator(); iterator.hasNext();) {
                com.aspose.email.a view = (com.aspose.email.a) iterator.next();
                if (view != null) {
                    view.reset();
                    if (view.bL().size() > 0) {
                        MultipartEntity relatedPart = new MultipartEntity(3);
                        a(relatedPart, fixBoundaries);
                        // swap boundaries
                        String boundary = content.getContentType().getBoundary();
                        // The two containers exchange boundary strings: the nested
                        // MultipartEntity(3) takes the boundary that content was created with, and
                        // content takes the newer one.
                        content.getContentType().setBoundary(relatedPart.getContentType().getBoundary());
                        relatedPart.getContentType().setBoundary(boundary);
                        relatedPart.getContentType().getParameters().set_Item(ie.a(new byte[]{}), view.getContentHeader().getMediaType());
                        relatedPart.setContentLocation(view.getData().getContentLocation());
                        relatedPart.getChildren().addItem(view.getData());
                        for (Iterator resourceIterator = view.bL().iterator(); resourceIterator.hasNext();) {
                            aq resource = (aq) resourceIterator.next();
                            resource.reset();
                            relatedPart.getChildren().addItem(resource.getData());
                        }
                        content.getChildren().addItem(relatedPart);
                        continue;
                    }
                    content.getChildren().addItem(view.getData());
                }
            }
            // Message-level resources wrap the content. A single child is moved in directly, with
            // its c() value and media type copied to the wrapper; otherwise the whole content is
            // nested.
            if (VP.size() > 0) {
                MultipartEntity relatedPart = new MultipartEntity(3);
                a(relatedPart, fixBoundaries);
                if (content.getChildren().size() == 1) {
                    relatedPart.getChildren().addItem(content.getChildren().get_Item(0));
                    relatedPart.b(((MimePart) content.getChildren().get_Item(0)).c());
                    relatedPart.getContentType().getParameters()
                            .set_Item(ie.a(new byte[]{}),
                            ((MimePart) content.getChildren().get_Item(0)).getContentType().getMediaType());
                } else {
                    relatedPart.getChildren().addItem(content);
                    relatedPart.b(content.c());
                    relatedPart.getContentType().getParameters().set_Item(ie.a(new byte[]{}), content.getContentType().getMediaType());
                }
                for (Iterator iterator = VP.iterator(); iterator.hasNext();) {
                    aq resource = (aq) iterator.next();
                    resource.reset();
                    relatedPart.getChildren().addItem(resource.getData());
                }
                content = relatedPart;
            }
            // No attachments and no fixed content-type text. The lone child becomes the root
            // itself only when the HTML text is empty and either g is false or d_3 is the empty
            // string; in every other case the container is the root.
            if (dt().size() <= 0 && (contentType == null || com.belvovio.watermark.internal.c.a.e.i.b.j.f(contentType.getMediaType(),
                    ie.a(new byte[]{}), (short) 4)
                    == -1)) {
                if (content.getChildren().size() == 1 && com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(d_3)) {
                    if (g && !com.belvovio.watermark.internal.system.Strings.areEqual(d_3,
                            com.belvovio.watermark.internal.system.Strings.EMPTY)) {
                        VR.a(content);
                    } else if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(e_3)) {
                        VR.a(content);
                    } else {
                        VR.a((MimePart) content.getChildren().get_Item(0));
                    }
                } else {
                    VR.a(content);
                }
            } else {
                // Attachments are present. The outer container is a MultipartEntity(4) with a
                // fixed content type but its own boundary when the content type matches two fixed
                // texts; otherwise it is a MultipartEntity(0, false) recorded in the list.
                // Attachments of two fixed media types are held back as signaturePart, and the
                // last one seen wins.
                MimeEntity signaturePart = null;
                MultipartEntity mixed;
                if (contentType != null && com.belvovio.watermark.internal.c.a.e.i.b.j.f(contentType.getMediaType(),
                        ie.a(new byte[]{}),
                        (short) 4) != -1 && com.belvovio.watermark.internal.c.a.e.i.b.j.f(contentType.getMediaType(),
                        ie.a(new byte[]{}), (short) 4) != -1) {
                    mixed = new MultipartEntity(4);
                    String boundary = mixed.getContentType().getBoundary();
                    mixed.setContentType(new ContentType(ie.a(new byte[]{})));
                    mixed.getContentType().setBoundary(boundary);
                } else {
                    mixed = new MultipartEntity(0, false);
                    a(mixed, fixBoundaries);
                }
                MultipartEntity contentRoot = null;
                // When the content type matches a fixed text, contentRoot keeps that content type.
                // With exactly one attachment, the content and that attachment, added only if it
                // has one of the two fixed media types, make the whole root.
                if (contentType != null && com.belvovio.watermark.internal.c.a.e.i.b.j.f(contentType.getMediaType(),
                        ie.a(new byte[]{}),
                        (short) 4) != -1) {
                    contentRoot = new MultipartEntity(0, false);
                    contentRoot.setContent(null, contentType);
                    if (dt().size() == 1) {
                        contentRoot.getChildren().addItem(content.getChildren().size() == 1 ? (MimePart) content.getChildren().get_Item(0) : content);
                        if (com.belvovio.watermark.internal.system.Strings.areEqual(((Attachment3) dt().get_Item(0)).getContentHeader().getMediaType(),
                                ie.a(new byte[]{}))
                                || com.belvovio.watermark.internal.system.Strings.areEqual(((Attachment3) dt().get_Item(0)).getContentHeader()
                                .getMediaType(),
                                ie.a(new byte[]{}))) {
                            ((Attachment3) dt().get_Item(0)).reset();
                            contentRoot.getChildren().addItem(((Attachment3) dt().get_Item(0)).getData());
                        }
                        VR.a(contentRoot);
                        return fixBoundaries;
                    }
                }
                mixed.getChildren().addItem(content.getChildren().size() == 1 ? (MimePart) content.getChildren().get_Item(0) : content);
                for (Iterator iterator = dt().iterator(); iterator.hasNext();) {
                    Attachment3 attachment = (Attachment3) iterator.next();
                    if (attachment != null) {
                        if (!com.belvovio.watermark.internal.system.Strings.areEqual(attachment.getContentHeader().getMediaType(),
                                ie.a(new byte[]{}))
                                && !com.belvovio.watermark.internal.system.Strings.areEqual(attachment.getContentHeader().getMediaType(),
                                ie.a(new byte[]{}))) {
                            attachment.reset();
                            if (ie.a(new byte[]{})
                                    .equals(attachment.getData().getContentType().getMediaType())) {
                                attachment.getData().setTransferEncoding(3);
                            }
                            mixed.getChildren().addItem(attachment.getData());
                            continue;
                        }
                        signaturePart = attachment.getData();
                    }
                }
                // A held-back part goes last: next to the mixed container inside contentRoot when
                // there is one, otherwise at the end of mixed.
                if (contentRoot != null && signaturePart != null) {
                    contentRoot.getChildren().addItem(mixed);
                    contentRoot.getChildren().addItem(signaturePart);
                    VR.a(contentRoot);
                } else {
                    if (signaturePart != null) {
                        mixed.getChildren().addItem(signaturePart);
                    }
                    VR.a(mixed);
                }
            }
        } else {
            VR.a(((com.aspose.email.a) eQ().get_Item(0)).getData());
        }
        return fixBoundaries;
    }

    // replaces the view with the same media type, keeping its linked resources, or adds it
    private void a(String mediaType, com.aspose.email.a view) {
        // Only the first view of that media type is replaced, and its resources are appended to
        // the new view first, so a changed body keeps its linked resources.
        for (int i = 0; i < VN.size(); i++) {
            if (com.belvovio.watermark.internal.system.Strings.compare(((com.aspose.email.a) VN.get_Item(i)).getContentHeader()
                    .getMediaType(), mediaType, true) == 0) {
                if (((com.aspose.email.a) VN.get_Item(i)).bL() != null) {
                    for (Iterator iterator = ((com.aspose.email.a) VN.get_Item(i)).bL().iterator(); iterator.hasNext();) {
                        aq resource = (aq) iterator.next();
                        view.bL().addItem(resource);
                    }
                }
                VN.set_Item(i, view);
                return;
            }
        }
        VN.addItem(view);
    }

    /**
     * True when any view's media type compares equal to mediaType through Strings.compare with
     * true.
     */
    private boolean b(String mediaType) {
        for (int i = 0; i < VN.size(); i++) {
            if (com.belvovio.watermark.internal.system.Strings.compare(((com.aspose.email.a) VN.get_Item(i)).getContentHeader()
                    .getMediaType(), mediaType, true) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the copy that the bK save form writes; this message is not changed. With iH(), the
     * group 1 text of each pattern match is removed from the HTML. A fixed text is then stripped,
     * and the HTML's start is rebuilt, or its text between fixed markers rewritten, with the body
     * name of VT or eL(). Without HTML, an HTML body is made from the plain text, with ASCII
     * mapped to UTF-8, or from a fixed template using VT.
     */
    private az a(bK options) {
        int flags = options.iE();
        az message = eT();
        if (options.iH()) {
            String pattern = ie.a(new byte[]{});
            com.belvovio.watermark.internal.c.a.e.i.ad.e matches = new com.belvovio.watermark.internal.c.a.e.i.ad.f(pattern)
                    .hT(message.getHtmlBody());
            if (matches.a() > 0) {
                StringBuilder builder = new StringBuilder(message.getHtmlBody());
                Iterator iterator = matches.iterator();
                while (iterator.hasNext()) {
                    com.belvovio.watermark.internal.c.a.e.i.b.j.h(builder, ((com.belvovio.watermark.internal.c.a.e.i.ad.d) iterator.next()).aKT().oN(1).c(),
                            com.belvovio.watermark.internal.system.Strings.EMPTY);
                }
                message.setHtmlBody(builder.toString());
            }
        }
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(message.e_3)) {
            // Assigned to the field directly, so no view rebuild runs until a later setHtmlBody
            // call.
            message.e_3 = com.belvovio.watermark.internal.system.Strings.replace(message.e_3,
                    ie.a(new byte[]{}),
                    com.belvovio.watermark.internal.system.Strings.EMPTY);
            if (com.belvovio.watermark.internal.c.a.e.i.b.j.f(message.e_3, ie.a(new byte[]{}),
                    CodePageEncodings.getComparison()) == -1) {
                int headTagPos = com.belvovio.watermark.internal.c.a.e.i.b.j.f(message.e_3,
                        ie.a(new byte[]{}), CodePageEncodings.getComparison());
                if (headTagPos > 0) {
                    StringBuilder newHtml = new StringBuilder(1024);
                    newHtml.append(com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), message.VT.getBodyName()));
                    newHtml.append(com.belvovio.watermark.internal.system.Strings.substring(message.e_3, headTagPos, message.e_3.length() - headTagPos));
                    message.setHtmlBody(newHtml.toString());
                }
            } else if (com.belvovio.watermark.internal.c.a.e.i.b.j.f(message.e_3,
                    ie.a(new byte[]{}), CodePageEncodings.getComparison()) != -1 && message.eL() != null) {
                if (message.VT != null && ie.a(new byte[]{}).equals(message.VT.getDisplayName())) {
                    a(message, message.eL());
                }
            } else if (com.belvovio.watermark.internal.c.a.e.i.b.j.f(message.e_3,
                    ie.a(new byte[]{}), CodePageEncodings.getComparison()) != -1 && message.VT != null) {
                a(message, message.VT);
            }
        } else if (message.d_3 != null) {
            message.setHtmlBody(message.eu() != null
                    ? hz.b(message.d_3,
                    message.eu().equals(com.belvovio.watermark.internal.encoding.Encoding.getASCII())
                    ? com.belvovio.watermark.internal.encoding.Encoding.getUTF8() : message.eu()) : hz.a(message.d_3));
        } else {
            message.setHtmlBody(com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{message.VT.getBodyName()}));
        }
        // Flag bits: bit 1 passes the copy and the flags to a bJ taken from iI() or newly made; a
        // clear bit 2 removes every attachment not marked inline; bit 8 sets transfer encoding 3
        // on all views, view resources, attachments and resources. Removal runs from the end so
        // the remaining indices stay valid.
        if ((flags & 1) == 1) {
            bJ buffer = options.iI();
            if (buffer == null) {
                buffer = new bJ(options);
            }
            buffer.b(message, flags);
        }
        if ((flags & 2) != 2) {
            // remove all attachments that are not inline
            for (int i = message.dt().size() - 1; i >= 0; i--) {
                if (!((Attachment3) message.dt().get_Item(i)).getFileInfo().getInline()) {
                    message.dt().removeAt(i);
                }
            }
        }
        if ((flags & 8) == 8) {
            for (Iterator viewIterator = message.eQ().iterator(); viewIterator.hasNext();) {
                com.aspose.email.a view = (com.aspose.email.a) viewIterator.next();
                view.setTransferEncoding(3);
                Iterator iterator = view.bL().iterator();
                while (iterator.hasNext()) {
                    ((aq) iterator.next()).setTransferEncoding(3);
                }
            }
            Iterator attachmentIterator = message.dt().iterator();
            while (attachmentIterator.hasNext()) {
                ((Attachment3) attachmentIterator.next()).setTransferEncoding(3);
            }
            Iterator resourceIterator = message.bL().iterator();
            while (resourceIterator.hasNext()) {
                ((aq) resourceIterator.next()).setTransferEncoding(3);
            }
        }
        // Finally every header is dropped except one fixed header, which is kept when it is
        // non-empty, and header HeaderNames.get(16) is set to a fixed value.
        String header = message.eM().get_Item(ie.a(new byte[]{}));
        message.eM().clear();
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(header)) {
            message.eM().set_Item(ie.a(new byte[]{}), header);
        }
        message.eM().set_Item(HeaderNames.get(16), ie.a(new byte[]{}));
        return message;
    }

    /**
     * Finds the fixed marker and the text between its end and the next fixed delimiter. Every
     * occurrence of that text in the HTML is then replaced with the encoding's body name plus a
     * quote character.
     */
    private void a(az message, com.belvovio.watermark.internal.encoding.Encoding encoding) {
        int textIndex = com.belvovio.watermark.internal.c.a.e.i.b.j.f(message.e_3,
                ie.a(new byte[]{}), CodePageEncodings.getComparison());
        if (textIndex != -1) {
            int contentEnd = com.belvovio.watermark.internal.system.Strings.indexOf(message.e_3, ie.a(new byte[]{}), textIndex);
            String content = com.belvovio.watermark.internal.system.Strings.substring(message.e_3,
                    textIndex + ie.a(new byte[]{}).length(),
                    contentEnd - (textIndex + ie.a(new byte[]{}).length()));
            message.e_3 = com.belvovio.watermark.internal.system.Strings.replace(message.e_3, content,
                    com.belvovio.watermark.internal.system.Strings.concat(new Object[]{encoding.getBodyName(), Character.valueOf('"')}));
        }
    }

    /**
     * Returns null for null or empty HTML, when the marker is absent, or when kw.W rejects the
     * name, whose exception is swallowed. The name is the text between the marker's end and the
     * next fixed delimiter, with a fixed text removed.
     */
    static com.belvovio.watermark.internal.encoding.Encoding W(String html) {
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(html)) {
            return null;
        }
        com.belvovio.watermark.internal.encoding.Encoding encoding = null;
        int textIndex = com.belvovio.watermark.internal.c.a.e.i.b.j.f(html,
                ie.a(new byte[]{}), CodePageEncodings.getComparison());
        if (textIndex != -1) {
            int contentEnd = com.belvovio.watermark.internal.system.Strings.indexOf(html, ie.a(new byte[]{}), textIndex);
            String content = com.belvovio.watermark.internal.system.Strings.substring(html,
                    textIndex + ie.a(new byte[]{}).length(),
                    contentEnd - (textIndex + ie.a(new byte[]{}).length()));
            try {
                encoding = kw.W(com.belvovio.watermark.internal.system.Strings.replace(content, ie.a(new byte[]{}),
                        com.belvovio.watermark.internal.system.Strings.EMPTY));
            } catch (RuntimeException ex) {}
        }
        return encoding;
    }

    /**
     * HTML export. With bit 1 of ed(), bits 2 to 64 choose what bJ.a writes into a header block.
     * lI places that block into existing HTML; without HTML, it is combined with the converted
     * plain text in a fixed template. Resources, attachments and the HTML view's resources are
     * then either inlined (ec()) or given replacement links by the ee() callback. Empty HTML falls
     * back to converted plain text, and the output uses VQ or, when that is unset, eu().
     */
    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, ad content) {
        String html = getHtmlBody();
        if ((content.ed() & 1) == 1) {
            boolean flag2 = (content.ed() & 2) == 2;
            boolean flag4 = (content.ed() & 4) == 4;
            boolean flag8 = (content.ed() & 8) == 8;
            boolean flag16 = (content.ed() & 0x10) == 16;
            boolean flag32 = (content.ed() & 0x20) == 32;
            boolean flag64 = (content.ed() & 0x40) == 64;
            bJ options = new bJ();
            StringBuilder headerHtml = options.a(this, flag2, flag8, true, flag4, flag16, flag32, flag64);
            if (headerHtml.length() > 0) {
                headerHtml.append(ie.a(new byte[]{}));
            }
            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(html)) {
                if (d_3 != null) {
                    headerHtml.append(hz.b(d_3, eu()));
                }
                html = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{options.iB(), headerHtml});
            } else {
                lI document = new lI();
                document.a(options.a(html));
                html = document.b(headerHtml.toString());
            }
        }
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList bodies = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
        Iterator resourceIterator = bL().iterator();
        while (resourceIterator.hasNext()) {
            bodies.addItem((aq) resourceIterator.next());
        }
        Iterator attachmentIterator = dt().iterator();
        while (attachmentIterator.hasNext()) {
            bodies.addItem((Attachment3) attachmentIterator.next());
        }
        com.aspose.email.a htmlView = eW();
        if (htmlView != null) {
            Iterator viewIterator = htmlView.bL().iterator();
            while (viewIterator.hasNext()) {
                bodies.addItem((aq) viewIterator.next());
            }
        }
        if (content.ec()) {
            Iterator iterator = bodies.iterator();
            while (iterator.hasNext()) {
                html = a(html, (AttachmentBase) iterator.next());
            }
        } else if (content.ee() != null) {
            for (AttachmentBase body : (com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<AttachmentBase>) bodies) {
                String[] replacement = {null};
                content.ee().a(body, replacement);
                html = a(html, body, replacement[0]);
            }
        }
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(html)
                && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(d_3)) {
            html = hz.b(d_3, eu());
        }
        com.belvovio.watermark.internal.encoding.Encoding encoding = eO();
        if (encoding == null) {
            encoding = eu();
        }
        com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter writer = new com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter(stream, encoding);
        writer.writeString(html);
        writer.flush();
    }

    // inlines the body data in place of its content id reference
    private static String a(String html, AttachmentBase body) {
        // A missing media type takes a fixed value. The data comes from the MemoryStream behind
        // body.getStream(), encoded by z.a, and every reference to the content id in the fixed
        // form is replaced by the prefix plus that data.
        String mediaType = body.getContentHeader() != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(body.getContentHeader().getMediaType())
                ? body.getContentHeader().getMediaType() : ie.a(new byte[]{});
        String prefix = com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{mediaType});
        String data = com.belvovio.watermark.internal.c.a.e.i.b.z.a(((com.belvovio.watermark.internal.io.MemoryStream) body.getStream())
                .toArray());
        return com.belvovio.watermark.internal.system.Strings.replace(html,
                com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                new Object[]{body.getContentId()}), com.belvovio.watermark.internal.system.Strings.concat(new String[]{prefix, data}));
    }

    /**
     * Uses the same reference form as above, replaced by the text that the ee() callback returned.
     */
    private static String a(String html, AttachmentBase body, String replacement) {
        return com.belvovio.watermark.internal.system.Strings.replace(html,
                com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
                new Object[]{body.getContentId()}), replacement);
    }

    /**
     * Returns the first view whose media type j.d matches bH.c.HTML, or null when there is none.
     */
    com.aspose.email.a eW() {
        for (Iterator iterator = eQ().iterator(); iterator.hasNext();) {
            com.aspose.email.a view = (com.aspose.email.a) iterator.next();
            if (view.getContentHeader() != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(view.getContentHeader().getMediaType())
                    && com.belvovio.watermark.internal.c.a.e.i.b.j.d(view.getContentHeader().getMediaType(), bH.c.HTML, (short) 5)) {
                return view;
            }
        }
        return null;
    }

    /**
     * A view or attachment whose media type ends with a fixed suffix, or whose parameters hold a
     * fixed key with a matching value, makes isSigned true.
     */
    private boolean w() {
        for (Iterator iterator = eX().iterator(); iterator.hasNext();) {
            AttachmentBase body = (AttachmentBase) iterator.next();
            if (body.getContentHeader() != null && (com.belvovio.watermark.internal.system.Strings.endsWith(body.getContentHeader().getMediaType(),
                    ie.a(new byte[]{})) || body.getContentHeader().getParameters()
                    .containsKey(ie.a(new byte[]{}))
                    && com.belvovio.watermark.internal.c.a.e.i.b.j.d(body.getContentHeader().getParameters()
                    .get_Item(ie.a(new byte[]{})),
                    ie.a(new byte[]{}), (short) 5))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests only the parameter; isEncrypted uses the result.
     */
    private boolean x() {
        for (Iterator iterator = eX().iterator(); iterator.hasNext();) {
            AttachmentBase body = (AttachmentBase) iterator.next();
            if (body.getContentHeader() != null
                    && body.getContentHeader().getParameters().containsKey(ie.a(new byte[]{}))
                    && com.belvovio.watermark.internal.c.a.e.i.b.j.d(body.getContentHeader().getParameters()
                    .get_Item(ie.a(new byte[]{})),
                    ie.a(new byte[]{}), (short) 5)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list on each call, views first and then attachments; resources are not
     * included.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<AttachmentBase> eX() {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList bodies = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
        for (Iterator iterator = eQ().iterator(); iterator.hasNext();) {
            AttachmentBase body = (AttachmentBase) iterator.next();
            bodies.addItem(body);
        }
        for (Iterator iterator = dt().iterator(); iterator.hasNext();) {
            AttachmentBase body = (AttachmentBase) iterator.next();
            bodies.addItem(body);
        }
        return bodies;
    }

    /**
     * resultMatch starts true and stays true when any input is empty, so the HTML loader then
     * keeps the resource. Otherwise j.d finds the pattern, and j.g looks for two fixed markers in
     * the text before it. Only when the first marker lies after the second is the span from that
     * marker through the end of the pattern replaced by the formatted replacement. Example: first
     * marker at 10, the other at 3, pattern at 40 with length 5: characters 10 to 44 are replaced.
     */
    private static String a(String data, String pattern, String replacement, boolean[] resultMatch) {
        resultMatch[0] = true;
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(data) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(pattern)
                && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(replacement)) {
            int startMatch = com.belvovio.watermark.internal.c.a.e.i.b.j.d(data, pattern);
            if (startMatch == -1) {
                resultMatch[0] = false;
                return data;
            }
            String header = com.belvovio.watermark.internal.system.Strings.substring(data, 0, startMatch);
            int firstPos = com.belvovio.watermark.internal.c.a.e.i.b.j.g(header, ie.a(new byte[]{}), (short) 5);
            int secondPos = com.belvovio.watermark.internal.c.a.e.i.b.j.g(header, ie.a(new byte[]{}), (short) 5);
            if (firstPos > secondPos) {
                int position = firstPos;
                String format = ie.a(new byte[]{});
                return com.belvovio.watermark.internal.system.Strings.replace(data,
                        com.belvovio.watermark.internal.system.Strings.substring(data, position, startMatch + pattern.length() - position),
                        com.belvovio.watermark.internal.system.Strings.format(format, new Object[]{replacement}));
            }
            resultMatch[0] = false;
            return data;
        }
        return data;
    }

    /**
     * Applies ten fixed text replacements, in a fixed order, to a file name before the HTML loader
     * puts it into a pattern with options 66. Order matters whenever one replacement's output
     * contains another's input.
     */
    private static String c(String value) {
        return com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(value,
                ie.a(new byte[]{}), ie.a(new byte[]{})), ie.a(new byte[]{}), ie.a(new byte[]{})),
                ie.a(new byte[]{}), ie.a(new byte[]{})), ie.a(new byte[]{}), ie.a(new byte[]{})),
                ie.a(new byte[]{}), ie.a(new byte[]{})), ie.a(new byte[]{}), ie.a(new byte[]{})),
                ie.a(new byte[]{}), ie.a(new byte[]{})), ie.a(new byte[]{}), ie.a(new byte[]{})),
                ie.a(new byte[]{}), ie.a(new byte[]{})), ie.a(new byte[]{}), ie.a(new byte[]{}));
    }

    /**
     * Removes matches of a pattern compiled with options 66 from the HTML; the resource handler
     * calls it once for each string from kd().
     */
    private String a(String id, String html) {
        String pattern = com.belvovio.watermark.internal.system.Strings.concat(new String[]{});
        return new com.belvovio.watermark.internal.c.a.e.i.ad.f(pattern, 66)
                .d(html, com.belvovio.watermark.internal.system.Strings.EMPTY);
    }

    /**
     * Hooks four handlers. On the view collection, aD clears both cached texts, aF clears one of
     * them by media type, and aH strips references from the HTML; on the resource collection, aD
     * also strips references. Without them, d_3 and e_3 could show text that the views no longer
     * hold.
     */
    private void z() {
        eQ().aD.add(new com.belvovio.watermark.internal.system.EventHandler() {
            @Override
            public void invoke(Object sender, com.belvovio.watermark.internal.system.EventArgs args) {
                az.this.a(sender, args);
            }
        });
        eQ().aF.add(new com.belvovio.watermark.internal.system.EventHandler() {
            public void a(Object sender, dG args) {
                az.this.a(sender, args);
            }

            @Override
            public void invoke(Object sender, com.belvovio.watermark.internal.system.EventArgs args) {
                a(sender, (dG) args);
            }
        });
        eQ().aH.add(new com.belvovio.watermark.internal.system.EventHandler() {
            public void a(Object sender, cO args) {
                az.this.a(sender, args);
            }

            @Override
            public void invoke(Object sender, com.belvovio.watermark.internal.system.EventArgs args) {
                a(sender, (cO) args);
            }
        });
        bL().aD.add(new com.belvovio.watermark.internal.system.EventHandler() {
            public void a(Object sender, cO args) {
                az.this.a(sender, args);
            }

            @Override
            public void invoke(Object sender, com.belvovio.watermark.internal.system.EventArgs args) {
                a(sender, (cO) args);
            }
        });
    }

    /**
     * Mirrors z() for the same four events; dispose() calls it before releasing the collections.
     */
    private void A() {
        eQ().aD.remove(new com.belvovio.watermark.internal.system.EventHandler() {
            @Override
            public void invoke(Object sender, com.belvovio.watermark.internal.system.EventArgs args) {
                az.this.a(sender, args);
            }
        });
        eQ().aF.remove(new com.belvovio.watermark.internal.system.EventHandler() {
            public void a(Object sender, dG args) {
                az.this.a(sender, args);
            }

            @Override
            public void invoke(Object sender, com.belvovio.watermark.internal.system.EventArgs args) {
                a(sender, (dG) args);
            }
        });
        eQ().aH.remove(new com.belvovio.watermark.internal.system.EventHandler() {
            public void a(Object sender, cO args) {
                az.this.a(sender, args);
            }

            @Override
            public void invoke(Object sender, com.belvovio.watermark.internal.system.EventArgs args) {
                a(sender, (cO) args);
            }
        });
        bL().aD.remove(new com.belvovio.watermark.internal.system.EventHandler() {
            public void a(Object sender, cO args) {
                az.this.a(sender, args);
            }

            @Override
            public void invoke(Object sender, com.belvovio.watermark.internal.system.EventArgs args) {
                a(sender, (cO) args);
            }
        });
    }

    /**
     * Clears the cached text that matches the view in args.kr(): position 18 clears d_3 and 19
     * clears e_3, the same positions the walkers read as plain and HTML. A view without a media
     * type is ignored.
     */
    private void a(Object sender, dG args) {
        if (args.kr() != null && args.kr().getContentHeader() != null
                && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(args.kr().getContentHeader().getMediaType())) {
            String mediaType = args.kr().getContentHeader().getMediaType();
            switch (VZ.indexOf(mediaType)) {
                case 18:
                    d_3 = null;
                    break;
                case 19:
                    e_3 = null;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any change reported this way clears both texts, so getBody and getHtmlBody fall back to
     * derived or empty text.
     */
    private void a(Object sender, com.belvovio.watermark.internal.system.EventArgs args) {
        d_3 = null;
        e_3 = null;
    }

    /**
     * Runs a(id, html) for each string from args.kd(), then stores the result through setHtmlBody,
     * which rebuilds the HTML view.
     */
    private void a(Object sender, cO args) {
        String htmlBody = getHtmlBody();
        Iterator iterator = args.kd().iterator();
        while (iterator.hasNext()) {
            htmlBody = a((String) iterator.next(), htmlBody);
        }
        setHtmlBody(htmlBody);
    }

    @Override
    public com.belvovio.watermark.internal.c.a.e.s.collections.h cK() {
        return dW();
    }

    @Override
    public Iterator iterator() {
        return dW();
    }

    // enumerator that yields the message itself once
    private static class a implements com.belvovio.watermark.internal.c.a.e.s.collections.generic.e {
        private az Wa;
        private boolean b;

        public a(az message) {
            Wa = message;
            b = false;
        }

        public az eY() {
            return Wa;
        }

        /**
         * The first call returns true and sets b; later calls return false until reset(). next()
         * does not check b, so it returns the message every time it is called.
         */
        @Override
        public boolean hasNext() {
            if (!b) {
                b = true;
                return true;
            }
            return false;
        }

        @Override
        public void reset() {
            b = false;
        }

        @Override
        public void dispose() {}

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return eY();
        }
    }
}
