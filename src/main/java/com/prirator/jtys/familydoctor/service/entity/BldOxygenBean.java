/*
 * Holds the response of the blood oxygen history request: an int status, a message and a
 * ResultDataBean that groups readings into day, week, month and year lists. Each reading is a
 * BldOxygenBaseBean whose values are all kept as strings, and its compareTo orders readings by
 * test_time so a list can be sorted with Collections.sort. Every class in the tree implements
 * Serializable, and state is plain fields read and written through get/set pairs with no checks.
 */
package com.prirator.jtys.familydoctor.service.entity;

import java.io.Serializable;
import java.util.List;

public class BldOxygenBean implements Serializable {

    /**
     * Status value carried with the response; nothing in this class interprets it.
     */
    private int resultStatus;

    private String msg;

    /**
     * Stays null unless set, so callers must check it before reading the lists.
     */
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
     * Each list getter returns the stored list itself, so sorting through a getter reorders the
     * bean's own list, and an unset list is null.
     */
    public static class ResultDataBean  implements Serializable{
        private List<BldOxygenBaseBean> week;
        private List<BldOxygenBaseBean> month;
        private List<BldOxygenBaseBean> year;

        private List<BldOxygenBaseBean> day;

        public List<BldOxygenBaseBean> getYear() {
            return year;
        }

        public void setYear(List<BldOxygenBaseBean> year) {
            this.year = year;
        }

        public List<BldOxygenBaseBean> getMonth() {
            return month;
        }

        public void setMonth(List<BldOxygenBaseBean> month) {
            this.month = month;
        }

        public List<BldOxygenBaseBean> getWeek() {
            return week;
        }

        public void setWeek(List<BldOxygenBaseBean> week) {
            this.week = week;
        }

        public List<BldOxygenBaseBean> getDay() {
            return day;
        }

        public void setDay(List<BldOxygenBaseBean> day) {
            this.day = day;
        }

        /**
         * Comparison uses test_time only, so two readings with equal test_time compare as 0
         * whatever their other fields hold.
         */
        public static class BldOxygenBaseBean implements Serializable,Comparable<BldOxygenBaseBean> {
            private String doctor_id;
            private String rid;
            private String name;
            private String age;
            private String sex;
            private String patient_type;
            /**
             * Must be digits with optional dashes for compareTo to work; any other character makes
             * parsing fail.
             */
            private String test_time;
            /**
             * Kept as a string like the other readings, so numeric use needs parsing by the
             * caller.
             */
            private String blood_oxygen;
            private String pulse_rate;
            private String blood_oxygen_status;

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

            public String getBlood_oxygen() {
                return blood_oxygen;
            }

            public void setBlood_oxygen(String blood_oxygen) {
                this.blood_oxygen = blood_oxygen;
            }

            public String getPulse_rate() {
                return pulse_rate;
            }

            public void setPulse_rate(String pulse_rate) {
                this.pulse_rate = pulse_rate;
            }

            public String getBlood_oxygen_status() {
                return blood_oxygen_status;
            }

            public void setBlood_oxygen_status(String blood_oxygen_status) {
                this.blood_oxygen_status = blood_oxygen_status;
            }

            @Override
            public String toString() {
                // Prints every field in a fixed order; a null field appears as 'null' inside the
                // quotes.
                return "{" +
                        "doctor_id='" + doctor_id + '\'' +
                        ", rid='" + rid + '\'' +
                        ", name='" + name + '\'' +
                        ", age='" + age + '\'' +
                        ", sex='" + sex + '\'' +
                        ", patient_type='" + patient_type + '\'' +
                        ", test_time='" + test_time + '\'' +
                        ", blood_oxygen='" + blood_oxygen + '\'' +
                        ", pulse_rate='" + pulse_rate + '\'' +
                        ", blood_oxygen_status='" + blood_oxygen_status + '\'' +
                        '}';
            }

            // 按测试时间升序
            @Override
            public int compareTo(BldOxygenBaseBean o) {
                // Removes every dash, parses the rest as an int and subtracts: "12-34" becomes
                // 1234 and "5-6" becomes 56, giving 1178, so the first sorts after the second.
                // Values only order by time when all share the same digit layout. With dashes
                // stripped both numbers are non-negative, so the subtraction cannot overflow, but
                // a null test_time throws NullPointerException, and an empty string, other
                // characters or a value above Integer.MAX_VALUE throw NumberFormatException.
                return Integer.parseInt(this.getTest_time().replace("-", ""))
                        - Integer.parseInt(o.getTest_time().replace("-", ""));
            }
        }
    }
}
