/*
 * Plain holder for one notification's title, message, sender and date-time strings, stored as
 * given with no checks. GCMmessageActivity reads the title, message and date-time when drawing a
 * row.
 */
package com.mobile.rechargeforum;

public class GcmMessage {
    private String title, message, sender, dateTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
