/*
 * Holds the fixed sequence of records at the head of the project directory, read and written in
 * one order. That order is reserved, systemInfo, lcid, versionInfo, the three name records,
 * cookie, constants, help and an optional GUID record. The three name records and the GUID record
 * take the value held by versionInfo as a constructor argument. Because of that, read can only
 * create them after versionInfo has been read. Other classes reach this value through
 * getVersionInfo to build modules and streams.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

public class ProjectInfo extends Record {
    private PairRecord reserved;
    private LanguageRecord systemInfo;
    private LcidRecord lcid;
    private IntegerRecord versionInfo;
    private ProjectNameRecord moduleName;
    private LabelRecord moduleNameUnicode;
    private KeyValueRecord moduleDocString;
    private OffsetPairRecord projectCookie;
    private ReservedRecord projectConstants;
    private LengthPrefixedRecord projectHelp;
    private NamedValueRecord projectGuid;

    /**
     * Leaves moduleName, moduleNameUnicode, moduleDocString and projectGuid null, so read must run
     * before write; otherwise write fails on moduleName.
     */
    ProjectInfo() {
        reserved = new PairRecord();
        systemInfo = new LanguageRecord();
        lcid = new LcidRecord();
        versionInfo = new IntegerRecord();
        projectCookie = new OffsetPairRecord();
        projectConstants = new ReservedRecord();
        projectHelp = new LengthPrefixedRecord();
    }

    /**
     * Builds a new project head: reserved's second value is 1, and the version is stored before
     * the name records that depend on it. The name value is set to cpDefault and the other strings
     * are empty. The help record's length is 8. projectGuid stays null, so write omits it.
     */
    ProjectInfo(int version, String cpDefault) {
        reserved = new PairRecord();
        reserved.setSecond(1L);
        systemInfo = new LanguageRecord();
        lcid = new LcidRecord();
        versionInfo = new IntegerRecord();
        versionInfo.setValue(version);
        moduleName = new ProjectNameRecord(TypeUtils.checkedInt(versionInfo.getValue(), 8));
        moduleName.setValue(cpDefault);
        moduleNameUnicode = new LabelRecord(TypeUtils.checkedInt(versionInfo.getValue(), 8));
        moduleNameUnicode.setKey("");
        moduleNameUnicode.setValue("");
        moduleDocString = new KeyValueRecord(TypeUtils.checkedInt(versionInfo.getValue(), 8));
        moduleDocString.setName("");
        moduleDocString.setValue("");
        projectCookie = new OffsetPairRecord();
        projectConstants = new ReservedRecord();
        projectHelp = new LengthPrefixedRecord();
        projectHelp.setRecordLength(8L);
    }

    @Override
    void read(final BinaryReader r) {
        reserved.read(r);
        systemInfo.read(r);
        lcid.read(r);
        versionInfo.read(r);
        // Each name record is created only here, after versionInfo.read has supplied the value
        // passed to its constructor.
        moduleName = new ProjectNameRecord(TypeUtils.checkedInt(versionInfo.getValue(), 8));
        moduleName.read(r);
        moduleNameUnicode = new LabelRecord(TypeUtils.checkedInt(versionInfo.getValue(), 8));
        moduleNameUnicode.read(r);
        moduleDocString = new KeyValueRecord(TypeUtils.checkedInt(versionInfo.getValue(), 8));
        moduleDocString.read(r);
        projectCookie.read(r);
        projectConstants.read(r);
        projectHelp.read(r);
        // The GUID record is optional: it is read only when the next tag peeked from the stream is
        // 12, and write emits it only if it was read.
        if (RecordIo.peekTag(r) == 12) {
            projectGuid = new NamedValueRecord(TypeUtils.checkedInt(versionInfo.getValue(), 8));
            projectGuid.read(r);
        }
    }

    @Override
    void write(final BinaryWriter w) {
        reserved.write(w);
        systemInfo.write(w);
        lcid.write(w);
        versionInfo.write(w);
        moduleName.write(w);
        moduleNameUnicode.write(w);
        moduleDocString.write(w);
        projectCookie.write(w);
        projectConstants.write(w);
        projectHelp.write(w);
        if (projectGuid != null) {
            projectGuid.write(w);
        }
    }

    IntegerRecord getVersionInfo() {
        return versionInfo;
    }

    public ProjectNameRecord getModuleName() {
        return moduleName;
    }
}
