/*
 * Holds one chosen goods item: id, category id and name are fixed by the constructor, while
 * quantity and unit are set afterwards; being Serializable, it can travel in an Intent extra or a
 * Bundle.
 */
package com.garvetec.user.models.delivery;

import java.io.Serializable;

/** One goods item chosen on the goods-type screen, with its quantity and unit. */
public class ModelSelectedPackage implements Serializable {
    private int id, category_id;
    private String name, quantityUnit;
    /**
     * Stays 0, and quantityUnit stays null, until the setters run.
     */
    private double quantity;

    public ModelSelectedPackage(int id, int category_id, String name) {
        this.id = id;
        this.category_id = category_id;
        this.name = name;
    }

    public int getId() { return id; }
    public int getCategory_id() { return category_id; }
    public String getName() { return name; }
    public double getQuantity() { return quantity; }
    public void setQuantity(double quantity) { this.quantity = quantity; }
    public String getQuantityUnit() { return quantityUnit; }
    public void setQuantityUnit(String quantityUnit) { this.quantityUnit = quantityUnit; }
}
