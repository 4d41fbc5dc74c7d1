/*
 * Bundles four strings (title, message, data and a type) into one object.
 * MyFirebaseMessagingService posts it on the EventBus with the raw push payload in each of the
 * first three fields.
 */
package com.garvetec.user.events;

public class EventNotification {

    public String NotificationTittle;
    public String NotificationMessage;
    public String NotificationDATA;
    public String type;

    public EventNotification(String NotificationTittle, String NotificationMessage, String NotificationDATA, String type) {
        this.NotificationTittle = NotificationTittle;
        this.NotificationMessage = NotificationMessage;
        this.NotificationDATA = NotificationDATA;
        this.type = type;
    }
}
