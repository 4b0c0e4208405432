/*
 * Models a grouped department list. SpecDepList holds no state and only encloses SpecialistBean, a
 * named group whose list holds ListBean entries, each with a name, code, departmentId and img
 * value.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


/**
 * With no fields, an instance carries no data; the nested classes are static, so they are created
 * without an enclosing instance.
 */
public class SpecDepList implements Serializable {

    public static class SpecialistBean implements Serializable {
        /**
         * Stays null until set, so a group with no list (null) is distinguishable from one with an
         * empty list.
         */
        private List<ListBean> list;
        private String name;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class ListBean implements Serializable {
            private String name;
            private String code;
            private String departmentId;
            private String img;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getDepartmentId() {
                return departmentId;
            }

            public void setDepartmentId(String departmentId) {
                this.departmentId = departmentId;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
