/*
 * Holds one package's id with a chosen quantity and its unit, keeping the unit both as text and as
 * an index. The constructor sets all four values and each has its own setter, so nothing keeps the
 * unit text and index in step; a caller changing one must update the other.
 */
package com.garvetec.user.models.delivery.events;

public class EventPackageQuantity {
    private int packageId, quantityUnitIndex;
    /**
     * A double, so fractional amounts such as 2.5 are kept.
     */
    private double quantity;
    private String quantityUnit;

    public EventPackageQuantity(int packageId, double quantity, String quantityUnit, int quantityUnitIndex) {
        this.packageId = packageId;
        this.quantity = quantity;
        this.quantityUnit = quantityUnit;
        this.quantityUnitIndex = quantityUnitIndex;
    }

    public int getQuantityUnitIndex() {
        return quantityUnitIndex;
    }

    public void setQuantityUnitIndex(int quantityUnitIndex) {
        this.quantityUnitIndex = quantityUnitIndex;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }
}
