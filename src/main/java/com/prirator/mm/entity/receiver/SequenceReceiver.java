package com.prirator.mm.entity.receiver;

import java.io.Serializable;
import java.util.List;


public class SequenceReceiver implements Serializable {
}
