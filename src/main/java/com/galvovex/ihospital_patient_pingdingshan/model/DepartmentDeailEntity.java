package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.ArrayList;

/**
 * 科室详情：data.attrZhs 是科室的属性（名称 + html 内容）
 */
public class DepartmentDeailEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Item> attrZhs;

        public ArrayList<Item> getAttrZhs() {
            return attrZhs;
        }
    }

    /** One attribute: nameZh and its html value, as a doctor's DoctorDetail. */
    public static class Item extends DoctorDetail {
    }
}
