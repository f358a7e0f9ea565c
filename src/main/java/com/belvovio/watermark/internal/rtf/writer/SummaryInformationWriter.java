package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;

final class SummaryInformationWriter
{
    private DocumentProperties properties;
    private CustomProperties customProperties;
    private com.belvovio.watermark.internal.util.PropertySection summarySet;
    private com.belvovio.watermark.internal.util.PropertySection documentSummarySet;
    private com.belvovio.watermark.internal.util.PropertySection userDefinedSet;
    private int nextPropertyId;
    private boolean hasCustomPropertyFlag; // Flag which tells whether we can keep the _PID_HLINKS property.

    private static com.belvovio.watermark.internal.system.DateTime epoch1601 = new com.belvovio.watermark.internal.system.DateTime(1601, 1, 1);
    private WriterContext context; // For logging.

    /// <summary>
    /// Creates summary information writer object.
    /// </summary>
    SummaryInformationWriter()
    {
    }
    /// <summary>
    /// Creates summary information writer object.
    /// </summary>
    /// <param name="context"> Writer context. </param>
    SummaryInformationWriter(WriterContext context)
    {
        this.context = context;
    }

    private static com.belvovio.watermark.internal.util.IdNameMap summaryPropertyIds = new com.belvovio.watermark.internal.util.IdNameMap();

    static
    {
        summaryPropertyIds.add(23, "Version");
        summaryPropertyIds.add(17, "CharactersWithSpaces");
        summaryPropertyIds.add(2, "Category");
        summaryPropertyIds.add(4, "Bytes");
        summaryPropertyIds.add(5, "Lines");
        summaryPropertyIds.add(6, "Paragraphs");
        summaryPropertyIds.add(12, "HeadingPairs");
        summaryPropertyIds.add(13, "TitlesOfParts");
        summaryPropertyIds.add(14, "Manager");
        summaryPropertyIds.add(15, "Company");
        summaryPropertyIds.add(16, "LinksUpToDate");
        summaryPropertyIds.add(27, "ContentStatus");
        summaryPropertyIds.add(26, "ContentType");
    }

    private static com.belvovio.watermark.internal.util.IdNameMap documentSummaryPropertyIds = new com.belvovio.watermark.internal.util.IdNameMap();

    static
    {
        documentSummaryPropertyIds.add(2, "Title");
        documentSummaryPropertyIds.add(3, "Subject");
        documentSummaryPropertyIds.add(4, "Author");
        documentSummaryPropertyIds.add(5, "Keywords");
        documentSummaryPropertyIds.add(6, "Comments");
        documentSummaryPropertyIds.add(7, "Template");
        documentSummaryPropertyIds.add(8, "LastSavedBy");
        documentSummaryPropertyIds.add(11, "LastPrinted");
        documentSummaryPropertyIds.add(12, "CreateTime");
        documentSummaryPropertyIds.add(13, "LastSavedTime");
        documentSummaryPropertyIds.add(14, "Pages");
        documentSummaryPropertyIds.add(15, "Words");
        documentSummaryPropertyIds.add(16, "Characters");
        documentSummaryPropertyIds.add(19, "Security");
        documentSummaryPropertyIds.add(18, "NameOfApplication");
    }

    private static final com.belvovio.watermark.internal.util.AttributeNameIndex knownPropertyNames = new com.belvovio.watermark.internal.util.AttributeNameIndex(
        "Title",
        "Subject",
        "Author",
        "Keywords",
        "Comments",
        "Template",
        "LastSavedBy",
        "LastPrinted",
        "CreateTime",
        "LastSavedTime",
        "Pages",
        "Words",
        "Characters",
        "Security",
        "NameOfApplication",
        "RevisionNumber",
        "TotalEditingTime",

        "Category",
        "Bytes",
        "Lines",
        "Paragraphs",
        "HeadingPairs",
        "TitlesOfParts",
        "Manager",
        "Company",
        "LinksUpToDate",
        "CharactersWithSpaces",
        "Version",
        "ContentStatus",
        "ContentType",

        "HyperlinkBase",
        "Thumbnail");

    /// <summary>
    /// Reads document properties from a storage.
    /// </summary>
    /// <param name="storage"> Storage. </param>
    /// <param name="properties"> Destination properties. </param>
    /// <param name="customProperties"> Destination custom properties. </param>
    final void readFrom(com.belvovio.watermark.internal.util.StorageDirectory storage, DocumentProperties properties, CustomProperties customProperties) throws Exception
    {
        readProperties(
            storage.getStream("\u0005SummaryInformation"),
            storage.getStream("\u0005DocumentSummaryInformation"),
            properties,
            customProperties);
    }

    /// <summary>
    /// Reads document and custom properties from streams.
    /// </summary>
    /// <param name="summaryInformation"> Summary information stream or null. </param>
    /// <param name="documentSummaryInformation"> Document summary information stream or null. </param>
    /// <param name="properties"> Destination properties. </param>
    /// <param name="customProperties"> Destination custom properties. </param>
    final void readProperties(
        com.belvovio.watermark.internal.io.DataStream summaryInformation,
        com.belvovio.watermark.internal.io.DataStream documentSummaryInformation,
        DocumentProperties properties,
        CustomProperties customProperties) throws Exception
    {
        this.properties = properties;
        this.customProperties = customProperties;

        // Summary information
        if (summaryInformation != null && summaryInformation.getLength() != 0)
        {
            // Read the stream contents into section structure.
            com.belvovio.watermark.internal.util.PropertySetStream propertySet = new com.belvovio.watermark.internal.util.PropertySetStream(summaryInformation, 1);
            if (propertySet.getSections().size() != 0)
            {
                com.belvovio.watermark.internal.util.PropertySection section = propertySet.getSections().get(0);
                com.belvovio.watermark.internal.util.PropertyList propertyList = section.getProperties();
                for (int i = 0; i < propertyList.getCount(); i++)
                {
                    com.belvovio.watermark.internal.util.PropertyEntry property = propertyList.getProperty(i);
                    switch (property.id)
                    {
                        // CODEPAGE
                        case 1:
                            // do nothing

                            break;
                        // TITLE, SUBJECT, AUTHOR, KEYWORDS, COMMENTS, TEMPLATE, LAST SAVED BY
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        // NAME OF APPLICATION
                        case 18:
                            setPropertyIfType(documentSummaryPropertyIds.getValue(property.id), property.value, 4);
                            break;
                        // REV NUMBER
                        case 9:
                            if (property.value instanceof String)
                            {
                                int revision = com.belvovio.watermark.internal.dotnet.ms.system.NumberParser.tryParseInt(((String)(property.value)));
                                if (revision != Integer.MIN_VALUE)
                                {
                                    setPropertyIfType("RevisionNumber", revision, 3);
                                }
                                else
                                {
                                    logWarning("Invalid revision number.");
                                }
                            }

                            break;
                        // TOTAL EDITING TIME
                        case 10:
                            if (property.value instanceof com.belvovio.watermark.internal.system.DateTime)
                            {
                                com.belvovio.watermark.internal.system.DateTime time = (com.belvovio.watermark.internal.system.DateTime)property.value;
                                int days = 0;
                                if (!com.belvovio.watermark.internal.system.DateTime.areEqual(time, com.belvovio.watermark.internal.system.DateTime.EMPTY))
                                {
                                    days = (int)com.belvovio.watermark.internal.system.DateTime.subtract(time, epoch1601).getTotalMinutes();
                                    if (days <= 0 || (double)days >= Integer.MAX_VALUE)
                                    {
                                        days = 0;
                                    }
                                }

                                setPropertyIfType("TotalEditingTime", days, 3);
                            }
                            else
                            {
                                logWarning("Invalid DateTime property, ignored.");
                            }

                            break;
                        // LAST PRINTED
                        case 11:
                        // CREATED DTM
                        case 12:
                        // LAST SAVED DTM
                        case 13:
                            setPropertyIfType(documentSummaryPropertyIds.getValue(property.id), property.value, 1);
                            break;
                        // PAGES, WORDS, CHARCOUNT
                        case 14:
                        case 15:
                        case 16:
                        // SECURITY
                        case 19:
                            setPropertyIfType(documentSummaryPropertyIds.getValue(property.id), property.value, 3);
                            break;
                        case 17:
                            logWarning("Unsupported document property 0x{0:x4}, ignored.", property.id);
                            break;
                        default:
                            logWarning("Unsupported document property 0x{0:x4}, ignored.", property.id);
                            break;
                    }
                }
            }
        }

        // Document summary information
        if (documentSummaryInformation != null && documentSummaryInformation.getLength() != 0)
        {
            com.belvovio.watermark.internal.util.PropertySetStream propertySet = new com.belvovio.watermark.internal.util.PropertySetStream(documentSummaryInformation, 2);
            for (com.belvovio.watermark.internal.util.PropertySection section : propertySet.getSections())
            {
                if (section.getFormatId().equals(com.belvovio.watermark.internal.util.PropertySection.DOCUMENT_SUMMARY_INFORMATION_ID))
                {
                    com.belvovio.watermark.internal.util.PropertyList propertyList = section.getProperties();
                    for (int i = 0; i < propertyList.getCount(); i++)
                    {
                        com.belvovio.watermark.internal.util.PropertyEntry property = propertyList.getProperty(i);
                        switch (property.id)
                        {
                            // CODE PAGE
                            case 1:
                            case 20:
                                // do nothing
                                break;
                            // Category, Manager, Company, ContentType, ContentStatus
                            case 2:
                            case 14:
                            case 15:
                            case 26:
                            case 27:
                                setPropertyIfType(summaryPropertyIds.getValue(property.id), property.value, 4);
                                break;
                            case 3:
                            case 7:
                            case 8:
                            case 9:
                            case 11:
                                logWarning("Unsupported PowerPoint property 0x{0:x4}, ignored.", property.id);
                                break;
                            // Bytes, Lines, Paragraphs, CharactersWithSpaces, Version
                            case 4:
                            case 5:
                            case 6:
                            case 17:
                            case 23:
                                setPropertyIfType(summaryPropertyIds.getValue(property.id), property.value, 3);
                                break;
                            // HEADINGPAIR
                            case 12:
                                setPropertyIfType("HeadingPairs", property.value, 6);
                                break;
                            // TitlesOfParts
                            case 13:
                                setPropertyIfType("TitlesOfParts", property.value, 5);
                                break;
                            // linksUpToDate
                            case 16:
                                setPropertyIfType("LinksUpToDate", property.value, 0);
                                break;
                            case 19:
                                logWarning("Unsupported document property 0x{0:x4}, ignored.", property.id);
                                break;
                            case 21:
                                logWarning("Unsupported document property 0x{0:x4}, ignored.", property.id);
                                break;
                            // contains custom property flag
                            case 22:
                                hasCustomPropertyFlag = (Boolean)property.value;
                                break;
                            default:
                                logWarning("Unsupported document property 0x{0:x4}, ignored.", property.id);
                                break;
                        }
                    }
                }
                else
                {
                    com.belvovio.watermark.internal.util.PropertyList propertyList = section.getProperties();

                    // Map for tricky named properties.
                    com.belvovio.watermark.internal.util.IntMap namedProperties = new com.belvovio.watermark.internal.util.IntMap();
                    com.belvovio.watermark.internal.util.IntMap namesById = new com.belvovio.watermark.internal.util.IntMap();

                    for (int i = 0; i < propertyList.getCount(); i++)
                    {
                        com.belvovio.watermark.internal.util.PropertyEntry property = propertyList.getProperty(i);
                        if ("_PID_LINKBASE".equals(property.name))
                        {
                            if (property.value instanceof byte[])
                            {
                                byte[] bytes = (byte[])property.value;
                                properties.setHyperlinkBase((com.belvovio.watermark.internal.util.Charset2.getUnicode()).getString(bytes, 0, bytes.length - 2));
                            }
                            else if (property.value instanceof String)
                            {
                                properties.setHyperlinkBase((String)property.value);
                            }
                        }
                        else if ((property.id & 0x01000000) != 0)
                        {
                            namesById.set(property.id & (~0x01000000), property.value);
                        }
                        else if (!com.belvovio.watermark.internal.util.StringUtil.hasChars(property.name))
                        {
                            logWarning("Document property without name found, ignored.");
                        }
                        else if ("_PID_HLINKS".equals(property.name))
                        {
                            byte[] values = com.belvovio.watermark.internal.util.ColorUtils.castOrNull(property.value, byte[].class);
                            if (values != null)
                            {
                                this.properties.hyperlinks = new HyperlinkData(values);
                            }
                            else
                            {
                                logWarning("Invalid _PID_HLINKS property, ignored.");
                            }
                        }
                        else
                        {
                            // Add this property to custom properties.
                            CustomProperty customProperty = this.customProperties.add(property.name, property.value);

                            // Store this custom property because there might be a source for it later.
                            namedProperties.set(property.id, customProperty);
                        }
                    }

                    com.belvovio.watermark.internal.util.IntMap.Enumerator idEnumerator = namesById.getEnumerator();
                    while (idEnumerator.moveNext())
                    {
                        CustomProperty customProperty = (CustomProperty)namedProperties.get(idEnumerator.getKey());
                        if (customProperty != null)
                        {
                            customProperty.setSource((String)idEnumerator.getValue());
                        }
                    }
                }
            }

            // If the summary title has the default value, the first title of parts is used as the title.
            if (properties.contains("Title") && com.belvovio.watermark.internal.util.StringHelper.equals(properties.getTitle(), com.belvovio.watermark.internal.util.PropertySection.DEFAULT_TITLE) && properties.getTitlesOfParts().length > 0)
            {
                properties.setTitle(properties.getTitlesOfParts()[0]);
            }

            // If the document does not have the hasCustomProperty flag set then ignore links.
            if (!hasCustomPropertyFlag)
            {
                properties.hyperlinks = null;
            }
        }
    }

    // Sets the built-in property only when the value has the expected property type.
    private void setPropertyIfType(String builtinPropertyName, Object value, int expectedType)
    {
        if (CustomProperty.getPropertyType(value) == expectedType)
        {
            properties.set(builtinPropertyName, value);
        }
    }

    /// <summary>
    /// Writes properties to the specified storage.
    /// </summary>
    /// <param name="properties"> Properties to write. </param>
    /// <param name="customProperties"> Custom properties to write. </param>
    /// <param name="storage"> Storage. </param>
    final void writeTo(DocumentProperties properties, CustomProperties customProperties, com.belvovio.watermark.internal.util.StorageDirectory storage) throws Exception
    {
        this.properties = properties;
        this.customProperties = customProperties;

        // Create summary information set.
        com.belvovio.watermark.internal.util.PropertySetStream propertySet1 = new com.belvovio.watermark.internal.util.PropertySetStream();
        this.summarySet = new com.belvovio.watermark.internal.util.PropertySection(com.belvovio.watermark.internal.util.PropertySection.SUMMARY_INFORMATION_ID, 1200);
        ListHelpers.addAndGetIndex(propertySet1.getSections(), this.summarySet);

        // Create document summary information set.
        com.belvovio.watermark.internal.util.PropertySetStream propertySet2 = new com.belvovio.watermark.internal.util.PropertySetStream();
        this.documentSummarySet = new com.belvovio.watermark.internal.util.PropertySection(com.belvovio.watermark.internal.util.PropertySection.DOCUMENT_SUMMARY_INFORMATION_ID, 1200);
        ListHelpers.addAndGetIndex(propertySet2.getSections(), this.documentSummarySet);

        // Create user defined data set.
        this.userDefinedSet = new com.belvovio.watermark.internal.util.PropertySection(com.belvovio.watermark.internal.util.PropertySection.USER_DEFINED_PROPERTIES_ID, 1200);
        ListHelpers.addAndGetIndex(propertySet2.getSections(), this.userDefinedSet);
        nextPropertyId = 2;
        // Write document properties.

        for (CustomProperty property : this.properties)
        {
            switch (knownPropertyNames.indexOf(property.getName()))
            {
                case 0: //"Title":
                case 1: //"Subject":
                case 2: //"Author":
                case 3: //"Keywords":
                case 4: //"Comments":
                case 5: //"Template":
                case 6: //"LastSavedBy":
                case 7: //"LastPrinted":
                case 8: //"CreateTime":
                case 9: //"LastSavedTime":
                case 10: //"Pages":
                case 11: //"Words":
                case 12: //"Characters":
                case 13: //"Security":
                case 14: //"NameOfApplication":
                    String name1 = property.getName();
                    addSummaryProperty(documentSummaryPropertyIds.getKey(name1), property.getValue());
                    break;
                case 15: //"RevisionNumber":
                    addSummaryProperty(9, property.getValue().toString()); // REV NUMBER
                    break;
                case 16: //"TotalEditingTime":
                    com.belvovio.watermark.internal.system.DateTime timeStamp;
                    int minutes = (Integer)(property.getValue());
                    if (minutes == 0)
                    {
                        timeStamp = com.belvovio.watermark.internal.system.DateTime.EMPTY;
                    }
                    else
                    {
                        com.belvovio.watermark.internal.system.TimeSpan span = com.belvovio.watermark.internal.system.TimeSpan.fromMinutes(minutes);
                        timeStamp = epoch1601.add(span);
                    }

                    addSummaryProperty(10, timeStamp); // EDIT TIME
                    break;
                case 17: //"Category":
                case 18: //"Bytes":
                case 19: //"Lines":
                case 20: //"Paragraphs":
                case 21: //"HeadingPairs":
                case 22: //"TitlesOfParts":
                case 23: //"Manager":
                case 24: //"Company":
                case 25: //"LinksUpToDate":
                case 26: //"CharactersWithSpaces":
                case 27: //"Version":
                case 28: //"ContentStatus":
                case 29: //"ContentType":
                    String name2 = property.getName();
                    int propertyId = summaryPropertyIds.getKey(name2);
                    Object value = property.getValue();
                    this.documentSummarySet.getProperties().add(new com.belvovio.watermark.internal.util.PropertyEntry(propertyId, null, value));
                    break;
                case 30: //"HyperlinkBase":
                    String hyperlinkBase = property.getValue().toString();
                    if (com.belvovio.watermark.internal.util.StringUtil.hasChars(hyperlinkBase))
                    {
                        // Two bytes per character plus a zero-terminating character.
                        byte[] bytes = new byte[(hyperlinkBase.length() << 1) + 2];
                        (com.belvovio.watermark.internal.util.Charset2.getUnicode()).getBytes(hyperlinkBase, 0, hyperlinkBase.length(), bytes, 0);
                        addNamedProperty("_PID_LINKBASE", bytes);
                    }
                    break;
                case 31: //"Thumbnail":
                    TableLayout.addWarning(context, 11, "Thumbnail property is not supported in DOC format by Aspose.Words.");
                    break;
                default:
                    throw new IllegalStateException("Unknown built-in property encountered.");
            }
        }

        // Add custom properties.
        writeCustomProperties();

        // Remove the user defined set when it is empty.
        if (this.userDefinedSet.getProperties().getCount() == 0)
        {
            propertySet2.getSections().remove(userDefinedSet);
        }

        // Write the section to the file. Summary information
        com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
        propertySet1.save(stream);
        storage.set("\u0005SummaryInformation", stream);
        stream = new com.belvovio.watermark.internal.io.MemoryStream();
        propertySet2.save(stream);

        // Write the section to the file. Document summary information
        storage.set("\u0005DocumentSummaryInformation", stream);
    }

    private void addSummaryProperty(int propertyId, Object value)
    {
        summarySet.getProperties().add(new com.belvovio.watermark.internal.util.PropertyEntry(propertyId, null, value));
    }

    private int addNamedProperty(String name, Object value)
    {
        int id = (nextPropertyId++);
        userDefinedSet.getProperties().add(new com.belvovio.watermark.internal.util.PropertyEntry(id, name, value));
        return id;
    }

    private void writeCustomProperties()
    {
        for (CustomProperty property : customProperties)
        {
            // The real property with the specified name.
            int id = addNamedProperty(property.getName(), property.getValue());

            // If the custom property has its source set, add its source as another tricky property.
            // The id of that property is the property id with bit 0x01000000 set.
            String propertySource = property.getSource();
            if (com.belvovio.watermark.internal.util.StringUtil.hasChars(propertySource))
            {
                userDefinedSet.getProperties().add(new com.belvovio.watermark.internal.util.PropertyEntry(id | 0x01000000, null, property.getSource()));
            }
        }
    }

    private void logWarning(String message, Object... args)
    {
        TableLayout.addIssue(context, 11, message, args);
    }
}
