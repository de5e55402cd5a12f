/*
 * Pairs a list of DepartmentType_item entries with a DepartmentType_pageinfo object, which can be
 * filled through either constructor or the setters, and prints both in toString.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.ArrayList;

/**
 * 科室类别数据
 */
public class DepartmentType {

    @Override
    public String toString() {
        // With nothing set this yields DepartmentType{items=null, page_info=null}; a set list
        // prints in ArrayList form, using each element's own toString.
        return "DepartmentType{" +
                "items=" + items +
                ", page_info=" + page_info +
                '}';
    }

    private ArrayList<DepartmentType_item>items;

    private DepartmentType_pageinfo page_info;

    public  DepartmentType (ArrayList<DepartmentType_item> items,DepartmentType_pageinfo page_info){
        this.items=items;
        this.page_info = page_info;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public DepartmentType(){

    }
    public ArrayList<DepartmentType_item> getItems() {
        return items;
    }

    public void setItems(ArrayList<DepartmentType_item> items) {
        this.items = items;
    }

    public DepartmentType_pageinfo getPage_info() {
        return page_info;
    }

    public void setPage_info(DepartmentType_pageinfo page_info) {
        this.page_info = page_info;
    }
}
