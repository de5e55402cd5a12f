/*
 * One message with its type, id, title, content, read flag and update time, all strings.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 消息中心的一条挂号消息，isRead为"true"或"false"
 */
public class MessageGuaHaoData {

    private String messageType;
    private String message_id;
    private String title;
    private String messageContent;
    /**
     * A string, so checks must use "true".equals(isRead). setIsRead is the only setter, so marking
     * a message read changes only this field.
     */
    private String isRead;
    private String updated_at;

    public String getMessageType() {
        return messageType;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
