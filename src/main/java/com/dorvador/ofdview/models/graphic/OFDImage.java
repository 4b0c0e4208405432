/*
 * Image unit whose constructor ignores its argument and always passes the image tag.
 */
package com.dorvador.ofdview.models.graphic;

import java.io.Serializable;

public class OFDImage extends GraphicUnit implements Serializable {
    private long ResourceID ;

    public OFDImage(String type){
        super(IMAGE);
    }
}
