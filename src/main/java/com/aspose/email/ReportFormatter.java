/*
 * Adds a block of labelled message property values to the HTML body of a converted message, and
 * adds the body handler's serialized content to the converted message. The constructor fills
 * fieldTags with label keys and property ids. applyBody passes each pair to appendField, which
 * writes one labelled value into a shared builder, then merges that text into the HTML body the
 * base class produced. toMailMessage lets the base class build the message before adding its own
 * item.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.collections.StringDictionary;
import com.belvovio.watermark.internal.io.MemoryStream;

class ReportFormatter extends ListItem {
    /**
     * Label key to property id; ids above 0xFFFF are read directly and smaller ones are looked up
     * first.
     */
    private final GenericDictionary<String, Long> fieldTags;
    private final int padWidth;
    private final StringDictionary fieldLabels = new StringDictionary();

    public ReportFormatter() {
        this.fieldTags = new GenericDictionary<>();
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3001001FL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A11001FL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A06001FL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A17001FL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A18001FL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A16001FL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x801BL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x801AL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x801CL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A08001FL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A09001FL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A1C001FL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A24001FL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x8083L);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x8080L);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x8093L);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x8090L);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A420040L);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A410040L);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A48001FL);
        fieldTags.addItem(StringDecoder.decode(new byte[]{}), 0x3A46001FL);

        this.padWidth = StringDecoder.decode(new byte[]{}).length() + 3;
    }
    
    @Override
    ListItem createInstance() {
    	return new ReportFormatter();
    }

    private void appendField(MsgMessage reader, TextBuilder sb, long fieldId,
            String fieldTag) {
        String value = null;

        // Two specific labels are read as dates and printed with toLongDateString; a missing date
        // leaves value null, so the field is skipped.
        if (fieldId > 0xFFFF) {
            if (Strings.areEqual(fieldTag, 
                    StringDecoder.decode(new byte[]{}))
                    || Strings.areEqual(fieldTag, 
                            StringDecoder.decode(new byte[]{}))) {
                DateTime time = reader.getPropertyDateTime(fieldId);

                if (time != null) {
                    value = time.toLongDateString();
                }
            } else {
                value = reader.getPropertyString(fieldId);
            }
        } else {
            // Ids up to 0xFFFF are resolved to full property ids first
            long propertyId = reader.findPropertyId((int)fieldId);
            value = reader.getPropertyString(propertyId);
        }

        // Null or empty values add nothing, not even the label.
        if (StringHelper.isNullOrEmpty(value)) {
            return;
        }

        String format = (String) this.fieldLabels.get(fieldTag);

        // A format stored for the label in fieldLabels replaces the default layout, with the value
        // as argument 0.
        if (!StringHelper.isNullOrEmpty(format)) {
            sb.append(StringHelper.format(format, new Object[] { value }));
        } else {
            sb.appendFormat(StringDecoder.decode(new byte[]{}), fieldTag);

            // Pads the label to padWidth: a 5-character label with padWidth 12 gets 7 fill
            // strings, and a label at least padWidth long gets none.
            for (int index = 0; index < padWidth - fieldTag.length(); ++index) {
                sb.append(StringDecoder.decode(new byte[]{}));
            }

            sb.appendFormat(StringDecoder.decode(new byte[]{}), value);
        }
    }

    @Override
    protected void applyBody(az result, MsgMessage msg) {
        TextBuilder sb = new TextBuilder(200);

        // The header is gathered before super.applyBody runs, and the HTML body is read only
        // afterward, so the merge works on what the base class set.
        for (String fieldTag : fieldTags.getKeys())   {
            appendField(msg, sb, fieldTags.get_Item(fieldTag), fieldTag);
        }
        super.applyBody(result, msg);

        TextBuilder body = new TextBuilder(1024);
        String htmlBody = result.getHtmlBody();

        // Without an HTML body, the header followed by the plain body text is enclosed between two
        // decoded strings and stored as the HTML body.
        if (StringHelper.isNullOrEmpty(htmlBody)) {
            sb.insert(0, StringDecoder.decode(new byte[]{}));
            sb.append(result.getBody());
            sb.append(StringDecoder.decode(new byte[]{}));

            result.setHtmlBody(sb.toString());
        } else {
            int markerIndex = Strings.indexOf(htmlBody,
            		StringDecoder.decode(new byte[]{}),
                    CodePageEncodings.getComparison());

            // Only a match past position 0 counts. The header goes after the first match of a
            // second string at or after the marker: a match at 40 keeps characters 0 to 40, adds
            // the enclosed header, then continues from 41. Otherwise the header is put in front of
            // the existing HTML.
            if (markerIndex > 0) {
                int pos = Strings.indexOf(htmlBody, StringDecoder.decode(new byte[]{}), markerIndex);
                body.append(Strings.substring(htmlBody, 0, pos + 1));
                body.append(StringDecoder.decode(new byte[]{}));
                body.append(sb.toString());
                body.append(StringDecoder.decode(new byte[]{}));
                body.append(Strings.substringFrom(htmlBody, pos + 1));

                result.setHtmlBody(body.toString());
            } else {
            	sb.append(result.getHtmlBody());
                result.setHtmlBody(sb.toString());
            }
        }
    }

    @Override
    az toMailMessage(MsgMessage msg) {
        az message = super.toMailMessage(msg);
        aU msgContainer = (aU) msg.getBodyHandler();

        // With no body handler, the message is returned as the base class built it.
        if (msgContainer != null) {
            MemoryStream saved = new MemoryStream();
            try {
                // The handler writes into memory, and those bytes are decoded with the message's
                // body encoding before being passed on; the finally block disposes the stream even
                // when a call throws.
                msgContainer.a(saved, 0);
                saved.seek(0, 0);

                com.aspose.email.a a = com.aspose.email.a.a(message.getBodyEncoding().getString(saved.toArray()),
                    Encoding.getUTF8(), StringDecoder.decode(new byte[]{}));

                message.eQ().addItem(a);
                saved.close();
            } finally {
                if (saved != null)
                    saved.dispose();
            }
        }
        return message;
    }
}
