/*
 * Turns the next record in a binary stream into a typed MetafileRecord object. readRecord reads a
 * RecordHeader and asks createRecord for an instance chosen by the header's record type.
 * createRecord also attaches the parent. The instance then reads its own body from the same
 * reader, and any RuntimeException on the way is rethrown as a BaseException that names the
 * record. For some types the choice also depends on the parent record's class or type, on the
 * marker text in the parent's first child, or on body bytes that are peeked and then rewound.
 * Types with no case become PrimitiveBase records.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

public class RecordFactory {
    /**
     * Lookup table for the marker names that case 5003 reads from a tag's first child. The
     * switches there rely on this order: "___PPT9" is index 0, "___PPT10" is 1, "___PPT11" is 2
     * and "___PPT12" is 3. Reordering or inserting names would change which class each marker
     * selects.
     */
    private static final NameTable pptMarkers = new NameTable("___PPT9", "___PPT10", "___PPT11", "___PPT12");

    /**
     * Reads a top-level record with no parent and no paragraph context. Types that depend on a
     * parent (4040, 5000, 5003 and 61757) fail through this overload, while 5002 falls back to
     * PrimitiveBase.
     */
    public static MetafileRecord readRecord(BinaryReader reader) {
        return readRecord(reader, null);
    }

    /**
     * Reads a child of parent without a paragraph context, so constructors that take
     * contentContext receive null.
     */
    public static MetafileRecord readRecord(BinaryReader reader, MetafileRecord parent) {
        return readRecord(reader, null, parent);
    }

    /**
     * Reads one whole record: header, then type dispatch, then body. The order matters because
     * createRecord needs the header's type and may peek and rewind bytes, and readBody needs the
     * record to exist with its parent already set.
     */
    public static MetafileRecord readRecord(BinaryReader reader, Paragraph contentContext, MetafileRecord parent) {
        // Stays "NotDefined" if reading the header or createRecord fails, so a message such as
        // "Couldn't read [NotDefined]" means no record object existed yet.
        String tag = "NotDefined";
        try {
            RecordHeader header = new RecordHeader(reader);
            MetafileRecord ret = createRecord(header, contentContext, parent, reader);
            // Set before readBody so that a failure while reading the body is reported with the
            // record's own toString text.
            tag = ret.toString();
            // readBody receives the header already consumed from the stream. The reader is at the
            // start of the body because createRecord rewinds any bytes it peeked.
            ret.readBody(reader, header);
            return ret;
        } catch (RuntimeException x) {
            // Every RuntimeException from reading the header, from dispatch or from reading the
            // body is wrapped here, with the original kept as the cause. This includes the
            // NullPointerException raised when a type that reads the parent's record type arrives
            // without a parent.
            throw new BaseException(StringHelper.concatAll("Couldn't read [", tag, "]"), x);
        }
    }

    /**
     * Chooses and constructs the record class for the header's type; it does not read the body.
     * Only types 11003 and 61762 touch the reader: they peek at body bytes and seek back, so every
     * normal return leaves the stream at the start of the body. contentContext is forwarded to the
     * constructors that take it, and parent is both used for dispatch and stored on the new
     * record.
     */
    static MetafileRecord createRecord(RecordHeader header, Paragraph contentContext,
                                       MetafileRecord parent, BinaryReader reader) {
        MetafileRecord record;
        // getRecordType gives the header's 16-bit type as an unsigned int, so every case value
        // lies between 0 and 65535. The order of the cases has no effect because each one ends in
        // break or throw.
        switch (header.getRecordType()) {
            case 11011:
                record = new Document2();
                break;
            case 11016:
                record = new TextStyle();
                break;
            case 11012:
                record = new Record11012();
                break;
            case 12017:
                record = new Record12017();
                break;
            case 1008:
                record = new FontRef();
                break;
            // Record4087 is one of several classes built with contentContext, which is null when
            // readRecord was called through either shorter overload.
            case 4087:
                record = new Record4087(contentContext);
                break;
            case 1060:
                record = new Paragraph2();
                break;
            case 4080:
                record = new TextRun();
                break;
            case 4110:
                record = new Record4110();
                break;
            case 4063:
                record = new TextSpacingRecord(contentContext);
                break;
            case 4010:
                record = new Record4010(contentContext);
                break;
            case 14000:
                record = new ColorTransform();
                break;
            case 1009:
                record = new Record1009();
                break;
            case 4109:
                record = new Brush();
                break;
            case 4083:
                record = new Matrix();
                break;
            case 4006:
                record = new FormatOptions(contentContext);
                break;
            case 4008:
                record = new Alignment(contentContext);
                break;
            case 4116:
                record = new Record4116();
                break;
            case 4051:
                record = new Record4051();
                break;
            case 1007:
                record = new Row();
                break;
            case 12006:
                record = new Record12006();
                break;
            case 1024:
                record = new Record1024();
                break;
            case 1021:
                record = new ScalingState();
                break;
            case 1062:
                record = new Record1062();
                break;
            case 4014:
                record = new Record4014();
                break;
            case 11013:
                record = new Record11013();
                break;
            case 1001:
                record = new Surface();
                break;
            // A ContentOperator parent is what makes a 4040 child a Record4040.
            case 1010:
                record = new ContentOperator();
                break;
            case 4056:
                record = new Record4056(contentContext);
                break;
            // Type 4040 maps to a class chosen by the parent's class: Record4040 under a
            // ContentOperator, WidgetReference under a DefaultPpt9Data. A null parent fails both
            // instanceof tests.
            case 4040:
                if (parent instanceof ContentOperator) {
                    record = new Record4040();
                } else if (parent instanceof DefaultPpt9Data) {
                    record = new WidgetReference();
                } else {
                    // Any other parent, null included, is rejected.
                    throw new BaseException();
                }
                break;
            case 1032:
                record = new Record1032();
                break;
            case 6011:
                record = new Record6011();
                break;
            // Record1016 is one of the parent types under which a 5000 child becomes ListItem2.
            // The others are FormatType36 (1006), FontRef (1008) and Record4041 (4041).
            case 1016:
                record = new Record1016();
                break;
            case 4015:
                record = new Platform();
                break;
            case 1006:
                record = new FormatType36();
                break;
            case 3035:
                record = new Record3035();
                break;
            case 1011:
                record = new Record1011(contentContext);
                break;
            case 4023:
                record = new ExcelDate();
                break;
            case 4049:
                record = new Base();
                break;
            case 4003:
                record = new TextMasterStyleAtom();
                break;
            case 12012:
                record = new Record12012();
                break;
            case 11008:
                record = new Record11008();
                break;
            case 1002:
                record = new Record1002();
                break;
            case 11018:
                record = new ChunkNameTable();
                break;
            case 4011:
                record = new PathRecord2();
                break;
            case 4000:
                record = new FormatType23(contentContext);
                break;
            case 14002:
                record = new BulletInfo();
                break;
            case 4007:
                record = new Record4007(contentContext);
                break;
            case 11019:
                record = new Record11019();
                break;
            case 4017:
                record = new Record4017();
                break;
            case 4022:
                record = new Record4022();
                break;
            case 12000:
                record = new Record12000();
                break;
            case 4009:
                record = new Record4009();
                break;
            case 4019:
                record = new Base2();
                break;
            case 11015:
                record = new Record11015();
                break;
            case 1058:
                record = new Record1058();
                break;
            case 1034:
                record = new Record1034();
                break;
            case 4016:
                record = new DrawRecordB();
                break;
            case 1063:
                record = new Record1063();
                break;
            case 12010:
                record = new Record12010();
                break;
            case 2005:
                record = new Record2005();
                break;
            case 6010:
                record = new Record6010();
                break;
            case 4024:
                record = new ContentOperationVisitor();
                break;
            case 1037:
                record = new SetPixelRecord();
                break;
            case 2023:
                record = new Record2023();
                break;
            case 1036:
                record = new ControlSource();
                break;
            case 1039:
                record = new Record1039();
                break;
            case 2020:
                record = new Record2020(0);
                break;
            case 4057:
                record = new Record4057();
                break;
            case 3009:
                record = new Record3009();
                break;
            case 1025:
                record = new ListItemCollection();
                break;
            case 1018:
                record = new FormatType35();
                break;
            case 1026:
                record = new ExifReader();
                break;
            case 4041:
                record = new Record4041();
                break;
            case 14003:
                record = new ShapeBase();
                break;
            case 4020:
                record = new DrawRecordA();
                break;
            case 4100:
                record = new Record4100();
                break;
            case 1023:
                record = new Record1023();
                break;
            case 4085:
                record = new Record4085();
                break;
            // Record2000 and Record1000 (type 1000) are the parent types under which a 5000 child
            // becomes MimeMessage.
            case 2000:
                record = new Record2000();
                break;
            case 4082:
                record = new Record4082(contentContext);
                break;
            case 1041:
                record = new Record1041();
                break;
            case 5001:
                record = new TextRegion();
                break;
            case 12007:
                record = new Record12007();
                break;
            case 61451:
                record = new Record61451();
                break;
            case 11017:
                record = new ImageSize();
                break;
            case 3036:
                record = new Record3036();
                break;
            case 4112:
                record = new TransparentShapeAnnotation(0);
                break;
            case 2006:
                record = new PdfPage();
                break;
            case 4088:
                record = new Record4088(contentContext);
                break;
            case 11009:
                record = new Record11009();
                break;
            case 4045:
                record = new LinkedResource();
                break;
            case 3037:
                record = new Record3037();
                break;
            case 6020:
                record = new FormatType18();
                break;
            case 4115:
                record = new Record4115();
                break;
            case 1055:
                record = new Record1055();
                break;
            case 4033:
                record = new Record4033();
                break;
            case 1053:
                record = new Record1053();
                break;
            case 14001:
                record = new Record14001();
                break;
            case 3011:
                record = new SlideHeaderAtom();
                break;
            case 1042:
                record = new Record1042();
                break;
            case 6000:
                record = new Record6000();
                break;
            case 2022:
                record = new Record2022(0);
                break;
            case 4058:
                record = new Record4058();
                break;
            case 6021:
                record = new Record6021();
                break;
            case 4068:
                record = new Record4068();
                break;
            case 4055:
                record = new Record4055();
                break;
            case 11010:
                record = new Record11010();
                break;
            case 1038:
                record = new ListLevel();
                break;
            case 4102:
                record = new Record4102(0);
                break;
            case 1061:
                record = new Record1061();
                break;
            case 1064:
                record = new Record1064();
                break;
            case 12001:
                record = new Record12001();
                break;
            case 1043:
                record = new Record1043();
                break;
            case 1059:
                record = new Record1059();
                break;
            case 1035:
                record = new DrawingGroupContainer();
                break;
            case 4089:
                record = new Record4089(contentContext);
                break;
            case 6002:
                record = new TextElement();
                break;
            case 12004:
                record = new RangeRecord();
                break;
            case 13000:
                record = new Record13000();
                break;
            case 4114:
                record = new Record4114();
                break;
            case 2021:
                record = new Record2021();
                break;
            case 12052:
                record = new TextRecord();
                break;
            case 4074:
                record = new Record4074(0);
                break;
            case 4001:
                record = new Record4001(contentContext);
                break;
            case 4090:
                record = new FieldCode(contentContext);
                break;
            case 2032:
                record = new BodyProperties();
                break;
            case 3998:
                record = new Rectangle2(contentContext);
                break;
            case 4035:
                record = new Record4035();
                break;
            case 4078:
                record = new Record4078(0);
                break;
            case 4091:
                record = new ThemeContext();
                break;
            case 4081:
                record = new Record4081();
                break;
            case 4002:
                record = new Record4002(contentContext);
                break;
            case 1040:
                record = new EffectNode();
                break;
            case 4021:
                record = new Record4021();
                break;
            case 1022:
                record = new Record1022();
                break;
            case 4013:
                record = new ContentControl();
                break;
            case 4044:
                record = new Record4044(0);
                break;
            // FixedTypeRecord is a PrimitiveBase whose constructor passes 4018, the same value as
            // this case.
            case 4018:
                record = new FixedTypeRecord();
                break;
            case 12005:
                record = new PointRecord();
                break;
            case 1033:
                record = new Record1033();
                break;
            case 4071:
                record = new Record4071();
                break;
            // A 5000 record is chosen by the parent's record type rather than its class. 61457
            // gives Appearance, 1000 or 2000 gives MimeMessage, 1016, 1006, 1008 or 4041 gives
            // ListItem2, and any other type throws. The parent must not be null here, since
            // getRecordType is called on it directly.
            case 5000:
                switch (parent.getRecordType()) {
                    case 61457:
                        record = new Appearance();
                        break;
                    case 1000:
                    case 2000:
                        record = new MimeMessage();
                        break;
                    case 1016:
                    case 1006:
                    case 1008:
                    case 4041:
                        record = new ListItem2();
                        break;
                    default:
                        throw new BaseException();
                }
                break;
            case 4046:
                record = new Record4046(0);
                break;
            // 5002 children are matched to the three classes built for 5000: AppearanceTag under
            // Appearance, ListItemTag under ListItem2 and DefaultRecord under MimeMessage. Any
            // other parent, null included, gets a plain PrimitiveBase instead of an error.
            case 5002:
                if (parent instanceof Appearance) {
                    record = new AppearanceTag();
                } else if (parent instanceof ListItem2) {
                    record = new ListItemTag();
                } else if (parent instanceof MimeMessage) {
                    record = new DefaultRecord();
                } else {
                    record = new PrimitiveBase();
                }
                break;
            // Record61457 is the parent type that makes a 5000 child an Appearance.
            case 61457:
                record = new Record61457();
                break;
            case 5003:
                // The payload record depends on the parent tag and on the marker name of its first child
                if (parent instanceof AppearanceTag) {
                    // The tag's first child must already have been read and must be a TextObject
                    // (type 4026). Otherwise get_Item or the cast throws, and readRecord wraps the
                    // error.
                    TextObject tObj = (TextObject) ((AppearanceTag) parent).getChildRecords().get_Item(0);
                    // Under an AppearanceTag, "___PPT9" gives TextPortion, "___PPT10" gives
                    // FormatType40 and "___PPT11" gives FormatType38. Index 3 ("___PPT12") and any
                    // other index fall to GenericTagData.
                    switch (pptMarkers.indexOf(tObj.getText())) {
                        case 0:
                            record = new TextPortion();
                            break;
                        case 1:
                            record = new FormatType40();
                            break;
                        case 2:
                            record = new FormatType38();
                            break;
                        default:
                            record = new GenericTagData();
                            break;
                    }
                    // Each branch ends with break, so the later instanceof tests are skipped once
                    // a parent has matched.
                    break;
                }
                if (parent instanceof ListItemTag) {
                    TextObject tObj = (TextObject) ((ListItemTag) parent).getChildRecords().get_Item(0);
                    // Under a ListItemTag there is no case for index 2, so "___PPT11" gives
                    // GenericTagData, while "___PPT12" (index 3) gives ListItemPpt12Data.
                    switch (pptMarkers.indexOf(tObj.getText())) {
                        case 0:
                            record = new ListItemPpt9Data();
                            break;
                        case 1:
                            record = new FormatType39();
                            break;
                        case 3:
                            record = new ListItemPpt12Data();
                            break;
                        default:
                            record = new GenericTagData();
                            break;
                    }
                    break;
                }
                if (parent instanceof DefaultRecord) {
                    TextObject tObj = (TextObject) ((DefaultRecord) parent).getChildRecords().get_Item(0);
                    // Under a DefaultRecord all four markers have a class. For example, a first
                    // child reading "___PPT10" gives index 1 and so DefaultPpt10Data. A
                    // DefaultPpt9Data built here is the parent that turns a later 4040 child into
                    // a WidgetReference.
                    switch (pptMarkers.indexOf(tObj.getText())) {
                        case 0:
                            record = new DefaultPpt9Data();
                            break;
                        case 1:
                            record = new DefaultPpt10Data();
                            break;
                        case 2:
                            record = new QuadPointsAnnotation();
                            break;
                        case 3:
                            record = new DefaultPpt12Data();
                            break;
                        default:
                            record = new GenericTagData();
                            break;
                    }
                    break;
                }
                // Reached when the parent is none of the three tag classes, including when it is
                // null.
                throw new BaseException();
            case 1045:
                record = new Record1045();
                break;
            case 2040:
                record = new Record2040();
                break;
            // Type 11003 is resolved by reading two 32-bit values from the start of the body
            // before any body parsing.
            case 11003:
                // The first value, passed through TypeUtils.castToInt with 0xa, becomes recId. It
                // is used only when the second value selects branch 1.
                int recId = TypeUtils.castToInt(reader.readUInt32(), 0xa);
                // The second value is shifted right by 10 bits. For example, 0x800 gives 2 and so
                // HyperlinkField. A result of 1 defers to recId, where 5 gives Record11003Type5
                // and anything else gives FormatType22. Any other result gives Record11003Other.
                switch ((int) (reader.readUInt32() >>> 0xa)) {
                    case 2:
                        record = new HyperlinkField();
                        break;
                    case 1:
                        switch (recId) {
                            case 5:
                                record = new Record11003Type5();
                                break;
                            default:
                                record = new FormatType22();
                                break;
                        }
                        break;
                    default:
                        record = new Record11003Other();
                        break;
                }
                // Step back over the two values read ahead
                reader.getBaseStream().seek(-8L, 1);
                break;
            case 4113:
                record = new Record4113();
                break;
            case 4120:
                record = new FieldResult();
                break;
            // TextObject is the class that case 5003 expects as the first child of a tag record
            // when it reads the marker name.
            case 4026:
                record = new TextObject();
                break;
            case 1030:
                record = new ContentStream();
                break;
            case 3999:
                record = new StateRecord(contentContext);
                break;
            case 11014:
                record = new Record11014();
                break;
            case 61441:
                record = new Flags();
                break;
            case 61737:
                record = new Record61737();
                break;
            case 1031:
                record = new ImageStamp();
                break;
            case 61444:
                record = new Record61444();
                break;
            case 61752:
                record = new ColorRecord();
                break;
            case 61755:
                record = new Record61755();
                break;
            case 61463:
                record = new Record61463();
                break;
            case 61746:
                record = new Record61746();
                break;
            case 61445:
                record = new Border();
                break;
            // HtmlTextAnnotation (61764) and Record61765 (61765) are the parent types that make a
            // 61757 child a ReferenceGroup.
            case 61764:
                record = new HtmlTextAnnotation();
                break;
            case 61725:
                record = new Record61725();
                break;
            case 61720:
                record = new Record61720();
                break;
            case 61736:
                record = new FormatType30();
                break;
            case 61749:
                record = new Record61749();
                break;
            case 61748:
                record = new Record61748();
                break;
            case 61756:
                record = new Record61756();
                break;
            case 61450:
                record = new Record61450();
                break;
            case 61447:
                record = new Record61447();
                break;
            case 61758:
                record = new Record61758();
                break;
            case 61466:
                record = new CompressedImage();
                break;
            case 61742:
                record = new ContentTable();
                break;
            case 61453:
                record = new Record61453();
                break;
            case 61448:
                record = new Record61448();
                break;
            case 61468:
                record = new Record61468();
                break;
            case 61729:
                record = new CharacterFormat();
                break;
            case 61739:
                record = new Record61739();
                break;
            case 61467:
                record = new RawImage();
                break;
            case 61745:
                record = new Record61745();
                break;
            case 61750:
                record = new CallRecord();
                break;
            case 61446:
                record = new Record61446();
                break;
            case 61730:
                record = new FormField();
                break;
            case 61456:
                record = new Record61456();
                break;
            // Type 61762 is chosen by the top two bits of the body's first byte. Masking with 0xFF
            // first keeps a negative byte from sign-extending, so the shift yields 0 to 3; for
            // example, 0xC5 gives 3 and so TimeVariantRecord3.
            case 61762:
                byte timeVariantValue = reader.readByte();
                switch ((timeVariantValue & 0xFF) >> 6) {
                    case 0:
                        record = new TimeVariantRecord0();
                        break;
                    case 1:
                        record = new TimeVariantRecord1();
                        break;
                    case 2:
                        record = new TimeVariantRecord2();
                        break;
                    case 3:
                        record = new TimeVariantRecord3();
                        break;
                    default:
                        throw new NotImplementedException(StringHelper.format("Unknown TimeVariant type: {0}",
                                TypeUtils.box(Byte.valueOf(timeVariantValue))));
                }
                // Step back over the byte read ahead
                reader.getBaseStream().seek(-1L, 1);
                break;
            case 61740:
                record = new Record61740();
                break;
            case 61442:
                record = new Point2();
                break;
            case 61455:
                record = new Record61455();
                break;
            case 61449:
                record = new Record61449();
                break;
            case 61751:
                record = new TransformRecord();
                break;
            case 61763:
                record = new Record61763();
                break;
            case 61460:
                record = new PolygonAnnotation();
                break;
            case 61440:
                record = new Record61440();
                break;
            case 61443:
                record = new Record61443();
                break;
            case 61741:
                record = new Record61741();
                break;
            // 61757 depends on the parent's record type: 61764 or 61765 gives ReferenceGroup,
            // 61738 gives SubRecordGroup, and anything else gives RecordGroup. As with 5000, a
            // null parent fails on the getRecordType call.
            case 61757:
                switch (parent.getRecordType()) {
                    case 61764:
                    case 61765:
                        record = new ReferenceGroup();
                        break;
                    case 61738:
                        record = new SubRecordGroup();
                        break;
                    default:
                        record = new RecordGroup();
                        break;
                }
                break;
            case 61761:
                record = new Record61761();
                break;
            case 61470:
                record = new DeviceImage();
                break;
            case 61735:
                record = new PathRecord();
                break;
            case 61733:
                record = new FormatType29();
                break;
            case 61469:
                record = new EmbeddedImage();
                break;
            case 4050:
                record = new Record4050();
                break;
            case 61754:
                record = new Record61754();
                break;
            case 61753:
                record = new TransformRecord2();
                break;
            case 61744:
                record = new ContainerObject();
                break;
            case 61747:
                record = new ExtendedRecord();
                break;
            // ResourceLoader (61738) is the parent type that makes a 61757 child a SubRecordGroup.
            case 61738:
                record = new ResourceLoader();
                break;
            case 61743:
                record = new RootTable();
                break;
            case 61471:
                record = new PlainImage();
                break;
            case 61759:
                record = new Record61759();
                break;
            case 61760:
                record = new Record61760();
                break;
            case 1000:
                record = new Record1000();
                break;
            case 1017:
                record = new Record1017();
                break;
            case 1019:
                record = new Record1019();
                break;
            case 1044:
                record = new Record1044();
                break;
            case 1052:
                record = new Record1052();
                break;
            case 1054:
                record = new Record1054();
                break;
            case 1056:
                record = new Record1056();
                break;
            case 2041:
                record = new Record2041();
                break;
            case 4004:
                record = new Record4004();
                break;
            case 4005:
                record = new Record4005();
                break;
            case 4012:
                record = new Record4012();
                break;
            case 4086:
                record = new Record4086();
                break;
            case 4101:
                record = new Record4101(0);
                break;
            case 4103:
                record = new Record4103(0);
                break;
            case 4111:
                record = new Record4111(0);
                break;
            case 4117:
                record = new Record4117(contentContext);
                break;
            case 6013:
                record = new Record6013();
                break;
            case 6014:
                record = new Record6014();
                break;
            case 11021:
                record = new Record11021();
                break;
            case 14100:
                record = new Record14100();
                break;
            case 61458:
                record = new Record61458();
                break;
            case 61722:
                record = new Record61722();
                break;
            case 61726:
                record = new Record61726();
                break;
            case 61765:
                record = new Record61765();
                break;
            // Any type without a case here is kept as a PrimitiveBase record instead of failing.
            default:
                record = new PrimitiveBase();
                break;
        }
        // The parent is attached after construction, so constructors never see it. It is attached
        // before readRecord calls readBody, so body reading can use it.
        record.setParent(parent);
        return record;
    }
}
