/*
 * Builds a page-range string from 0-based page indices, shifting each to 1-based. Entries are
 * joined with commas, and spans are written as start-end. A static adapter registered with
 * GsonUtils writes a Range as that string. It writes the shared ALL instance or a null value as an
 * empty string. ALL ignores every add call, so it always stays empty.
 */
package com.dorvador.ofdview.document.models;

import com.google.gson.stream.JsonWriter;
import com.dorvador.ofdview.annotation2.GsonUtils;

import java.io.IOException;

public class Range {

    private static final int OFFSET = 1;

    static {
        GsonUtils.registerAdapter(new GsonUtils.WriteOnlyTypeAdapter<Range>() {
            @Override
            public void write(JsonWriter out, Range value) throws IOException {
                if (value == null || value == ALL) {
                    out.value("");
                } else {
                    out.value(value.range);
                }
            }
        });
    }

    public static final Range ALL = new Range();
    private String range;

    public Range add(int page) {
        if (this == ALL) {
            return this;
        }
        // Example: add(0).add(2, 4) first gives "1", then "1,3-5".
        page += OFFSET;
        if (range == null) {
            range = "" + page;
        } else {
            range += "," + page;
        }
        return this;
    }

    public String getRange() {
        return range;
    }

    public Range add(int start, int end) {
        if (this == ALL) {
            return this;
        }
        start += OFFSET;
        end += OFFSET;
        if (range == null) {
            range = "" + start + "-" + end;
        } else {
            range += "," + start + "-" + end;
        }
        return this;
    }
}
