/*
 * One treatment message: type name, title, user name and user id, plus a content object.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 一条诊疗消息。除object外的字段都是String，由DealTreatMessage按同名key反射赋值；
 * object是按typeName解析出的消息内容。
 */
public class Message_simple {

    private String typeName;
    private String title;
    private String username;
    private String user_id;
    /**
     * Declared as Object, so readers cast it according to typeName; a wrong cast throws
     * ClassCastException.
     */
    private Object object;

    public String getTypeName() {
        return typeName;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_id() {
        return user_id;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
