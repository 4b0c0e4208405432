/*
 * Deserialised server data with no behaviour beyond storage. The envelope holds one
 * ResultDataBean, which keeps the readings in four separate lists named day, week, month and year.
 * Every reading field, numbers included, is kept as text. Readings order themselves by test_time
 * through compareTo, so a list can be sorted with Collections.sort. Every class here implements
 * Serializable, so the whole tree can go through Java serialisation together.
 */
package com.prirator.jtys.familydoctor.service.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response envelope for blood-pressure history: resultStatus and msg as the server returns them,
 * with the readings under resultData. Fields the response leaves out stay null, or 0 for
 * resultStatus.
 */
public class BldPressureBean implements Serializable {

    private int resultStatus;

    private String msg;

    private ResultDataBean resultData;

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Each setter stores the list reference it is given, so later changes to that list show
     * through the getter. Any of the four lists may be null when the response leaves it out, so
     * callers check before iterating.
     */
    public static class ResultDataBean  implements Serializable{
        private List<BldPressureBaseBean> week;
        private List<BldPressureBaseBean> month;
        private List<BldPressureBaseBean> year;

        private List<BldPressureBaseBean> day;

        public List<BldPressureBaseBean> getYear() {
            return year;
        }

        public void setYear(List<BldPressureBaseBean> year) {
            this.year = year;
        }

        public List<BldPressureBaseBean> getMonth() {
            return month;
        }

        public void setMonth(List<BldPressureBaseBean> month) {
            this.month = month;
        }

        public List<BldPressureBaseBean> getWeek() {
            return week;
        }

        public void setWeek(List<BldPressureBaseBean> week) {
            this.week = week;
        }

        public List<BldPressureBaseBean> getDay() {
            return day;
        }

        public void setDay(List<BldPressureBaseBean> day) {
            this.day = day;
        }

        /**
         * The pressures, heart rate and age are strings, so a caller converts them before doing
         * arithmetic. Sorting a list of these calls compareTo, which needs test_time to be set on
         * every element.
         */
        public static class BldPressureBaseBean implements Serializable,Comparable<BldPressureBaseBean> {
            private String doctor_id;
            private String rid;
            private String name;
            private String age;
            private String sex;
            private String patient_type;
            private String test_time;
            private String high_pressure;
            private String low_pressure;
            private String heart_rate;
            /**
             * Holds the status as text whichever setter filled it, so getPressure_status always
             * returns a String.
             */
            private String pressure_status;

            public String getDoctor_id() {
                return doctor_id;
            }

            public void setDoctor_id(String doctor_id) {
                this.doctor_id = doctor_id;
            }

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getPatient_type() {
                return patient_type;
            }

            public void setPatient_type(String patient_type) {
                this.patient_type = patient_type;
            }

            public String getTest_time() {
                return test_time;
            }

            public void setTest_time(String test_time) {
                this.test_time = test_time;
            }

            public String getHigh_pressure() {
                return high_pressure;
            }

            public void setHigh_pressure(String high_pressure) {
                this.high_pressure = high_pressure;
            }

            public String getLow_pressure() {
                return low_pressure;
            }

            public void setLow_pressure(String low_pressure) {
                this.low_pressure = low_pressure;
            }

            public String getHeart_rate() {
                return heart_rate;
            }

            public void setHeart_rate(String heart_rate) {
                this.heart_rate = heart_rate;
            }

            public String getPressure_status() {
                return pressure_status;
            }

            public void setPressure_status(String pressure_status) {
                this.pressure_status = pressure_status;
            }

            /**
             * Overload for a numeric status, stored as its decimal text: 2 becomes "2". Both
             * overloads write the same field, so the last call wins.
             */
            public void setPressure_status(int pressure_status) {
                this.pressure_status = String.valueOf(pressure_status);
            }

            @Override
            public String toString() {
                // Prints all eleven fields, each in single quotes. A field that was never set
                // prints as null, not as an empty string.
                return "{" +
                        "doctor_id='" + doctor_id + '\'' +
                        ", rid='" + rid + '\'' +
                        ", name='" + name + '\'' +
                        ", age='" + age + '\'' +
                        ", sex='" + sex + '\'' +
                        ", patient_type='" + patient_type + '\'' +
                        ", test_time='" + test_time + '\'' +
                        ", high_pressure='" + high_pressure + '\'' +
                        ", low_pressure='" + low_pressure + '\'' +
                        ", heart_rate='" + heart_rate + '\'' +
                        ", pressure_status='" + pressure_status + '\'' +
                        '}';
            }

            // 按测试时间升序
            @Override
            public int compareTo(BldPressureBaseBean o) {
                // Strips the hyphens and parses the rest as an int: a yyyy-MM-dd value becomes the
                // eight-digit number yyyyMMdd, so a later day gives a larger number, and a
                // positive difference puts this reading after o. Two eight-digit values differ by
                // less than the int range, so the subtraction cannot overflow. Numeric order
                // matches date order only when both values share the same zero-padded layout. A
                // null test_time throws NullPointerException, and a value with a time part, spaces
                // or more than ten digits throws NumberFormatException, which stops the whole
                // sort.
                return Integer.parseInt(this.getTest_time().replace("-", ""))
                        - Integer.parseInt(o.getTest_time().replace("-", ""));
            }
        }
    }
}
