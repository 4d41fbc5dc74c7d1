/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.garvetec.user.models;

public class ModelNewDriverss {
}
