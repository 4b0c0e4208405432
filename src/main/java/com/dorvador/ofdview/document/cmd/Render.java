/*
 * Holds the page-render request: a page index, DPI, a rectangle array and a scale. WithAlpha
 * starts true and has no setter, while the constructor fills the other four fields.
 */
package com.dorvador.ofdview.document.cmd;

public class Render {
    public static class RenderPage {
        public static final class Input {
            private int PageIndex = 1;
            private float Dpi = 96;
            private float[] Rect;
            private float Scale = 1;
            boolean WithAlpha = true;

            public Input(int pageIndex, float[] rect, float dpi, float scale) {
                PageIndex = pageIndex;
                Rect = rect;
                Dpi = dpi;
                Scale = scale;
            }
        }
    }
}
