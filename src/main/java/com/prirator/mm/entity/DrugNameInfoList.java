/*
 * Holds a list of drug names, each paired with a checked flag, as a serializable wrapper whose
 * body list carries the entries.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class DrugNameInfoList implements Serializable {
    private List<DrugNameInfo> body;

    public List<DrugNameInfo> getBody() {
        return body;
    }

    public void setBody(List<DrugNameInfo> body) {
        this.body = body;
    }

    public static class DrugNameInfo implements Serializable {
        private String drugName;
        /**
         * Starts false; neither constructor sets it, so only setChecked changes it.
         */
        private boolean checked;

        public DrugNameInfo() {
        }

        /**
         * Copies only the drug name from the given Drug, leaving checked at its false default; a
         * null drug throws NullPointerException.
         */
        public DrugNameInfo(Drug drug) {
            this.drugName = drug.getDrugName();
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
