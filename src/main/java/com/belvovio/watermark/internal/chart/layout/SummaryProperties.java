/*
 * Reads and writes document metadata held in two property-set streams. summaryInfo keeps title,
 * subject, author, comments, template, revision and the time stamps in its primary storage, keyed
 * by numeric ids. documentInfo keeps manager, company and category in its primary storage, and
 * user-defined named properties in its secondary storage, where a dictionary maps ids to names.
 * Getters tolerate a missing stream or storage by returning an empty or default value. Setters
 * first call ensureSummaryInfo or ensureDocumentInfo, which throw PresentationException when the
 * stream is null or has no sections. The named setters go through getOrCreatePropertyId, which
 * drops an earlier property of the same name before picking a fresh id.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LengthPrefixedString;
import com.belvovio.watermark.internal.c.a.s.internal.binary.NameRecordList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.PropertySet;
import com.belvovio.watermark.internal.c.a.s.internal.binary.PropertySetStream;
import com.belvovio.watermark.internal.c.a.s.internal.binary.Variant;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class SummaryProperties
{

    /**
     * Final, so the stream object is never replaced and setters only change its contents; primary
     * ids 14, 15 and 2 hold manager, company and category, and the secondary storage holds the
     * named custom properties.
     */
    final PropertySetStream documentInfo;
    /**
     * Primary storage keyed by ids 2 to 13 and 18; id 2 here is the title, unrelated to id 2 in
     * documentInfo.
     */
    final PropertySetStream summaryInfo;







    /**
     * Either stream may be null: getters then return defaults, and setters for that stream throw
     * PresentationException.
     */
    SummaryProperties(PropertySetStream documentInfo, PropertySetStream summaryInfo)
    {
        this.documentInfo = documentInfo;
        this.summaryInfo = summaryInfo;
    }


    /**
     * Creates both streams from freshly written empty streams, pairing documentInfo with
     * FORMAT_ID_SECONDARY and summaryInfo with FORMAT_ID_PRIMARY.
     */
    SummaryProperties()
    {
        this.documentInfo = new PropertySetStream(new ByteArrayStream(PropertySetStream.writeEmptyStream(PropertySetStream.FORMAT_ID_SECONDARY.cloneValue())));
        this.summaryInfo = new PropertySetStream(new ByteArrayStream(PropertySetStream.writeEmptyStream(PropertySetStream.FORMAT_ID_PRIMARY.cloneValue())));
    }

    public final String getTitle()
    {

        // "" is returned only when the stream or its primary storage is missing; if the storage
        // exists but has no id 2, the result is whatever tryGetString leaves in the holder, which
        // starts out as null.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            // The one-element array works as an out parameter, and tryGetString's boolean result
            // is ignored, so a missing value is not told apart from one that was read.
            String[] valueHolder = { null };
            summaryInfo.getPrimaryStorage().tryGetString(2L, valueHolder);
            return valueHolder[0];
        }
        else
            return "";

    }

    public final void setTitle(String value)
    {
        // Throws before the storage is touched, so a failed set leaves nothing half-written;
        // set_Item overwrites any existing value at id 2.
        ensureSummaryInfo();
        summaryInfo.getPrimaryStorage().getProperties().set_Item(2L, new Variant(value));
    }

    public final String getSubject()
    {

        // Same lookup as getTitle, reading id 3.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            String[] valueHolder = { null };
            summaryInfo.getPrimaryStorage().tryGetString(3L, valueHolder);
            return valueHolder[0];
        }
        else
            return "";

    }

    public final void setSubject(String value)
    {
        ensureSummaryInfo();
        summaryInfo.getPrimaryStorage().getProperties().set_Item(3L, new Variant(value));
    }

    public final String getAuthor()
    {

        // Same lookup as getTitle, reading id 4.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            String[] valueHolder = { null };
            summaryInfo.getPrimaryStorage().tryGetString(4L, valueHolder);
            return valueHolder[0];
        }
        else
            return "";

    }

    public final void setAuthor(String value)
    {
        ensureSummaryInfo();
        summaryInfo.getPrimaryStorage().getProperties().set_Item(4L, new Variant(value));
    }

    public final String getKeywords()
    {

        // Same lookup as getTitle, reading id 5.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            String[] valueHolder = { null };
            summaryInfo.getPrimaryStorage().tryGetString(5L, valueHolder);
            return valueHolder[0];
        }
        else
            return "";

    }

    public final void setKeywords(String value)
    {
        ensureSummaryInfo();
        summaryInfo.getPrimaryStorage().getProperties().set_Item(5L, new Variant(value));
    }

    public final String getComments()
    {

        // Same lookup as getTitle, reading id 6.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            String[] valueHolder = { null };
            summaryInfo.getPrimaryStorage().tryGetString(6L, valueHolder);
            return valueHolder[0];
        }
        else
            return "";

    }

    public final void setComments(String value)
    {
        ensureSummaryInfo();
        summaryInfo.getPrimaryStorage().getProperties().set_Item(6L, new Variant(value));
    }

    public final String getLastAuthor()
    {

        // Same lookup as getTitle, reading id 8.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            String[] valueHolder = { null };
            summaryInfo.getPrimaryStorage().tryGetString(8L, valueHolder);
            return valueHolder[0];
        }
        else
            return "";

    }

    public final void setLastAuthor(String value)
    {
        ensureSummaryInfo();
        summaryInfo.getPrimaryStorage().getProperties().set_Item(8L, new Variant(value));
    }

    public final DateTime getLastPrintedTime()
    {

        // There are three outcomes: a missing stream or storage gives DateTime.getDefault(), a
        // stored value that reads as 0 through isPropertyEmpty gives DateTime.MIN_VALUE, and
        // anything else gives the stored time at id 11.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            if (isPropertyEmpty(11L))
                return DateTime.MIN_VALUE;

            DateTime runtimeTime = new DateTime();
            // The holder is seeded with runtimeTime, so if tryGetVariant writes nothing, copyTo
            // copies runtimeTime onto itself; either way the method returns the fresh runtimeTime
            // instance rather than the object held in storage.
            DateTime[] valueHolder = { runtimeTime };
            summaryInfo.getPrimaryStorage().tryGetVariant(11L, valueHolder);
            valueHolder[0].copyTo(runtimeTime);
            return runtimeTime;
        }
        else
            return DateTime.getDefault();

    }

    public final void setLastPrintedTime(DateTime value)
    {
        ensureSummaryInfo();
        summaryInfo.getPrimaryStorage().getProperties().set_Item(11L, new Variant(value.copy()));
    }

    public final TimeSpan getEditTime()
    {

        // The edit duration is stored at id 10 as a DateTime, and its tick count becomes the
        // TimeSpan length; for example, a stored time of 600000000 ticks yields a span of
        // 600000000 ticks.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {

            DateTime runtimeTime = new DateTime();
            DateTime[] valueHolder = { runtimeTime };
            boolean success = summaryInfo.getPrimaryStorage().tryGetVariant(10L, valueHolder);
            valueHolder[0].copyTo(runtimeTime);
            // Unlike the other time getters, this one has no isPropertyEmpty check; a failed read
            // or a missing stream falls through to TimeSpan.ZERO.
            if (success)
                return new TimeSpan(runtimeTime.getTicks());

        }
        return TimeSpan.ZERO;

    }

    public final void setEditTime(TimeSpan value)
    {
        ensureSummaryInfo();
        // Starts from tick 0, and only spans strictly between 0 and DateTime.MAX_VALUE's ticks
        // replace it. A span of -5 ticks, 0 ticks, or one at or above the maximum is stored as
        // tick 0, so getEditTime then returns a span of 0.
        DateTime time = DateTime.fromTicks(0L).copy();
        if ((value.getTicks() > 0L) && (value.getTicks() < DateTime.MAX_VALUE.getTicks()))
            DateTime.fromTicks(value.getTicks()).copyTo(time);
        summaryInfo.getPrimaryStorage().getProperties().set_Item(10L, new Variant(time.copy()));
    }

    public final DateTime getCreateTime()
    {

        // Same three-way result as getLastPrintedTime, reading id 12.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            if (isPropertyEmpty(12L))
                return DateTime.MIN_VALUE;

            DateTime runtimeTime = new DateTime();
            DateTime[] valueHolder = { runtimeTime };
            summaryInfo.getPrimaryStorage().tryGetVariant(12L, valueHolder);
            valueHolder[0].copyTo(runtimeTime);
            return runtimeTime;
        }
        else
            return DateTime.getDefault();

    }

    public final void setCreateTime(DateTime value)
    {
        ensureSummaryInfo();
        summaryInfo.getPrimaryStorage().getProperties().set_Item(12L, new Variant(value.copy()));
    }

    public final DateTime getLastSaveTime()
    {

        // Same three-way result as getLastPrintedTime, reading id 13.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            if (isPropertyEmpty(13L))
                return DateTime.MIN_VALUE;

            DateTime runtimeTime = new DateTime();
            DateTime[] valueHolder = { runtimeTime };
            summaryInfo.getPrimaryStorage().tryGetVariant(13L, valueHolder);
            valueHolder[0].copyTo(runtimeTime);
            return runtimeTime;
        }
        else
            return DateTime.getDefault();

    }

    public final void setLastSaveTime(DateTime value)
    {
        ensureSummaryInfo();
        summaryInfo.getPrimaryStorage().getProperties().set_Item(13L, new Variant(value.copy()));
    }

    public final String getManager()
    {

        // Reads documentInfo rather than summaryInfo, at id 14.
        if ((documentInfo != null) && (documentInfo.getPrimaryStorage() != null))
        {
            String[] valueHolder = { null };
            documentInfo.getPrimaryStorage().tryGetString(14L, valueHolder);
            return valueHolder[0];
        }
        else
            return "";

    }

    public final void setManager(String value)
    {
        ensureDocumentInfo();
        documentInfo.getPrimaryStorage().getProperties().set_Item(14L, new Variant(value));
    }

    public final String getCompany()
    {

        if ((documentInfo != null) && (documentInfo.getPrimaryStorage() != null))
        {
            String[] valueHolder = { null };
            documentInfo.getPrimaryStorage().tryGetString(15L, valueHolder);
            return valueHolder[0];
        }
        else
            return "";

    }

    public final void setCompany(String value)
    {
        ensureDocumentInfo();
        documentInfo.getPrimaryStorage().getProperties().set_Item(15L, new Variant(value));
    }

    public final String getCategory()
    {

        // Id 2 here belongs to documentInfo's primary storage, so category and title never
        // overwrite each other.
        if ((documentInfo != null) && (documentInfo.getPrimaryStorage() != null))
        {
            String[] valueHolder = { null };
            documentInfo.getPrimaryStorage().tryGetString(2L, valueHolder);
            return valueHolder[0];
        }
        else
            return "";

    }

    public final void setCategory(String value)
    {
        ensureDocumentInfo();
        documentInfo.getPrimaryStorage().getProperties().set_Item(2L, new Variant(value));
    }

    public final String getPresentationTarget()
    {

        // Same lookup as getTitle, reading id 18.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            String[] valueHolder = { null };
            summaryInfo.getPrimaryStorage().tryGetString(18L, valueHolder);
            return valueHolder[0];
        }
        else
            return "";

    }

    public final void setPresentationTarget(String value)
    {
        ensureSummaryInfo();
        summaryInfo.getPrimaryStorage().getProperties().set_Item(18L, new Variant(value));
    }

    public final String getTemplate()
    {

        // Same lookup as getTitle, reading id 7.
        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            String[] valueHolder = { null };
            summaryInfo.getPrimaryStorage().tryGetString(7L, valueHolder);
            return valueHolder[0];
        }
        else
            return "";

    }

    public final void setTemplate(String value)
    {
        ensureSummaryInfo();
        summaryInfo.getPrimaryStorage().getProperties().set_Item(7L, new Variant(value));
    }

    public final int getRevisionNumber()
    {

        if ((summaryInfo != null) && (summaryInfo.getPrimaryStorage() != null))
        {
            // The revision is stored as text at id 9. Null or empty text gives 0, and any
            // RuntimeException from reading or parsing is swallowed and also gives 0, so callers
            // cannot tell an absent revision from a bad one.
            try
            {
                String[] valueHolder = { null };
                summaryInfo.getPrimaryStorage().tryGetString(9L, valueHolder);
                String revisionNumberStr = valueHolder[0];
                return StringHelper.isNullOrEmpty(revisionNumberStr) ? 0 : IntHelper2.parse(revisionNumberStr);
            }
            catch (RuntimeException ex)
            {
                CoreUtils.ignoreException(ex);
                return 0;
            }
        }
        return 0;

    }

    public final void setRevisionNumber(int value)
    {
        ensureSummaryInfo();
        // Stores the text form produced by IntHelper2.format, which getRevisionNumber turns back
        // into an int through IntHelper2.parse.
        summaryInfo.getPrimaryStorage().getProperties().set_Item(9L, new Variant(IntHelper2.format(value)));
    }

    public final int getPropertyCount()
    {
        int count = 0;
        // Returns 0 unless documentInfo, its secondary storage and the dictionary all exist.
        if ((documentInfo != null) && (documentInfo.getSecondaryStorage() != null) && (documentInfo.getSecondaryStorage().getDictionary() != null))
        {
            Iterator contents = documentInfo.getSecondaryStorage().getDictionary().getEntries().iterator();
            try
            {
                while (contents.hasNext())
                {
                    KeyValuePair entry = (KeyValuePair) contents.next();
                    // Entries named "_PID_HLINKS" are not counted, and an entry counts only when
                    // clearValue(id) returns true. getPropertyName applies the same two tests, so
                    // its indexes line up with this count.
                    if (!StringHelper.equals((String) entry.getValue(), "_PID_HLINKS"))
                    {
                        long id = (Long) entry.getKey();
                        if (documentInfo.getSecondaryStorage().clearValue(id))
                            count++;
                    }
                }
            }
            finally
            {
                // The iterator is disposed in finally whenever it implements Disposable, even if
                // the loop throws.
                if (TypeUtils.canCast(contents, Disposable.class))
                {
                    ((Disposable) contents).dispose();
                }
            }
        }

        return count;
    }

    public final String getDocumentPartName()
    {
        if ((documentInfo != null) && (documentInfo.getSecondaryStorage() != null))
        {
            long[] idHolder = { 0L };
            // The lookup takes two steps: the name PropertySet.linkBaseName is resolved to an id
            // through the secondary storage, and then the object at that id is read as a
            // LengthPrefixedString.
            boolean success = documentInfo.getSecondaryStorage().tryGetKey(PropertySet.linkBaseName, idHolder);
            long id = idHolder[0];
            if (success)
            {
                LengthPrefixedString[] holder = { null };
                documentInfo.getSecondaryStorage().tryGetObject(id, holder);
                LengthPrefixedString lps = holder[0];
                if (lps != null)
                    return lps.toString();
            }
        }

        // This is also reached when the name is unknown or the object is null, so callers always
        // get a non-null string.
        return StringHelper.empty;
    }

    public final void setDocumentPartName(String value)
    {
        // A null or empty value is ignored outright: nothing is created, and an existing part name
        // is left in place.
        if (!StringHelper.isNullOrEmpty(value))
        {
            ensureDocumentInfo();
            // The count is masked to its low 32 bits and read as unsigned, so fewer than 2
            // sections means the secondary storage must be created before setVariant can write to
            // it.
            if ((documentInfo.getSectionCount() & 0xffffffffL) < 2L)
            {
                documentInfo.getOrCreateSecondaryStorage();
            }

            LengthPrefixedString vector = new LengthPrefixedString();
            vector.setText(value);
            Variant propertyValue = new Variant(vector);
            documentInfo.getSecondaryStorage().setVariant(PropertySet.linkBaseName, propertyValue);
        }
    }

    public final NameRecordList findFirstObjectProperty()
    {
        NameRecordList vector = null;
        // Walks the secondary storage's properties in iteration order and keeps the first
        // NameRecordList value; the result is null when there is none or the storage is missing.
        if ((documentInfo != null) && (documentInfo.getSecondaryStorage() != null))
        {
            Iterator contents = documentInfo.getSecondaryStorage().getProperties().iterator();
            try
            {
                while (contents.hasNext())
                {
                    KeyValuePair item = (KeyValuePair) contents.next();
                    if (TypeUtils.isInstanceOf(item.getValue(), NameRecordList.class))
                    {
                        vector = (NameRecordList) item.getValue();
                        break;
                    }
                }
            }
            finally
            {
                if (TypeUtils.canCast(contents, Disposable.class))
                {
                    ((Disposable) contents).dispose();
                }
            }

        }

        return vector;
    }








    public final boolean tryGetInt(String name, int[] value)
    {
        // The caller must pass an array with at least one slot. When there is no secondary
        // storage, the slot is set to 0 and false is returned.
        if (documentInfo.getSecondaryStorage() != null)
        {
            return documentInfo.getSecondaryStorage().tryGetIntByName(name, value);
        }
        else
        {
            value[0] = 0;
            return false;
        }

    }

    public final boolean tryGetBoolean(String name, boolean[] value)
    {
        if (documentInfo.getSecondaryStorage() != null)
        {
            return documentInfo.getSecondaryStorage().tryGetBoolByName(name, value);
        }
        else
        {
            value[0] = false;
            return false;
        }

    }

    public final boolean tryGetFloat(String name, float[] value)
    {
        if (documentInfo.getSecondaryStorage() != null)
        {
            return documentInfo.getSecondaryStorage().tryGetFloatByName(name, value);
        }
        else
        {
            value[0] = 0.0F;
            return false;
        }

    }

    public final boolean tryGetDouble(String name, double[] value)
    {
        if (documentInfo.getSecondaryStorage() != null)
        {
            return documentInfo.getSecondaryStorage().tryGetDoubleByName(name, value);
        }
        else
        {
            value[0] = 0.0;
            return false;
        }

    }

    public final boolean tryGetTime(String name, DateTime[] value)
    {
        // In the fallback branch, copyTo writes tick 0 into the object already held in value[0],
        // so callers must pass a holder that contains a DateTime instance, not null.
        if (documentInfo.getSecondaryStorage() != null)
        {
            return documentInfo.getSecondaryStorage().tryGetVariantByName(name, value);
        }
        else
        {
            DateTime.fromTicks(0L).copyTo(value[0]);
            return false;
        }

    }

    public final boolean tryGetString(String name, String[] value)
    {
        if (documentInfo.getSecondaryStorage() != null)
        {
            return documentInfo.getSecondaryStorage().tryGetStringByName(name, value);
        }
        else
        {
            // In the fallback branch the slot is set to the empty string, not null, unlike the
            // primary-storage string getters.
            value[0] = StringHelper.empty;
            return false;
        }

    }

    private long getOrCreatePropertyId(String name)
    {
        // Throws PresentationException before anything is created when documentInfo is null or has
        // no sections.
        ensureDocumentInfo();
        if (documentInfo.getSecondaryStorage() == null)
            documentInfo.getOrCreateSecondaryStorage();
        // The old entry with the same name is removed before a new id is chosen, so a name never
        // ends up mapped to two ids.
        if (documentInfo.getSecondaryStorage().getDictionary().getEntries().containsValue(name))
            documentInfo.getSecondaryStorage().removeByName(name);
        // For example, if the next free id is 1, the id becomes 3.
        long id = documentInfo.getSecondaryStorage().getNextFreeId();
        // ids below 3 are reserved
        if (TypeUtils.convert(id, 10) < 3L)
            id = 3L;
        return id;

    }

    public final void setInt(String name, int value)
    {
        long id = getOrCreatePropertyId(name);
        Variant propertyValue = new Variant(value);
        // The value and the dictionary name are both written at the same id; the by-name getters,
        // getPropertyCount and getPropertyName all find properties through the dictionary, so a
        // value written without its name could not be reached by name.
        documentInfo.getSecondaryStorage().getProperties().set_Item(id, propertyValue);
        documentInfo.getSecondaryStorage().getDictionary().getEntries().set_Item(id, name);
    }

    public final void setBoolean(String name, boolean value)
    {
        // Same two-step write as setInt, with a boolean Variant.
        long id = getOrCreatePropertyId(name);
        Variant propertyValue = new Variant(value);
        documentInfo.getSecondaryStorage().getProperties().set_Item(id, propertyValue);
        documentInfo.getSecondaryStorage().getDictionary().getEntries().set_Item(id, name);
    }

    public final void setFloat(String name, float value)
    {
        // Same two-step write as setInt, with a float Variant.
        long id = getOrCreatePropertyId(name);
        Variant propertyValue = new Variant(value);
        documentInfo.getSecondaryStorage().getProperties().set_Item(id, propertyValue);
        documentInfo.getSecondaryStorage().getDictionary().getEntries().set_Item(id, name);
    }

    public final void setDouble(String name, double value)
    {
        // Same two-step write as setInt, with a double Variant.
        long id = getOrCreatePropertyId(name);
        Variant propertyValue = new Variant(value);
        documentInfo.getSecondaryStorage().getProperties().set_Item(id, propertyValue);
        documentInfo.getSecondaryStorage().getDictionary().getEntries().set_Item(id, name);
    }

    public final void setTime(String name, DateTime value)
    {
        // Same two-step write as setInt, storing value.copy() rather than the caller's DateTime
        // object.
        long id = getOrCreatePropertyId(name);
        Variant propertyValue = new Variant(value.copy());
        documentInfo.getSecondaryStorage().getProperties().set_Item(id, propertyValue);
        documentInfo.getSecondaryStorage().getDictionary().getEntries().set_Item(id, name);
    }

    public final void setString(String name, String value)
    {
        // Same two-step write as setInt, with a string Variant.
        long id = getOrCreatePropertyId(name);
        Variant propertyValue = new Variant(value);
        documentInfo.getSecondaryStorage().getProperties().set_Item(id, propertyValue);
        documentInfo.getSecondaryStorage().getDictionary().getEntries().set_Item(id, name);
    }

    /**
     * Returns property name by property index
     *
     */
    public final String getPropertyName(int index)
    {
        // The bounds come from getPropertyCount's walk, and the walk below repeats the same
        // filter, so index positions match. For example, with entries A, _PID_HLINKS, B, the count
        // is 2 and index 1 returns B.
        if ((index >= 0) && (index < getPropertyCount()))
        {
            int count = 0;
            if ((documentInfo.getSecondaryStorage() != null) && (documentInfo.getSecondaryStorage().getDictionary() != null))
            {
                Iterator contents = documentInfo.getSecondaryStorage().getDictionary().getEntries().iterator();
                try
                {
                    while (contents.hasNext())
                    {
                        KeyValuePair entry = (KeyValuePair) contents.next();
                        String name = (String) entry.getValue();
                        if (!StringHelper.equals(name, "_PID_HLINKS"))
                        {
                            long id = (Long) entry.getKey();
                            if (documentInfo.getSecondaryStorage().clearValue(id))
                            {
                                // The post-increment compares the count before it is raised, so
                                // index 0 matches the first qualifying entry.
                                if ((count++) == index)
                                {
                                    return name;
                                }
                            }
                        }
                    }
                }
                finally
                {
                    if (TypeUtils.canCast(contents, Disposable.class))
                    {
                        ((Disposable) contents).dispose();
                    }
                }
            }
        }

        // Reached both for an index outside 0 to count-1 and when the second walk finds no match.
        throw new ArgumentOutOfRangeException("index", index, "Property index is out of range.");

    }

    private void ensureSummaryInfo()
    {
        // The section count is converted with toUInt32 and compared as unsigned; a null stream or
        // zero sections stops every summary setter.
        if ((summaryInfo == null) || (TypeUtils.toUInt32(Long.valueOf(summaryInfo.getSectionCount()), 10) == 0L))
            throw new PresentationException("Presentation doesn't have SummaryInformation stream.");
    }

    /**
     * Callers check that summaryInfo and its primary storage exist before calling this, because it
     * reads them without checks.
     */
    private boolean isPropertyEmpty(long id)
    {
        long[] holderResult = { 0L };
        // The holder starts at 0, so an absent or unreadable value counts as empty, the same as a
        // stored 0.
        summaryInfo.getPrimaryStorage().tryGetLong(id, holderResult);
        return (holderResult[0]) == 0L;
    }


    /**
     * Package-visible counterpart of ensureSummaryInfo for documentInfo, also used by
     * getOrCreatePropertyId and setDocumentPartName.
     */
    final void ensureDocumentInfo()
    {
        if ((documentInfo == null) || (TypeUtils.toUInt32(Long.valueOf(documentInfo.getSectionCount()), 10) == 0L))
            throw new PresentationException("Presentation doesn't have DocumentSummaryInformation stream.");
    }

    final PropertySetStream getDocumentInfoStream()
    {
        // Returns the same stream object this class mutates, so changes made through it are seen
        // by the getters here.
        return this.documentInfo;
    }

    final PropertySetStream getSummaryInfoStream()
    {
        // Returns the same stream object this class mutates, so changes made through it are seen
        // by the getters here.
        return this.summaryInfo;
    }
}
