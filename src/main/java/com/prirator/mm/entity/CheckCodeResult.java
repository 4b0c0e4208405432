/*
 * Serializable class with no fields or methods; it serves only as a type.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class CheckCodeResult implements Serializable {
}
