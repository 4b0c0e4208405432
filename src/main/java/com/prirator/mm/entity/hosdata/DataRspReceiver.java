package com.prirator.mm.entity.hosdata;

import java.io.Serializable;
import java.util.List;


public class DataRspReceiver implements Serializable {
}
