/*
 * Groups the experts of one department: a department id together with the list of Expert entries
 * for it, held as serializable state with no logic.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import com.prirator.mm.entity.depschedule.Expert;

import java.util.List;


public class FamousExpert implements Serializable {
    private String departmentId;
    private List<Expert> docs;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public List<Expert> getDocs() {
        return docs;
    }

    public void setDocs(List<Expert> docs) {
        this.docs = docs;
    }
}
