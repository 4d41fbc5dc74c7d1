package com.garvetec.user.models;

/**
 * Plain message push (type 99).
 */
public class ModelNotificationMessage {
    private String title;

    public String getTitle() { return title; }
}
