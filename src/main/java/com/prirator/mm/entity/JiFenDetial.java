/*
 * Wraps a list of points entries as serializable data, each recording the time of an operation,
 * its name and its points amount.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class JiFenDetial implements Serializable {
    private List<Item> body;

    public List<Item> getBody() {
        return body;
    }

    public void setBody(List<Item> body) {
        this.body = body;
    }

    public static class Item implements Serializable {
        /**
         * The time is kept as a string, so ordering entries or doing date arithmetic needs the
         * caller to parse it.
         */
        private String createTime;
        private String operationName;
        /**
         * The points amount is a string that is never parsed here, so non-numeric values pass
         * through unchanged.
         */
        private String pointsNum;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getPointsNum() {
            return pointsNum;
        }

        public void setPointsNum(String pointsNum) {
            this.pointsNum = pointsNum;
        }
    }
}
