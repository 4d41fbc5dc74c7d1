package com.garvetec.user.models;

/**
 * Only the type of a push payload.
 */
public class ModelNotificationType {
    private int type;

    public int getType() { return type; }
}
