/*
 * Converts a MsgMessage into a new az result by copying headers, plain, HTML and RTF bodies, and
 * attachments into it. toMailMessage runs applyHeaders, applyPlainBody, then applyBody unless a
 * condition skips it, and finally applyAttachments. The order matters because applyAttachment
 * reads the HTML body and skips any content id already in bL(), and applyBody fills both through
 * applyAttachmentList and extractEmbeddedImages. toEmlMessage runs only applyHeaders and stores
 * the written result as the bytes of an attachment. The fixupEnabled field decides how embedded
 * messages are attached.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.dotnet.ms.system.ArrayWrapper;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.dotnet.ms.system.ArrayHelper;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.e.i.g.a;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;
import com.belvovio.watermark.internal.c.a.s.internal.regex.MatchCollection;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import java.util.Iterator;

/**
 * Abstract base whose subclasses implement createInstance; applyHeaders, applyBody,
 * applyPlainBody, applyAttachments and applyRtfBody are protected, so a subclass can replace
 * single conversion steps and keep the rest.
 */
abstract class ListItem {
    /**
     * Compared with an attachment's content location in applyAttachment; a match sends a binary
     * attachment to the final plain-attachment branch even when it has a content id.
     */
    private static final String noContentType = StringDecoder.decode(new byte[]{});

    /**
     * startMarker, contentIdLabel, endMarker and srcAttributeMarker are the search strings
     * extractEmbeddedImages uses to find each embedded block, the content-id label inside it, the
     * field before its length, and its src attribute.
     */
    private static final String startMarker = StringDecoder.decode(new byte[]{});
    private static final String contentIdLabel = StringDecoder.decode(new byte[]{});
    private static final String endMarker = StringDecoder.decode(new byte[]{});
    private static final String srcAttributeMarker = StringDecoder.decode(new byte[]{});
    /**
     * Content type given to every resource that extractEmbeddedImages creates.
     */
    private static final String inlineFileName = StringDecoder.decode(new byte[]{});
    /**
     * Put before the cid taken from a src attribute; the joined text is both the new resource's
     * content id and the key for the duplicate check against bL().
     */
    private static final String contentIdPrefix = StringDecoder.decode(new byte[]{});
    /**
     * Token that replaceInlineReferences looks for in the body; occurrences are paired, in order,
     * with attachments that carry an embedded object.
     */
    private static final String attachmentPlaceholder = StringDecoder.decode(new byte[]{});
    /**
     * Split characters for getMimeType: a content type with at least one '/' keeps only its first
     * and last segments.
     */
    private static final char[] pathSeparators = new char[] { '/' };
    /**
     * When true, applyAttachment writes embedded messages with writeMsgFile instead of converting
     * them; a new instance starts with false.
     */
    private boolean fixupEnabled;

    public boolean getFixupEnabled() {
        return this.fixupEnabled;
    }

    public void setFixupEnabled(boolean value) {
        this.fixupEnabled = value;
    }

    /**
     * Shared three-entry lookup: indexes 0 and 1 choose how applyHeaders builds the From address
     * from the address type, and index 2 makes isLinkable return false; any other index takes the
     * default branches.
     */
    private static final StringSwitchMap bodyTypeMap = new StringSwitchMap(StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    protected ListItem() {
    }

    /**
     * Abstract factory method that every concrete subclass must implement.
     */
    abstract ListItem createInstance();

    /**
     * Builds a new az from msg in fixed order: headers first, which also pick the encoding and set
     * the RTF body, then the plain body, the HTML body and the attachments. applyAttachments must
     * stay last, since applyAttachment tests the HTML body and the linked resources that applyBody
     * has already filled.
     */
    az toMailMessage(MsgMessage msg) {
        CodePageEncodings.trace(StringDecoder.decode(new byte[]{}));

        az result = new az();
        this.applyHeaders(result, msg);
        this.applyPlainBody(result, msg);

        // applyBody is skipped only when both hold: the message class equals a fixed string and
        // the body type is 0.
        if (!StringDecoder.decode(new byte[]{}).equals(msg.getMessageClass()) || msg.getBodyType() != 0) {
            this.applyBody(result, msg);
        }

        this.applyAttachments(result, msg);
        return result;
    }

    /**
     * Starts from applyHeaders like toMailMessage but runs no body or attachment step; instead it
     * sets a container built from msg, writes the result, and keeps the written bytes as an
     * Attachment3 in dt().
     */
    az toEmlMessage(MsgMessage msg) {
        if (StringDecoder.decode(new byte[]{}).equals(msg.getMessageClass())) {
            // Changes msg itself: for each named property with a matching GUID string and an int
            // value of 1, a property of the same raw type holding the 8-byte encoding of 2 is
            // added.
            for (MapiNamedProperty property : (Enumerable<MapiNamedProperty>) msg.getPropertyCollection().getItems()) {
                if (StringDecoder.decode(new byte[]{}).equals(property.getGuidString()) && property.getInt() == 1)
                    msg.addProperty(new PropertyValue(property.getRawType(), BitConverter.getBytesInt64(2L)));
            }
        }

        az result = new az();
        this.applyHeaders(result, msg);

        // A header key that applyHeaders may have put into eM() is removed again when the property
        // store lacks tag 8323330.
        if (!msg.getPropertyStore().contains(8323330L) && result.eM().getKeys().contains(StringDecoder.decode(new byte[]{})))
            result.eM().getKeys().remove(StringDecoder.decode(new byte[]{}));

        result.setContainer(new hj(msg));
        Attachment3 attach = new Attachment3();
        MemoryStream ms = new MemoryStream();
        try {
            // The bytes are read out with toArray before ms is disposed in the finally block.
            result.getWriter().writeTo(ms);
            attach.setBytes(ms.toArray());
        } finally {
            if (ms != null)
                ms.dispose();
        }

        result.dt().addItem(attach);
        result.getWriter().dirtyFlag = true;
        result.setFlag(true);
        return result;
    }

    /**
     * Fills result's header fields from msg and picks the Encoding used for every address and
     * subject set here. Steps run in this order: encoding, RTF body, From, display-name suffix
     * trim, body flags, subject, message id, submit time, importance, sensitivity, recipients,
     * attachment flag, read receipt and reply-to.
     */
    protected void applyHeaders(az result, MsgMessage msg) {
        // A one-element array serves as the out parameter for tryGetInt.
        int[] codePage = new int[1];
        codePage[0] = msg.getCodePage();
        // Because of the short circuit, tag 0x3FDE0003 is read only for code page 20127; if it is
        // present its value overwrites codePage[0] and becomes bodyCodePage with no detection.
        // Example: 1252 gives 1252 with no lookup; 20127 plus a tag of 65001 gives 65001.
        boolean unicodeFixup = codePage[0] == 20127 && !msg.tryGetInt(0x3FDE0003L, codePage);
        int bodyCodePage = codePage[0];
        if (unicodeFixup) {
            // US-ASCII without an explicit code page: detect the code page from the body text
            String bodyText = msg.getPlainBody();
            // A null or empty plain body keeps code page 20127.
            if (!StringHelper.isNullOrEmpty(bodyText)) {
                eu shape = new eu();
                shape.setText(bodyText);
                bodyCodePage = shape.getCodePage();
                shape.clear();
            }
        }

        // This encoding, not msg's own, is used below for From, the subject and the recipients.
        Encoding encoding = CodePageEncodings.getEncoding(bodyCodePage);
        result.a(encoding);

        kt.a(msg.getPropertyStore() != null);
        applyRtfBody(result, msg);

        // From is built only when result has none yet; the represented-sender fields are used
        // first, and the sender fields only when both represented email and name are null.
        if (result.eB() == null) {
            if (msg.getSentRepresentingEmail() != null || msg.getSentRepresentingName() != null) {
                // The branch is chosen from getReplyToEmail's value; null is replaced with a fixed
                // string before it is lowercased and looked up.
                String addressType = msg.getReplyToEmail();
                if (addressType == null)
                    addressType = StringDecoder.decode(new byte[0]);

                switch (bodyTypeMap.getIndex(StringHelper.toLowerInvariant(addressType))) {
                    // Index 0: email and name are parsed as given.
                    case 0:
                        result.setFrom(aw.parseWithEncoding(msg.getSentRepresentingEmail(), msg.getSentRepresentingName(), encoding));
                        break;
                    // Index 1: name only, and From stays unset when the name is null.
                    case 1: {
                        if (msg.getSentRepresentingName() != null)
                            result.setFrom(aw.parseWithEncoding(null, msg.getSentRepresentingName(), encoding));
                        break;
                    }
                    // Default: the email is kept only when it differs from the name and is either
                    // a valid address or msg has no custom properties; otherwise only the name is
                    // parsed. Example: an email equal to the name gives a name-only address.
                    default: {
                        String originalAddrString = !StringHelper.isNullOrEmpty(msg.getSentRepresentingEmail())
                                ? msg.getSentRepresentingEmail()
                                : msg.getSenderEmail();
                        result.setFrom(!StringHelper.equals(msg.getSentRepresentingEmail(), msg.getSentRepresentingName())
                                && (EmailValidator.isValidAddress(msg.getSentRepresentingEmail())
                                        || msg.getCustomProperties() == null || msg.getCustomProperties().size() <= 0)
                                        ? aw.parseWithEncoding(msg.getSentRepresentingEmail(), msg.getSentRepresentingName(), encoding)
                                        : aw.parseWithEncoding(null, msg.getSentRepresentingName(), encoding));
                        // If the parsed address has neither an address nor an original string, the
                        // represented email, or the sender email when that is empty, is stored as
                        // the original address string.
                        if (StringHelper.isNullOrEmpty(result.eB().getAddress()) && StringHelper.isNullOrEmpty(result.eB().getOriginalAddressString()))
                            if (!StringHelper.isNullOrEmpty(originalAddrString)) {
                                result.eB().setOriginalAddressString(originalAddrString);
                            }
                        break;
                    }
                }
            } else {
                // Same scheme for the sender fields, with the branch chosen from
                // getSenderAddressType.
                if (msg.getSenderEmail() != null || msg.getSenderName() != null) {
                    String addressType = msg.getSenderAddressType();
                    if (addressType == null)
                        addressType = StringDecoder.decode(new byte[0]);

                    switch (bodyTypeMap.getIndex(StringHelper.toLowerInvariant(addressType))) {
                        case 0:
                            result.setFrom(aw.parseWithEncoding(msg.getSenderEmail(), msg.getSenderName(), encoding));
                            break;
                        case 1: {
                            if (msg.getSenderName() != null)
                                result.setFrom(aw.parseWithEncoding(null, msg.getSenderName(), encoding));
                            break;
                        }
                        // Default: the email is dropped when it equals the name or fails
                        // validation; unlike the represented branch, custom properties play no
                        // part.
                        default: {
                            result.setFrom((StringHelper.equals(msg.getSenderEmail(), msg.getSenderName())
                                    || !EmailValidator.isValidAddress(msg.getSenderEmail()))
                                            ? aw.parseWithEncoding(null, msg.getSenderName(), encoding)
                                            : aw.parseWithEncoding(msg.getSenderEmail(), msg.getSenderName(), encoding));
                            break;
                        }
                    }
                }
            }
        }

        // Removes getSuffix() from the end of the display name; for example "Ann X" with suffix "
        // X" becomes "Ann".
        if (result.eB() != null && StringHelper.endsWith(result.eB().getDisplayName(), result.eB().getSuffix()))
            result.eB()
                    .setDisplayName(StringHelper.substring(result.eB().getDisplayName(), 0, result.eB().getDisplayName().length()
                            - (result.eB().getSuffix().length())));

        // Runs after From is decided because it may disable eB() and eC().
        applyBodyFlags(result, msg);

        // The subject falls back to the conversation topic only for this comparison; the value
        // written below is chosen from msg again.
        String subject = msg.getSubject();
        if (subject == null)
            subject = msg.getConversationTopic();
        // The subject is rewritten when result's is empty or differs. Two fixed substrings are
        // removed from msg's subject before it is set, and the conversation topic is used as is
        // when the subject is null.
        if (StringHelper.isNullOrEmpty(result.getSubject()) || !StringHelper.equals(result.getSubject(), subject))
            if (msg.getSubject() != null) {
                result.setSubject(Strings.replace(Strings.replace(msg.getSubject(), StringDecoder.decode(new byte[]{}), StringHelper.EMPTY),
                        StringDecoder.decode(new byte[]{}), StringHelper.EMPTY));
                result.setSubjectEncoding(encoding);
            } else if (msg.getConversationTopic() != null) {
                result.setSubject(msg.getConversationTopic());
                result.setSubjectEncoding(encoding);
            }

        // Surrounding angle brackets are removed with a start of 1 and a count of length minus 2,
        // so "<abc>" gives "abc"; a lone "<" of length 1 is left alone.
        String id = msg.getInternetMessageId();
        if (id != null) {
            if (id.length() > 1 && id.charAt(0) == '<' && id.charAt(id.length() - 1) == '>')
                id = Strings.substring(id, 1, id.length() - 2);
            // An existing id in eM() is kept only when it is non-null, longer than id and starts
            // with it; in every other case id replaces it.
            if (result.eM().contains(NamedConstant.toText(NamedConstant.getDefault()))) {
                String messageId = result.eM().get_Item(NamedConstant.toText(NamedConstant.getDefault()));
                if (messageId == null || messageId.length() <= id.length() || !Strings.startsWith(messageId, id))
                    result.setMessageId(id);
            } else
                result.setMessageId(id);
        }

        // The date is applied only when tryGetDateTime finds the tag read into clientSubmitTime;
        // utcDate starts at the minimum DateTime in UTC.
        DateTime utcDate = DateTime.minValue.toUniversal();
        DateTime[] utcDateRef = new DateTime[] { utcDate };
        boolean clientSubmitTime = msg.tryGetDateTime(0x00390040L, utcDateRef);
        utcDateRef[0].assign(utcDate);
        if (clientSubmitTime)
            result.d(utcDate.toUniversal());
        // Importance starts at -1; only 0 and 2 change the priority, so 1, any other value or a
        // missing tag leaves result's priority untouched.
        int[] imp = new int[] { -1 };
        boolean result1 = msg.tryGetInt(0x00170003L, imp);
        int importance = imp[0];

        if (result1) {
            switch (importance) {
                case 0:
                    result.a(MailPriority.Low);
                    break;
                case 2:
                    result.a(MailPriority.High);
                    break;
            }
        }

        // Values 1, 2 and 3 map to Personal, Private and CompanyConfidential; 0, any other value
        // or a missing tag leaves sensitivity unchanged.
        int[] priv = new int[] { 0 };
        boolean result2 = msg.tryGetInt(0x00360003L, priv);
        int _private = priv[0];
        if (result2)
            switch (_private) {
                case 1:
                    result.a(Sensitivity.Personal);
                    break;
                case 2:
                    result.a(Sensitivity.Private);
                    break;
                case 3:
                    result.a(Sensitivity.CompanyConfidential);
                    break;
            }

        // With recipients present, the three lists are cleared first so they are replaced, not
        // merged; types 1, 2 and 3 go to eE(), eG() and eF(), and any other type is dropped. With
        // no recipients the lists stay as they were.
        if (msg.getRecipients() != null && msg.getRecipients().size() > 0) {
            result.eE().clear();
            result.eG().clear();
            result.eF().clear();
            for (Recipient field : msg.getRecipients()) {
                switch (field.getRecipientType()) {
                    case 1:
                        result.eE().add(aw.parseWithEncoding(field.getEmailAddress(), field.getDisplayName(), encoding));
                        break;
                    case 2:
                        result.eG().add(aw.parseWithEncoding(field.getEmailAddress(), field.getDisplayName(), encoding));
                        break;
                    case 3:
                        result.eF().add(aw.parseWithEncoding(field.getEmailAddress(), field.getDisplayName(), encoding));
                        break;
                }
            }
        }

        // The bit with value 8 in the flags sets the attachment flag and copies file properties
        // into eM(); when the bit is clear, a flag that is already set is reset.
        if ((msg.getFlags() & 8L) == 8L) {
            result.setAttachmentFlag(true);
            FileProperties properties = PropertyHelper.readProperties(msg);
            if (properties != null) {
                if (!StringHelper.isNullOrEmpty(properties.getDescription()))
                    result.eM().add(StringDecoder.decode(new byte[]{}), properties.getDescription());
                if (DateTime.equalsDate(properties.getLastWriteTime(), DateTime.minValue))
                    result.eM().set(StringDecoder.decode(new byte[]{}),
                            DateFormatter.format(properties.getLastWriteTime().toUniversal(), null));
            }
        } else if (result.hasAttachmentFlag()) {
            result.setAttachmentFlag(false);
        }

        // A read-receipt address is set only when the sender SMTP address is non-empty.
        if (msg.isReadReceipt()) {
            if (!StringHelper.isNullOrEmpty(msg.getSenderSmtpAddress()))
                result.setReadReceipts(ax.parse(msg.getSenderSmtpAddress()));

        }

        // Reply-to is taken from getRecipientsText only when result has none yet.
        if (result.getReplyTo() == null || result.getReplyTo().size() == 0) {
            String recipientsText = msg.getRecipientsText();
            if (!StringHelper.isNullOrEmpty(recipientsText))
                result.setReplyTo(ax.parse(recipientsText));
        }
    }

    /**
     * Picks one of three HTML sources and returns after the first that applies: the plain body
     * with image references rewritten; the string under tag 269680670 when there is no raw body;
     * otherwise the raw body decoded with msg.codePage, cleaned, and with attachment references
     * replaced by content ids. A RuntimeException in the last path clears result's body.
     */
    protected void applyBody(az result, MsgMessage msg) {
        // Getting raw body
        byte[] rawBody = msg.getPropertyStore().getRawBody();
        String text = StringHelper.EMPTY;
        // text only decides whether the first branch is taken; the raw body is decoded again in
        // the third path.
        if (rawBody != null)
            text = MapiStringHelper.normalizeText(CodePageEncodings.getEncoding(msg.codePage).decode(rawBody));
        // First source: tag 269680898 exists and either the body type is 1 or the decoded text is
        // empty; inside, the plain body is used when isSimpleRtfBody rejects it or the text is
        // empty.
        if (msg.getPropertyStore().contains(269680898L) && (msg.getBodyType() == 0x1 || StringHelper.isNullOrEmpty(text)))
            if (!isSimpleRtfBody(msg.getPlainBody()) || StringHelper.isNullOrEmpty(text)) {
                String value = msg.getPlainBody();
                // applyAttachmentList fills bL() first, so regex matches can be paired with
                // resources by position.
                this.applyAttachmentList(msg, result);
                if (result.bL() != null && result.bL().size() != 0) {
                    MatchCollection matchCollection = null;
                    if (!StringHelper.isNullOrEmpty(value))
                        matchCollection = Regex.findAll(value, StringDecoder.decode(new byte[]{}), 66);
                    if (matchCollection != null && matchCollection.getCount() != 0) {
                        // Replacement runs only when the match count equals the resource count;
                        // the i-th match is replaced everywhere with a reference to the i-th
                        // content id, and only for ids with a fixed prefix. Example: three matches
                        // and two resources leave the value unchanged.
                        if (matchCollection.getCount() == result.bL().size()) {
                            for (int i = 0; i < result.bL().size(); i++) {
                                if (StringHelper.startsWith(((aq) result.bL().get_Item(i)).getContentId(), StringDecoder.decode(new byte[]{}))) {
                                    String replacement = StringHelper.format(StringDecoder.decode(new byte[]{}),
                                            new Object[] { ((aq) result.bL().get_Item(i)).getContentId() });
                                    value = Strings.replace(value, matchCollection.getMatch(i).getValue(), replacement);
                                }
                            }
                        }
                    }
                }
                result.setHtmlBody(value);
                result.w(isHtmlPreferred(result, msg));
                return;
            }

        // Second source: tag 269680670 exists and there is no raw body. The code page comes from
        // tag 0x3FDE0003, else from msg; only 1 to 65535 goes to getStringWithCodePage, so 0 or a
        // negative value falls back to getString.
        if (msg.getPropertyStore().contains(269680670L) && msg.getPropertyStore().getRawBody() == null) {
            int[] codepage = new int[] { 0 };
            boolean hasCodepage = msg.tryGetInt(0x3FDE0003L, codepage);
            int codePage = codepage[0];
            if (!hasCodepage)
                codePage = msg.getCodePage();
            String value = null;
            if (codePage > 0 && codePage <= 65535)
                value = msg.getStringWithCodePage(269680670L, codePage);
            else
                value = msg.getString(269680670L);
            result.setHtmlBody(value);

            result.w(isHtmlPreferred(result, msg));
            return;
        }

        // Third source: linked resources from the attachments and from embedded blocks in the raw
        // body are collected before decoding, so the reference loop below can index into bL().
        this.applyAttachmentList(msg, result);
        this.extractEmbeddedImages(rawBody, result);
        if (rawBody != null) {
            try {
                String value;
                try {
                    // If the string under 269680670 names an encoding that getEncodingByName
                    // recognizes, it is passed to result.a.
                    if (msg.getPropertyStore().contains(269680670L)) {
                        String text7 = msg.getString(269680670L);
                        if (!StringHelper.isNullOrEmpty(text7)) {
                            Encoding bodyEnc = az.getEncodingByName(text7);
                            if (bodyEnc != null)
                                result.a(bodyEnc);
                        }
                    }
                    // needUnused records whether text was cleaned; only then is rawBody re-encoded
                    // from text, and passed through fixupAscii for code page 20127, so the stream
                    // read below holds the cleaned bytes.
                    boolean needUnused = false;
                    Encoding dec = CodePageEncodings.getEncoding(msg.codePage);
                    text = dec.decode(rawBody);
                    if (Strings.contains(text, StringDecoder.decode(new byte[]{}))) {
                        text = Strings.replace(text, StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
                        needUnused = true;
                    }
                    // The regex removal runs only when the text contains one fixed substring and
                    // lacks another.
                    if (Strings.contains(text, StringDecoder.decode(new byte[]{})) && !Strings.contains(text, StringDecoder.decode(new byte[]{}))) {
                        text = Regex.replace(text, StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
                        needUnused = true;
                    }
                    if (needUnused) {
                        byte[] incorrectText = CodePageEncodings.getEncoding(msg.codePage).getBytes(text);
                        if (msg.codePage == 20127) {
                            incorrectText = MapiStringHelper.fixupAscii(incorrectText);
                        }
                        rawBody = incorrectText;
                    }

                    MemoryStream tmp = new MemoryStream(rawBody);
                    try {
                        // Body type 0 ignores the stream and decodes getBody(); other types read
                        // the stream and drop a fixed substring.
                        if (msg.getBodyType() == 0)
                            value = MapiStringHelper.decodeText(msg.getBody(), result.eu());
                        else
                            value = Strings.replace(MapiStringHelper.readText(tmp, result.eu()),
                                    StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
                    } finally {
                        if (tmp != null)
                            tmp.dispose();
                    }
                } catch (RuntimeException ex) {
                    value = StringHelper.EMPTY;
                }

                // Placeholders are filled with embedded document names before attachment
                // references are resolved.
                value = this.replaceInlineReferences(msg, value);

                // Replace the attachment references in the body with the content ids of the linked resources
                int currentIndex = 0;
                GenericDictionary<Integer, Integer> attachmentIndexMap = buildAttachmentIndexMap(msg.getAttachments());
                Iterator iterator = attachmentIndexMap.getKeys().iterator();
                while (iterator.hasNext()) {
                    int offset = (Integer) iterator.next();
                    if (msg.getAttachments().get_Item((attachmentIndexMap.get_Item(offset))).getEmbeddedObject() == null
                            && StringHelper.isNullOrEmpty(EmailValidator.detectMimeType(
                                    msg.getAttachments().get_Item((attachmentIndexMap.get_Item(offset))).getBinaryData()))) {

                        value = EmailValidator.replaceText(value, StringDecoder.decode(new byte[]{}),
                                Strings.concat(new String[] { StringDecoder.decode(new byte[]{}), IntHelper.toText(offset) }));
                    } else {
                        // Once bL() is used up, remaining keys are skipped with no replacement and
                        // currentIndex stays put.
                        if (result.bL().size() <= currentIndex)
                            continue;

                        // Three cases by content-id prefix: the first two replace a fixed
                        // reference with the content id; the third, when the body has a marker and
                        // the id has a prefix or equals the attachment's content id, finds an
                        // unclaimed tag with findAttachmentIndex and replaces its value.
                        if (StringHelper.startsWith(((aq) result.bL().get_Item(currentIndex)).getContentId(), StringDecoder.decode(new byte[]{})))
                            value = EmailValidator.replaceText(value, StringDecoder.decode(new byte[]{}),
                                    Strings.concat(new String[] { StringDecoder.decode(new byte[]{}), ((aq) result.bL().get_Item(currentIndex)).getContentId() }));
                        else if (StringHelper.startsWith(((aq) result.bL().get_Item(currentIndex)).getContentId(), StringDecoder.decode(new byte[]{}))
                                && Strings.contains(value, StringDecoder.decode(new byte[]{})))
                            value = EmailValidator.replaceText(value, StringDecoder.decode(new byte[]{}),
                                    Strings.concat(new String[] { StringDecoder.decode(new byte[]{}), ((aq) result.bL().get_Item(currentIndex)).getContentId() }));

                        else if (Strings.contains(value, StringDecoder.decode(new byte[]{}))
                                && (StringHelper.startsWith(((aq) result.bL().get_Item(currentIndex)).getContentId(),
                                        StringDecoder.decode(new byte[]{}))
                                        || StringHelper.equals(((aq) result.bL().get_Item(currentIndex)).getContentId(),
                                                msg.getAttachments().get_Item((attachmentIndexMap.get_Item(offset))).getContentId()))) {

                            int imageTagIndex = findAttachmentIndex(value, attachmentIndexMap, result.bL());
                            // The test excludes both -1 for not found and a tag at position 0.
                            // Example: tag at 10, opening marker of length 5, closing marker at 30
                            // gives a substring starting at 15 with length 15.
                            if (imageTagIndex > 0) {
                                int indexOfStartEnd = StringHelper.indexOfFrom(value, StringDecoder.decode(new byte[]{}),
                                        imageTagIndex + StringDecoder.decode(new byte[]{}).length(), CodePageEncodings.getComparison());
                                int length = indexOfStartEnd - imageTagIndex - StringDecoder.decode(new byte[]{}).length();
                                String substring = Strings.substring(value, (imageTagIndex + StringDecoder.decode(new byte[]{}).length()), length);
                                value = EmailValidator.replaceText(value, substring, Strings.concat(new String[] { StringDecoder.decode(new byte[]{}),
                                        ((aq) result.bL().get_Item(currentIndex)).getContentId() }));
                            }
                        }
                        currentIndex++;
                    }
                }

                result.setHtmlBody(value);

                result.w(isHtmlPreferred(result, msg));
            } catch (RuntimeException ex) {
                result.clearBody();
            }
        }
    }

    /**
     * Joins each address's display name, or its toString when the name is empty, through a fixed
     * format, drops the last character of the joined text and escapes the whole. Null or empty
     * input gives an empty string.
     */
    protected static String formatAddresses(ax addresses) {
        if (addresses == null || addresses.size() == 0)
            return StringHelper.EMPTY;
        TextBuilder sb = new TextBuilder(50);
        for (Iterator iterator = addresses.iterator(); iterator.hasNext();) {
            aw address = (aw) iterator.next();
            sb.appendFormat(StringDecoder.decode(new byte[]{}),
                    !StringHelper.isNullOrEmpty(address.getDisplayName()) ? address.getDisplayName() : address.toString());
        }
        if (sb.length() > 0)
            sb.removeRange(sb.length() - 1, 1);
        return MarkupCodec.escape(sb.toString());
    }

    /**
     * Sets the plain body and adds an item built from it to eQ(); Unicode messages use
     * Encoding.getUnicode, others msg's code page. If getEncoding throws ArgumentException the
     * message is logged and a null encoding is passed on. A null getBody() does nothing.
     */
    protected void applyPlainBody(az result, MsgMessage msg) {
        if (msg.getBody() != null) {
            Encoding encoding = null;
            try {
                encoding = msg.isUnicode() ? Encoding.getUnicode() : CodePageEncodings.getEncoding(msg.getCodePage());
            } catch (ArgumentException e) {
                a.d(e.getMessage());
            }

            result.setBody(msg.getBody());
            result.eQ()
                    .addItem(com.aspose.email.a.a(msg.getBody(), encoding, StringDecoder.decode(new byte[]{})));
        }
    }

    /**
     * Attachments are handled by index in collection order; applyAttachment returns early for one
     * whose content id already sits in bL().
     */
    protected void applyAttachments(az result, MsgMessage msg) {
        if (msg.getAttachments().size() > 0)
            for (int index = 0; index < msg.getAttachments().size(); index++)
                applyAttachment(result, msg, index);
    }

    /**
     * Runs when tag 8192030 or 8192031 is present but reads only 8192030; null text or text that
     * trims to empty sets nothing. UTF-8 is used when isUnicodeCharset accepts the text, otherwise
     * msg's encoding, and the stream is disposed as soon as setRtfBody returns.
     */
    protected void applyRtfBody(az result, MsgMessage msg) {
        if (msg.getPropertyStore().contains(8192030L) || msg.getPropertyStore().contains(8192031L)) {
            String text = msg.getString(8192030L);
            if (text != null && Strings.trim(text, new char[] {}).length() != 0) {
                Encoding encoding = MimePart.isUnicodeCharset(text, true) ? Encoding.getUTF8() : msg.getEncoding();
                MemoryStream tmpStream = new MemoryStream(encoding.getBytes(text));
                try {
                    result.setRtfBody(tmpStream);
                } finally {
                    if (tmpStream != null)
                        tmpStream.dispose();
                }
            }
        }
    }

    /**
     * Disables eB() and eC() unless the address type, taken from getReplyToEmail and else
     * getSenderAddressType, lowercases to a fixed string and the store holds the pair 4260098 and
     * 3866882 or the pair 202965250 and 203227394. Example: a matching type with only 4260098
     * present still disables both.
     */
    private static void applyBodyFlags(az result, MsgMessage msg) {
        boolean flag = true;
        String value = msg.getReplyToEmail();

        if (value == null)
            value = msg.getSenderAddressType();
        String addressType = value;
        if (addressType == null)
            addressType = StringHelper.EMPTY;

        if (!StringDecoder.decode(new byte[]{}).equals(StringHelper.toLowerInvariant(addressType)))
            flag = false;
        else
            flag = ((msg.getPropertyStore().contains(4260098L) && msg.getPropertyStore().contains(3866882L))
                    || (msg.getPropertyStore().contains(202965250L) && msg.getPropertyStore().contains(203227394L)));

        if (flag == false) {
            if (result.eB() != null)
                result.eB().setEnabled(false);

            if (result.eC() != null)
                result.eC().setEnabled(false);
        }
    }

    /**
     * Returns where the first regex match that mentions no map key reference and no
     * linked-resource content id occurs in src, or -1. The position comes from a new indexOf of
     * the match text, so it is the first occurrence of that text, which may come before the match
     * itself.
     */
    private static int findAttachmentIndex(String src, GenericDictionary<Integer, Integer> attachmentIndexMap,
            ar linkedResources) {
        for (Match match : Regex.findAll(src, StringDecoder.decode(new byte[]{}), 66))
            if (isUnreferenced(match.getValue(), attachmentIndexMap))
                if (isNotReferenced(match.getValue(), linkedResources)) {
                    return Strings.indexOf(src, match.getValue(), (short) 5);
                }

        return -1;
    }

    /**
     * False when item contains a fixed prefix followed by any map key. The test is by substring,
     * so with key 1 an item holding the reference for 12 also counts as referenced.
     */
    private static boolean isUnreferenced(String item, GenericDictionary<Integer, Integer> attachmentIndexMap) {
        Iterator iterator = attachmentIndexMap.getKeys().iterator();
        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            if (Strings.contains(item,
                    Strings.concat(new String[] { StringDecoder.decode(new byte[]{}), IntHelper.toText(index) })))
                return false;
        }

        return true;
    }

    /**
     * True when item contains no content id of any linked resource; an empty collection gives
     * true.
     */
    private static boolean isNotReferenced(String item, ar linkedResources) {
        Iterator iterator = linkedResources.iterator();
        while (iterator.hasNext()) {
            if (Strings.contains(item, ((aq) iterator.next()).getContentId()))
                return false;
        }

        return true;
    }

    /**
     * Maps the integer under tag 923467779 to the attachment's index; -1 is skipped and the first
     * attachment wins for a repeated value. Example: values 5, -1, 5 at indexes 0 to 2 give {5 ->
     * 0}.
     */
    private GenericDictionary<Integer, Integer> buildAttachmentIndexMap(AttachmentCollection attachments) {
        GenericDictionary<Integer, Integer> result = new GenericDictionary<Integer, Integer>();
        for (int index = 0; index < attachments.size(); ++index)
            if (attachments.get_Item(index).getPropertyStore().contains(923467779L)) {
                int contentId = attachments.get_Item(index).getPropertyStore().getProperty(923467779L).getInt();
                if (contentId != -1 && !result.containsKey(contentId)) {
                    result.addItem(contentId, index);
                }
            }
        return result;
    }

    /**
     * Routes one attachment into bL() or dt(). Binary attachments become linked resources when
     * their MIME type is linkable, they have a content id and the HTML body refers to it;
     * otherwise they become attachments with various dispositions. Embedded objects become message
     * attachments, written or converted by fixupEnabled, or attachments built from the embedded
     * object's properties.
     */
    private void applyAttachment(az mail, MsgMessage msg, int index) {
        Attachment2 att = msg.getAttachments().get_Item(index);
        // Check if we already added this attachment
        Iterator iterator = mail.bL().iterator();
        while (iterator.hasNext()) {
            if (StringHelper.equals(((aq) iterator.next()).getContentId(), att.getContentId()))
                return;
        }

        // attachmentType starts as a fixed string and is reassigned only in the conversion branch;
        // the other embedded branches use it unchanged.
        String attachmentType = StringDecoder.decode(new byte[]{});
        String attachmentName = null;
        // The name prefers the long file name, then the short one; if both are empty it stays
        // null.
        if (!StringHelper.isNullOrEmpty(att.getLongFileName()))
            attachmentName = att.getLongFileName();
        else {
            if (!StringHelper.isNullOrEmpty(att.getFileName()))
                attachmentName = att.getFileName();
        }
        if (att.getBinaryData() != null && att.getEmbeddedObject() == null) {
            String attachmentExtensionType = getMimeType(att);
            // The content id comes from tag 923926558, then 923926559; failing both, the long file
            // name is used when the HTML body contains it in a fixed format.
            String contentId = att.getStringProperty(923926558L);
            if (contentId == null)
                contentId = att.getStringProperty(923926559L);
            if (contentId == null) {
                if (Strings.contains(mail.getHtmlBody(), StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[] { att.getLongFileName() })))
                    contentId = att.getLongFileName();
            }
            // The location uses the same two-tag fallback and becomes empty when both are null.
            String attachmentLocation = att.getStringProperty(924188702L);
            if (attachmentLocation == null)
                attachmentLocation = att.getStringProperty(924188703L);
            String contentLocation = Operators.coalesce(attachmentLocation, StringHelper.EMPTY);
            // Linked only if isLinkable passes, a content id exists, there is an HTML body and it
            // refers to the trimmed id in one of two patterns, or to a rewritten form of the id in
            // a third.
            if (isLinkable(attachmentExtensionType) && contentId != null && mail.getHtmlBody() != null
                    && (HtmlMatcher.matches(mail.getHtmlBody(), StringHelper.format(StringDecoder.decode(new byte[]{}),
                            new Object[] { StringHelper.trimEnd(StringHelper.trimStart(contentId, new char[] {}), new char[] {}) }))
                    || HtmlMatcher.matches(mail.getHtmlBody(), StringHelper.format(StringDecoder.decode(new byte[]{}),
                            new Object[] { StringHelper.trimEnd(StringHelper.trimStart(contentId, new char[] {}), new char[] {}) }))
                    || Strings.contains(mail.getHtmlBody(), StringHelper.format(StringDecoder.decode(new byte[]{}),
                            new Object[] { Strings.replace(contentId, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})) })))) {

                ContentType header = new ContentType(attachmentExtensionType);
                if (!StringHelper.isNullOrEmpty(attachmentName))
                    header.setName(attachmentName);

                // The header carries the attachment name when there is one.
                aq res = new aq(new MemoryStream(att.getBinaryData()), header);
                res.setContentId(contentId);
                res.setFlag(att.readBooleanFlag());

                mail.bL().addItem(res);
            } else if (contentId != null && !EmailValidator.isBlank(contentId) && !noContentType.equals(contentLocation)) {
                // Empty location and a content type starting with a fixed prefix: added to dt() as
                // a plain attachment.
                if (StringHelper.equals(contentLocation, StringHelper.EMPTY) && !StringHelper.isNullOrEmpty(att.getContentType())
                        && StringHelper.startsWith(att.getContentType(), StringDecoder.decode(new byte[]{}))) {
                    Attachment3 res = new Attachment3(new MemoryStream(att.getBinaryData()),
                            attachmentName, attachmentExtensionType);
                    res.setFlag(att.readBooleanFlag());
                    mail.dt().addItem(res);
                } else if (!StringHelper.isNullOrEmpty(attachmentName)
                        && !Strings.contains(mail.getHtmlBody(),
                                StringHelper.format(StringDecoder.decode(new byte[]{}),
                                        new Object[] { StringHelper.trimEnd(StringHelper.trimStart(contentId, new char[] {}), new char[] {}) }))) {
                    // A named attachment whose trimmed id the HTML body does not reference is
                    // added to dt() with a fixed disposition.
                    Attachment3 res = new Attachment3(new MemoryStream(att.getBinaryData()), attachmentName, attachmentExtensionType);
                    res.getData().setDisposition(new ContentDisposition(StringDecoder.decode(new byte[]{})));
                    mail.dt().addItem(res);
                } else {
                    // Otherwise it still becomes a linked resource; a named one gets a header
                    // built from the name, and one fixed reference form around the id in the HTML
                    // body is replaced with another.
                    aq res = new aq(new MemoryStream(att.getBinaryData()), attachmentExtensionType);
                    res.setContentId(contentId);
                    res.setFlag(att.readBooleanFlag());
                    if (!StringHelper.isNullOrEmpty(attachmentName)) {
                        res.getData().headers.set(StringDecoder.decode(new byte[]{}),
                                (Object) StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[] { attachmentName }));
                    }
                    mail.bL().addItem(res);
                    mail.setHtmlBody(Strings.replace(mail.getHtmlBody(),
                            Strings.concat(new String[] { StringDecoder.decode(new byte[]{}), res.getContentId(), StringDecoder.decode(new byte[]{}) }),
                            Strings.concat(new String[] { StringDecoder.decode(new byte[]{}), res.getContentId(), StringDecoder.decode(new byte[]{}) })));
                }
            } else {
                // Fallback for other binary attachments; the disposition is replaced only when
                // there is no content id, the MIME type equals a fixed string and the current
                // disposition type differs from another.
                Attachment3 attachment = new Attachment3(new MemoryStream(att.getBinaryData()), attachmentName, attachmentExtensionType);
                attachment.setFlag(att.readBooleanFlag());

                String disposition = attachment.getFileInfo().getDispositionType();

                if (contentId == null &&
                        StringDecoder.decode(new byte[]{}).equals(attachmentExtensionType) && !StringDecoder.decode(new byte[]{}).equals(disposition))
                    attachment.getData().setDisposition(new ContentDisposition(StringDecoder.decode(new byte[]{})));
                mail.dt().addItem(attachment);
            }
        } else if (att.getEmbeddedObject() != null) {
            // Embedded-message case: the embedded object is empty, or tag 923074563 holds 5.
            if (att.getEmbeddedObject().isEmpty() || (att.getPropertyStore().contains(923074563L)
                    && att.getPropertyStore().getProperty(923074563L).getInt() == 0x05)) {
                MsgMessage src = MsgMessage.fromMessage(att.getEmbeddedObject());
                // The new message shares msg's storage.
                src.setStorage(msg.getStorage());

                // The name falls back from display name to long file name to file name to the
                // embedded subject.
                String embeddedName = !StringHelper.isNullOrEmpty(att.getDisplayName()) ? att.getDisplayName()
                        : !StringHelper.isNullOrEmpty(att.getLongFileName()) ? att.getLongFileName()
                                : !StringHelper.isNullOrEmpty(att.getFileName()) ? att.getFileName() : src.getSubject();

                // With fixupEnabled the message is written with writeMsgFile and copied into a new
                // attachment's stream; a fixed suffix is appended to the name unless it already
                // ends with it.
                if (getFixupEnabled()) {
                    MemoryStream memoryStream = new MemoryStream();
                    try {
                        src.writeMsgFile(memoryStream);
                        Attachment3 newAttachment = new Attachment3(new MemoryStream(), embeddedName, attachmentType);

                        newAttachment.getStream().write(memoryStream.toArray(), 0, Operators.convert(Long.valueOf(memoryStream.getLength()), 11));

                        if (!StringHelper.endsWith(newAttachment.getName(), StringDecoder.decode(new byte[]{})))
                            newAttachment.setName(newAttachment.getName() + StringDecoder.decode(new byte[]{}));
                        newAttachment.setFlag(att.readBooleanFlag());

                        mail.dt().addItem(newAttachment);
                    } finally {
                        if (memoryStream != null)
                            memoryStream.dispose();
                    }
                } else {
                    // Convert the embedded message and attach it as a stream
                    attachmentType = StringDecoder.decode(new byte[]{});

                    // The result of the chain keyed by src's message class is written to ms, which
                    // is rewound to 0 before the attachment is built from it.
                    az converted = dk.kj().aS(src.getMessageClass()).j(src);
                    MemoryStream ms = new MemoryStream();

                    try {
                        converted.writeTo(ms);
                        ms.setPosition(0L);

                        Attachment3 newAttachment = new Attachment3(ms, embeddedName, attachmentType);
                        newAttachment.setFlag(att.readBooleanFlag());
                        mail.dt().addItem(newAttachment);
                    } finally {
                        if (ms != null)
                            ms.dispose();
                    }
                }
            } else if (att.getPropertyStore().contains(923074563L)
                    && att.getPropertyStore().getProperty(923074563L).getInt() != 0x06) {
                // Tag 923074563 present and not 6: the name may be decoded from the embedded
                // object's property 2 with decodeHeaderString.
                if (att.getEmbeddedObject().getPropertyStore().contains(2L))
                    attachmentName = decodeHeaderString(att.getEmbeddedObject().getPropertyStore()
                            .getProperty(2L).getData());
                // An empty decoded name falls back to the display name, and the document name
                // overrides that when it is present.
                if (StringHelper.equals(attachmentName, StringHelper.EMPTY)) {
                    if (!StringHelper.isNullOrEmpty(att.getDisplayName()))
                        attachmentName = att.getDisplayName();
                    if (att.getEmbeddedObject().getDocumentName() != null)
                        attachmentName = att.getEmbeddedObject().getDocumentName();
                }

                if (att.getEmbeddedObject().getPropertyStore().contains(2L)) {
                    Attachment3 res = new Attachment3(
                            new MemoryStream(att.getEmbeddedObject().getPropertyStore().getProperty(3L).getData()),
                            attachmentName, attachmentType);
                    res.setFlag(att.readBooleanFlag());
                    mail.dt().addItem(res);
                }
            } else if (att.getEmbeddedObject().getPropertyStore().contains(2L)
                    && StringDecoder.decode(new byte[]{}).equals(att.getEmbeddedObject().getPropertyStore().getProperty(2L).getName())) {
                // Last case: property 2 whose name equals a fixed string supplies the data, named
                // after the attachment's display name.
                Attachment3 res = new Attachment3(
                        new MemoryStream(att.getEmbeddedObject().getPropertyStore().getProperty(2L).getData()),
                        att.getDisplayName(), attachmentType);
                res.setFlag(att.readBooleanFlag());
                mail.dt().addItem(res);
            }
        }
    }

    /**
     * Only a MIME type that lowercases to lookup index 2 is not linkable; every other value is.
     */
    private boolean isLinkable(String mimeType) {
        switch (bodyTypeMap.getIndex(StringHelper.toLowerInvariant(mimeType))) {
            case 2:
                return false;
            default:
                return true;
        }
    }

    /**
     * A content type equal to a fixed string is first swapped for another; a value with '/' is
     * then rebuilt from its first and last segments, so "a/b/c" gives "a/c". A value with no '/',
     * or an empty one, becomes a fixed default.
     */
    private static String getMimeType(Attachment2 att) {
        String attachmentType;
        if (StringDecoder.decode(new byte[]{}).equals(att.getContentType()))
            attachmentType = StringDecoder.decode(new byte[]{});
        else
            attachmentType = att.getContentType();

        String attachmentExtensionType;
        if (!StringHelper.isNullOrEmpty(attachmentType)) {
            String[] tokens = Strings.split(attachmentType, pathSeparators);
            if (tokens.length > 1)
                attachmentExtensionType = StringHelper.concatObjects(new Object[] { tokens[0], Character.valueOf('/'), tokens[tokens.length - 1] });
            else
                attachmentExtensionType = StringDecoder.decode(new byte[]{});
        } else {
            attachmentExtensionType = StringDecoder.decode(new byte[]{});
        }
        return attachmentExtensionType;
    }

    /**
     * The first named property whose GUID kind matches decides the result: a string equal to one
     * constant gives false, one that compares below another gives true, and any other is passed
     * over. With no decision, a non-empty HTML body gives true.
     */
    private static boolean isHtmlPreferred(az result, MsgMessage msg) {
        if (msg.getPropertyCollection() != null) {
            for (MapiNamedProperty property : (Enumerable<MapiNamedProperty>) msg.getPropertyCollection().getItems()) {
                if (StringDecoder.decode(new byte[]{}).equals(property.getGuidKind())) {
                    if (StringHelper.compare(property.getString(), StringDecoder.decode(new byte[]{})) == 0)
                        return false;
                    else if (StringHelper.compare(property.getString(), StringDecoder.decode(new byte[]{})) < 0)
                        return true;
                }
            }
        }

        if (!StringHelper.isNullOrEmpty(result.getHtmlBody()))
            return true;

        return false;
    }

    /**
     * Skips to offset 28, reads a 32-bit length and that many bytes as code page 1252, then a
     * 32-bit marker; only for 0xFFFFFFFE or 0xFFFFFFFF is one more value read and mapped to a
     * suffix (2 and 8 share one). Returns the text with trailing NULs removed plus the suffix, or
     * empty when either part is empty or a RuntimeException occurs.
     */
    private static String decodeHeaderString(byte[] bytes) {
        String result = StringHelper.EMPTY;
        try {
            MemoryStream memoryStream = new MemoryStream(bytes);
            try {
                BinaryReader reader = new BinaryReader(memoryStream);
                try {
                    reader.getStream().seek(28L, 0);
                    long codepageLength = reader.readUInt32();
                    String code = StringHelper.EMPTY;
                    String name = StringHelper.EMPTY;

                    // readUInt32 returns a long, so the value is masked to 32 bits before it is
                    // tested and cast to an int count.
                    if ((codepageLength & 0xffffffffL) != 0) {
                        Encoding charset = CodePageEncodings.getEncoding(1252);
                        byte[] codepageBytes = reader.readBytes((int) (codepageLength & 0xffffffffL));
                        code = charset.decode(codepageBytes);
                    }

                    long namestartLength = reader.readUInt32();

                    if ((namestartLength & 0xffffffffL) != 0 && ((namestartLength & 0xffffffffL) == 0xfffffffeL || (namestartLength & 0xffffffffL) == 0xffffffffL)) {
                        switch ((int) (reader.readUInt32())) {
                            case 2:
                            case 8:
                                name = StringDecoder.decode(new byte[]{});
                                break;
                            case 3:
                                name = StringDecoder.decode(new byte[]{});
                                break;
                            case 14:
                                name = StringDecoder.decode(new byte[]{});
                                break;
                        }
                    }

                    if (!StringHelper.equals(code, StringHelper.EMPTY) && !StringHelper.equals(name, StringHelper.EMPTY))
                        result = Strings.concat(new String[] { StringHelper.trimEnd(code, new char[] { '\0' }), name });
                } finally {
                    if (reader != null)
                        reader.dispose();
                }
            } finally {
                if (memoryStream != null)
                    memoryStream.dispose();
            }
        } catch (RuntimeException e) {
            result = StringHelper.EMPTY;
        }
        return result;
    }

    /**
     * Adds a linked resource to bL() for each attachment that qualifies. With attach method 6 and
     * a non-empty embedded object, the resource is typed from its properties or built from
     * property 3, and gets a new GUID-based content id. Other methods need a non-negative value
     * under tag 923467779 and binary data of detectable type, and keep the attachment's own
     * content id and name.
     */
    private void applyAttachmentList(MsgMessage msg, az mail) {
        for (Attachment2 attachment : msg.getAttachments()) {
            aq linkedResource = null;
            int attachMethod = 0;

            if (attachment.getPropertyStore().contains(923074563L))
                attachMethod = attachment.getPropertyStore().getProperty(923074563L).getInt();
            int cid = -1;

            if (attachment.getPropertyStore().contains(923467779L))
                cid = attachment.getPropertyStore().getProperty(923467779L).getInt();
            if (0x06 == attachMethod) {
                if (attachment.getEmbeddedObject() != null && !attachment.getEmbeddedObject().isEmpty()) {
                    if (!attachment.getEmbeddedObject().getPropertyStore().contains(3L)
                            || StringHelper.isNullOrEmpty(
                                    EmailValidator.detectMimeType(attachment.getEmbeddedObject().getPropertyStore()
                                            .getProperty(3L).getData()))) {
                        // The resource starts empty; the first property of raw type 7 or 8 with
                        // data fills it through applyImageType or applyFileType and ends the loop.
                        // If there is none, it stays empty.
                        linkedResource = new aq(new MemoryStream(), new ContentType());

                        for (PropertyValue prop : (Enumerable<PropertyValue>) attachment.getEmbeddedObject().getPropertyStore().getItems()) {
                            if (prop.getRawType() == 7L && prop.getData() != null && prop.getData().length > 0) {
                                EmailValidator.applyImageType(new MemoryStream(prop.getData()),
                                        linkedResource);
                                break;
                            } else if (prop.getRawType() == 8L && prop.getData() != null && prop.getData().length > 0) {
                                EmailValidator.applyFileType(new MemoryStream(prop.getData()),
                                        linkedResource);
                                break;
                            }
                        }
                        // A new GUID per call makes each content id unique, so converting the same
                        // message twice yields different ids.
                        linkedResource.setContentId(Strings.concat(new String[] { StringDecoder.decode(new byte[]{}), Guid.newGuid().toString(StringDecoder.decode(new byte[]{})) }));
                    } else {
                        String messageMimeType = EmailValidator.detectMimeType(attachment.getEmbeddedObject().getPropertyStore()
                                .getProperty(3L).getData());

                        // When the detected type equals a fixed string, the whole embedded
                        // object's data is used instead of property 3.
                        if (StringDecoder.decode(new byte[]{}).equals(messageMimeType))
                            linkedResource = new aq(new MemoryStream(attachment.getEmbeddedObject().getData()));
                        else
                            linkedResource = new aq(
                                    new MemoryStream(attachment.getEmbeddedObject().getPropertyStore().getProperty(3L).getData()));

                        linkedResource.setContentId(Strings.concat(new String[] { StringDecoder.decode(new byte[]{}), Guid.newGuid().toString(StringDecoder.decode(new byte[]{})) }));
                        linkedResource.setContentHeader(new ContentType(messageMimeType));
                    }
                }
            } else {
                // Attachments with a negative or missing value under 923467779, or without binary
                // data, get no resource.
                if (cid < 0 || attachment.getBinaryData() == null || attachment.getBinaryData().length <= 0)
                    continue;
                String messageMimeType = EmailValidator.detectMimeType(attachment.getBinaryData());

                if (!StringHelper.isNullOrEmpty(messageMimeType)) {
                    linkedResource = new aq(new MemoryStream(attachment.getBinaryData()));
                    linkedResource.setContentId(attachment.getContentId());
                    ContentType header = new ContentType(messageMimeType);

                    String name = attachment.getLongFileName();
                    // Long file name, else short file name, which may leave the name null.
                    if (name == null)
                        name = attachment.getFileName();
                    header.setName(name);
                    linkedResource.setContentHeader(header);
                }
            }

            if (linkedResource != null)
                mail.bL().addItem(linkedResource);
        }
    }

    // Scans the raw body for embedded image blocks and adds each one once as a linked resource
    private void extractEmbeddedImages(byte[] bodyRawData, az mail) {
        if (bodyRawData == null || bodyRawData.length == 0)
            return;
        // Character indexes found in this decoded text are used directly as byte offsets into
        // bodyRawData when the content is copied.
        String text = Encoding.getUTF8().decode(bodyRawData);
        // No endMarker anywhere means no block can be read, so the scan is skipped.
        if (Strings.indexOf(text, endMarker, (short) 5) == -1)
            return;
        int imgSrcIndex = 0;
        int attachmentEnd = 0;
        // Each pass searches from attachmentEnd, just past the previous length field, and stops
        // when no further start or src marker is found.
        while (imgSrcIndex != -1) {
            int attachmentStart = StringHelper.indexOfFrom(text, startMarker, attachmentEnd, (short) 5);
            imgSrcIndex = StringHelper.indexOfFrom(text, srcAttributeMarker, attachmentEnd, (short) 5);

            if (attachmentStart == -1 || imgSrcIndex == -1)
                break;

            boolean containsAttachmentWithCid = false;
            // cid is the text from the src marker up to a fixed terminator, minus its first 11
            // characters.
            String cid = Strings.substringFrom(StringHelper.substring(text, imgSrcIndex,
                    StringHelper.indexOfFrom(text, StringDecoder.decode(new byte[]{}), imgSrcIndex, (short) 5) - imgSrcIndex), 11);

            // contentStart is the endMarker after src; contentEnd is the next fixed delimiter
            // after it, and the binary content begins one position past contentEnd.
            int contentStart = StringHelper.indexOfFrom(text, endMarker, imgSrcIndex, (short) 5);
            int contentEnd = StringHelper.indexOfFrom(text, StringDecoder.decode(new byte[]{}), contentStart, (short) 5);

            attachmentEnd = contentEnd + 1;
            // A src marker before the block start, or no content-id label between them, skips the
            // block; attachmentEnd has already moved on, so the loop still progresses.
            if (imgSrcIndex > attachmentStart) {
                int contentIdIndex = StringHelper.indexOfInRange(text, contentIdLabel, attachmentStart, (imgSrcIndex - attachmentStart), (short) 5);
                if (contentIdIndex == -1)
                    continue;
                // The length is parsed from the text between contentStart and contentEnd minus its
                // first 4 characters. Example: contentEnd 100 and length 50 need at least 151
                // bytes; a negative or too-long length skips the block.
                int contentLength = IntHelper.parse(Strings.substringFrom(Strings.substring(text, contentStart, contentEnd - contentStart), 4));
                if (contentLength < 0 || (long) contentEnd + 1L + (long) contentLength > (long) bodyRawData.length)
                    continue;

                byte[] content = new byte[contentLength];
                System.arraycopy(bodyRawData, contentEnd + 1, content, 0, contentLength);
                aq linkedResource = new aq(new MemoryStream(content));
                linkedResource.setContentHeader(new ContentType(inlineFileName));
                linkedResource.setContentId(Strings.concat(new String[] { contentIdPrefix, cid }));

                // A resource whose content id is already in bL() is not added again.
                Iterator iterator = mail.bL().iterator();
                while (iterator.hasNext()) {
                    if (StringHelper.equals(((aq) iterator.next()).getContentId(), Strings.concat(new String[] { contentIdPrefix, cid }))) {
                        containsAttachmentWithCid = true;
                        break;
                    }
                }
                if (!containsAttachmentWithCid)
                    mail.bL().addItem(linkedResource);
            }
        }
    }

    /**
     * Collects, in order, the attachments that carry an embedded object, then replaces each
     * attachmentPlaceholder in bodyText with the next one's escaped, formatted document name, or
     * leaves the placeholder when that name is null. Runs only when getBody() is empty or matches
     * a fixed pattern; any RuntimeException returns the text as it was.
     */
    private String replaceInlineReferences(MsgMessage msg, String bodyText) {
        AttachmentCollection attachmentList = new AttachmentCollection(msg);

        if (msg.getAttachments().size() > 0)
            for (Attachment2 attachment : msg.getAttachments())
                if (attachment.getEmbeddedObject() != null)
                    attachmentList.addAttachment(attachment);

        if (attachmentList.size() > 0) {
            try {
                Object embedded = null;
                String body = msg.getBody();
                if (StringHelper.isNullOrEmpty(body) || Regex
                        .matches(body, StringDecoder.decode(new byte[]{})).getCount() != 0) {

                    TextBuilder sb = new TextBuilder(bodyText.length()
                            + 50);
                    int index = 0;
                    int start = -1;
                    int counter = Strings.indexOf(bodyText, attachmentPlaceholder, index);
                    // start is the index of the last attachment used, beginning at -1. Example:
                    // two attachments and three placeholders fill the first two, and the third
                    // stays in the appended tail.
                    while (counter >= 0 && start + 1 < attachmentList.size()) {
                        sb.appendString(Strings.substring(bodyText, index, counter - index));
                        if (attachmentList.get_Item(start + 1) != null
                                && attachmentList.get_Item(start + 1).getEmbeddedObject().getDocumentName() != null)
                            sb.appendString(MarkupCodec.escape(StringHelper.format(StringDecoder.decode(new byte[]{}),
                                    new Object[] { attachmentList.get_Item(start + 1).getEmbeddedObject().getDocumentName() })));
                        else
                            sb.appendString(attachmentPlaceholder);
                        start++;
                        index = counter + attachmentPlaceholder.length();
                        counter = Strings.indexOf(bodyText, attachmentPlaceholder, index);
                    }
                    // Everything after the last handled placeholder is appended unchanged.
                    sb.appendString(Strings.substringFrom(bodyText, index));
                    bodyText = sb.toString();
                }
            } catch (RuntimeException ex) {
                // the text is returned unchanged
            }
        }

        return bodyText;
    }

    /**
     * Returns true unless the body has exactly one regex match whose first group contains all
     * three fixed substrings; zero matches or several count as simple.
     */
    private boolean isSimpleRtfBody(String bodyString) {
        MatchCollection collection = Regex.findAll(bodyString, StringDecoder.decode(new byte[]{}), 66);
        if (collection.getCount() != 1)
            return true;

        String src = collection.getMatch(0).getGroups().get(1).getValue();
        return !Strings.contains(src, StringDecoder.decode(new byte[]{}))
                || !Strings.contains(src, StringDecoder.decode(new byte[]{}))
                || !Strings.contains(src, StringDecoder.decode(new byte[]{}));
    }
}
