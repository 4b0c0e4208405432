package com.prirator.mm.entity.picselect;

import java.io.Serializable;
import java.util.List;


public class ImageBucket implements Serializable {
}
