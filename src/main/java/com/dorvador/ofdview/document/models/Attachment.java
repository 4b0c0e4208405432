/*
 * Read-only attachment record holding a name, format, creation date and size. It offers only
 * getters, with no setters or constructor arguments.
 */
package com.dorvador.ofdview.document.models;

import java.io.Serializable;

/**
 * 文档附件信息，由GetAttachmentInfo的json解析得到
 */
public class Attachment implements Serializable {
    private String Name;
    private String Format;
    private String CreationDate;
    private long Size;

    public String getName() {
        return Name;
    }

    public String getFormat() {
        return Format;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public long getSize() {
        return Size;
    }
}
