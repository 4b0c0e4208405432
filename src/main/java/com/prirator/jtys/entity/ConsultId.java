/*
 * Holds a single consult ID in a public field, with no accessors and no default.
 */
package com.prirator.jtys.entity;

public class ConsultId {

    public String consultId;
}
