/*
 * Wraps a list of personal health profile entries as serializable data. Each entry holds a user id
 * plus lifestyle and history fields: allergies, blood type, drinking, smoking, diet, sleep and
 * work intensity. It also holds family, medical and operation history, marital and bearing status,
 * height, weight and a weight percent. Every value is a string, so no field is parsed, checked or
 * converted here.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class MyRecordFile implements Serializable {
    private List<MyFile> body;

    public List<MyFile> getBody() {
        return body;
    }

    public void setBody(List<MyFile> body) {
        this.body = body;
    }

    /**
     * One profile entry; instances are mutable and share no state with one another.
     */
    public static class MyFile implements Serializable {
        /**
         * History fields are free text and stay null until set.
         */
        private String allergyHistory;
        /**
         * Status fields are strings, so any code or label passes through unchanged.
         */
        private String bearingStatus;
        /**
         * Blood type is free text; no allowed set of values is enforced.
         */
        private String bloodType;
        private String drink;
        private String familyHistory;
        /**
         * Height and weight are strings with no unit attached, so any unit or number format is
         * agreed between whoever fills and whoever reads them.
         */
        private String height;
        private String maritalStatus;
        private String medicalHistory;
        private String operationHistory;
        private String regularDiet;
        private String regularSleep;
        /**
         * Smoking and drinking are strings rather than booleans, so any encoding of yes or no
         * passes through unchanged.
         */
        private String smoking;
        private String weight;
        /**
         * weightPercent is stored separately and is not derived from height or weight here, so
         * changing weight does not update it.
         */
        private String weightPercent;
        private String workIntensity;
        /**
         * userId ties the profile to its owner and is the only identifier in the entry.
         */
        private String userId;

        public String getAllergyHistory() {
            return allergyHistory;
        }

        public void setAllergyHistory(String allergyHistory) {
            this.allergyHistory = allergyHistory;
        }

        public String getBearingStatus() {
            return bearingStatus;
        }

        public void setBearingStatus(String bearingStatus) {
            this.bearingStatus = bearingStatus;
        }

        public String getBloodType() {
            return bloodType;
        }

        public void setBloodType(String bloodType) {
            this.bloodType = bloodType;
        }

        public String getDrink() {
            return drink;
        }

        public void setDrink(String drink) {
            this.drink = drink;
        }

        public String getFamilyHistory() {
            return familyHistory;
        }

        public void setFamilyHistory(String familyHistory) {
            this.familyHistory = familyHistory;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public String getMedicalHistory() {
            return medicalHistory;
        }

        public void setMedicalHistory(String medicalHistory) {
            this.medicalHistory = medicalHistory;
        }

        public String getOperationHistory() {
            return operationHistory;
        }

        public void setOperationHistory(String operationHistory) {
            this.operationHistory = operationHistory;
        }

        public String getRegularDiet() {
            return regularDiet;
        }

        public void setRegularDiet(String regularDiet) {
            this.regularDiet = regularDiet;
        }

        public String getRegularSleep() {
            return regularSleep;
        }

        public void setRegularSleep(String regularSleep) {
            this.regularSleep = regularSleep;
        }

        public String getSmoking() {
            return smoking;
        }

        public void setSmoking(String smoking) {
            this.smoking = smoking;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeightPercent() {
            return weightPercent;
        }

        public void setWeightPercent(String weightPercent) {
            this.weightPercent = weightPercent;
        }

        public String getWorkIntensity() {
            return workIntensity;
        }

        public void setWorkIntensity(String workIntensity) {
            this.workIntensity = workIntensity;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
