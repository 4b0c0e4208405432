// Stand-in for the Creative oximeter SDK (com.creative.base.BaseDate), a vendor SDK no registry serves.
package com.creative.base;

public class BaseDate {

    /** 一个波形点 */
    public static class Wave {
        public int data;
        public int flag;

        public Wave(int data, int flag) {
            this.data = data;
            this.flag = flag;
        }
    }
}
