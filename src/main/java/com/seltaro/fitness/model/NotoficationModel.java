/*
 * Holds the text fields of one pushed message, set once in the constructor. Date, time and unread
 * status stay as the strings supplied and are not parsed or compared here.
 */
package com.seltaro.fitness.model;

/**
 * One pushed message.
 */
public class NotoficationModel {
    private final String message;
    private final String sentBy;
    private final String pushDate;
    private final String pushTime;
    /**
     * Kept as text, not a boolean. Whatever decides read or unread must compare the string itself.
     */
    private final String unReadNotificationStatus;
    private final String messageId;

    /**
     * Six String parameters in a fixed order, so a swapped pair at a call site compiles and only
     * shows as misplaced text.
     */
    public NotoficationModel(String message, String sentBy, String pushDate, String pushTime, String unReadNotificationStatus, String messageId) {
        this.message = message;
        this.sentBy = sentBy;
        this.pushDate = pushDate;
        this.pushTime = pushTime;
        this.unReadNotificationStatus = unReadNotificationStatus;
        this.messageId = messageId;
    }

    public String getMessage() {
        return message;
    }

    public String getSentBy() {
        return sentBy;
    }

    public String getPushDate() {
        return pushDate;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getUnReadNotificationStatus() {
        return unReadNotificationStatus;
    }
}
