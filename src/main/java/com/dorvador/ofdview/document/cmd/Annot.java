/*
 * Defines the shapes for annotation commands. One is an output with an annotation count and a list
 * of parameter strings. The other is a watermark-adding input that pairs a page range with a
 * watermark.
 */
package com.dorvador.ofdview.document.cmd;

import com.dorvador.ofdview.document.models.Range;
import com.dorvador.ofdview.document.models.Watermark;

import java.util.List;

public class Annot {
    public static class GetPurposeAnnotParams {
        public static class Output {
            private int AnnotCount;
            private List<String> AnnotParameters;

            public int getAnnotCount() {
                return AnnotCount;
            }

            public List<String> getAnnotParameters() {
                return AnnotParameters;
            }
        }
    }

    // 添加水印
    public static class AddWatermark {
        public static final class Input {
            private Range PageRange;
            private Watermark Watermark;

            /**
             * Fills range and watermark together; this setter is the only code that writes either
             * private field.
             */
            public void setWatermark(Range pageRange, Watermark watermark) {
                PageRange = pageRange;
                Watermark = watermark;
            }
        }
    }


}
