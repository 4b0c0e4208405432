/*
 * Holds one seal image: float width and height, an image type and the image data as a Base64
 * string. Only getters are declared.
 */
package com.dorvador.ofdview.document.models;

import java.io.Serializable;

public class SealImage implements Serializable {

    private float ImageHeight;
    private float ImageWidth;
    private String ImageBase64;
    private String ImageType;

    public String getImageBase64() {
        return ImageBase64;
    }

    public float getImageHeight() {
        return ImageHeight;
    }

    public String getImageType() {
        return ImageType;
    }

    public float getImageWidth() {
        return ImageWidth;
    }
}
