/*
 * One charge line inside PayCostDetailForDisplay.detailList, holding spec, name, price, amount,
 * charges and class as strings. Unlike totalFee on the parent record, none of the number-like
 * values has a parsed accessor. Any arithmetic on price, amount or charges must parse the text
 * first and handle null or malformed values itself.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;
import java.util.List;


public class PayItemDetail implements Serializable {
    private String itemSpec;
    private String itemName;
    private String itemPrice;
    private String itemAmount;
    private String itemCharges;
    private String itemClass;

    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(String itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getItemCharges() {
        return itemCharges;
    }

    public void setItemCharges(String itemCharges) {
        this.itemCharges = itemCharges;
    }

    public String getItemClass() {
        return itemClass;
    }

    public void setItemClass(String itemClass) {
        this.itemClass = itemClass;
    }
}
