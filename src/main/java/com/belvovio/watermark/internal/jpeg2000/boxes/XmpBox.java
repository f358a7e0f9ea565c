package com.belvovio.watermark.internal.jpeg2000.boxes;

import com.belvovio.watermark.internal.imaging.core.common.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.imaging.core.common.FieldBeginNode;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.xmpparse.XmpParser;
import com.belvovio.watermark.internal.xmp.XmpHeader;
import com.belvovio.watermark.internal.xmp.XmpMeta;
import com.belvovio.watermark.internal.xmp.XmpDocument;
import com.belvovio.watermark.internal.xmp.XmpTrailer;
import com.belvovio.watermark.internal.common.base.imaging.xmp.schemas.xmpbaseschema.XmpBaseSchema;
import com.belvovio.watermark.internal.imaging.core.constants.Signatures;

/**
 * Represents a Xmp Metadata JPEG2000 signed box for the UUID type of box
 * Provides {@link XmpDocument} object model and generation of UUID box content
 */
public class XmpBox extends UuidBox {
    private XmpDocument xmpMeta;

    /**
     * Initializes a new instances of {@link XmpBox}
     */
    public XmpBox() {
        // Passing null makes setXmpMeta build a default document.
        this(null);

        setXmpMeta(null);
    }

    /**
     * Initializes a new instances of {@link XmpBox} with specified {@link XmpDocument}
     * @param xmpDocument The {@link XmpDocument} with Xmp Metadata
     */
    public XmpBox(XmpDocument xmpDocument) {
        // 'uuid' box type
        super(1970628964, Signatures.UUID_BYTES);

        // super received only the 16 signature bytes, so getUuid yields that UUID and the
        // inherited uuidData is empty; the content lives in xmpMeta.
        setXmpMeta(xmpDocument);
    }

    /**
     * Initializes a new instances of {@link XmpBox} with specified content type and content
     * @param boxType {@link int int} value. Content type.
     * @param boxData {@link byte}[] value. Content.
     */
    public XmpBox(int boxType, byte[] boxData) {
        super(boxType, boxData);

        // uuidData holds the bytes after the UUID. It is decoded with the same encoding that
        // getUuidContent uses to encode, so content written by getUuidContent is read back with
        // the same encoding.
        final String xmpContent = Encoding.getUTF8().getString(uuidData, 0, uuidData.length);
        final XmpParser parser = new XmpParser(xmpContent);

        // From here on the parsed document is the source of content. uuidData is not read again
        // when writing.
        setXmpMeta(parser.parse());
    }

    /**
     * Gets the {@link XmpDocument}
     * @return {@link XmpDocument}
     */
    public XmpDocument getXmpMeta() {
        return xmpMeta;
    }

    /**
     * Sets the {@link XmpDocument}
     * @param value If (null) initializes a new instance of {@link XmpDocument} with new header, trailer and a base schema
     */
    public void setXmpMeta(XmpDocument value) {
        // Null builds a fresh document: header, trailer, empty meta, and a base schema whose label
        // and creator come from FieldBeginNode.
        if (value == null) {
            // A random UUID is drawn on each call, so two default documents have different
            // headers.
            final XmpHeader xmpHeader = new XmpHeader(BlockElement.randomUuid().toString());
            final XmpTrailer xmpTrailer = new XmpTrailer(true);
            final XmpMeta xmpMeta = new XmpMeta();
            value = new XmpDocument(xmpHeader, xmpTrailer, xmpMeta);
            final XmpBaseSchema baseSchema = new XmpBaseSchema();
            final FieldBeginNode dateTime = FieldBeginNode.getInstance().getValue();
            baseSchema.addLabel(dateTime.getValue());
            baseSchema.addCreator(dateTime.getValue());
            value.addSchema(baseSchema);
        }

        xmpMeta = value;
    }

    /**
     * Gets the content as an array of bytes
     * @return {@link byte}[]
     */
    @Override
    public byte[] getUuidContent() {
        // The document is serialized on every call, so changes made to it after construction
        // appear in the output.
        final String xmpStream = xmpMeta.serialize();

        final byte[] xmpData = Encoding.getUTF8().getBytes(xmpStream);

        // Room for the 16 UUID bytes plus the XMP bytes; e.g. 200 XMP bytes give 216.
        byte[] uuidContent = new byte[16 + xmpData.length];

        // The UUID comes first and the XMP follows it, the layout UuidBoxLoader checks for when it
        // picks XmpBox.
        SystemArray.copy(SystemArray.wrap(getUuid().toByteArray()), SystemArray.wrap(uuidContent), 16);
        SystemArray.copy(SystemArray.wrap(xmpData), 0, SystemArray.wrap(uuidContent), 16, xmpData.length);

        return uuidContent;
    }

    /**
     * {@link UuidBox#getData()}
     * @return {@link byte}[]
     */
    @Override
    protected byte[] getData() {
        // writeTo calls getData, so the written payload is the UUID plus the serialized XMP rather
        // than DataBox.data.
        return getUuidContent();
    }
}
