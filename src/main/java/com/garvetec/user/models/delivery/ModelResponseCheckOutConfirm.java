/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.garvetec.user.models.delivery;

public class ModelResponseCheckOutConfirm {
}
