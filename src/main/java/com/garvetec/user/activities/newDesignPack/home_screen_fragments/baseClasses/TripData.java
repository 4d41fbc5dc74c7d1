/*
 * Holds the details of one delivery booking while the user builds it across screens, as one shared
 * instance that getInstance creates on first use and DestroyInstance drops. Picking a service with
 * setSelectedService derives the good id and clears the fields that depend on the earlier service:
 * parcel details, drop-off point and its text, receiver, and helper count. isAllDataCompleted
 * reports the first missing step of service, locations and carrier. setTotalCostForTrip derives
 * three rounded-up percentage shares, and getPercent returns them as a map.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.garvetec.user.models.ModelFavourite;
import com.garvetec.user.models.delivery.response.ModelResponseCarrier;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.garvetec.user.models.delivery.response.ModelResponsePackageList;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

public class TripData {
    /**
     * The one shared instance; it stays in place across screens until DestroyInstance sets it to
     * null.
     */
    private static TripData tripData;
    /**
     * Static, so DestroyInstance does not reset it: a carrier chosen earlier stays set on the next
     * instance until setSelectedCarrerBean replaces it.
     */
    private static ModelResponseCarrier.DataBean selectedCarrerBean;
    private Location userLocation;
    private LatLng pickupLatLng, dropOffLatLng, currentLatLng;
    private String pickupLocationText, dropOffLocationText;
    /**
     * Set through setSelectedService, which also clears the fields tied to the previous service
     * and derives good_id.
     */
    ModelResponsePackageList.DataBean.CategoriesBean selectedService;
    private ModelResponseCheckOut modelResponseCheckOut;

    private BigDecimal healperCost;

    private int bookingType;


    public String getPackedType() {
        return packedType;
    }

    public void setPackedType(String packedType) {
        this.packedType = packedType;
    }

    private String packedType;

    private double totalCostForTrip;

    public double getTotalCostForTrip() {
        return totalCostForTrip;
    }

    // Stores the total and recalculates the 10%, 7% and 5% shares
    public void setTotalCostForTrip(double totalCostForTrip) {
        Log.e("setTotalCostForTrip", "" + totalCostForTrip);
        this.totalCostForTrip = totalCostForTrip;
        percent10 = 0;
        percent7 = 0;
        percent5 = 0;
        calculatePercent();
    }

    /**
     * Reads totalCostForTrip, so it must run after that field is assigned, as setTotalCostForTrip
     * does.
     */
    private void calculatePercent() {
        Log.e("calculatePercent", "" + totalCostForTrip);
        // Each share rounds up to a whole unit. Example: a total of 95 gives 9.5 → 10, 6.65 → 7
        // and 4.75 → 5. Dividing by 100 keeps a whole share whole (100 gives 7, not 7.000000000000001 → 8).
        percent10 = (long) Math.ceil(totalCostForTrip * 10 / 100);
        percent7 = (long) Math.ceil(totalCostForTrip * 7 / 100);
        percent5 = (long) Math.ceil(totalCostForTrip * 5 / 100);
        Log.e("percent10", "" + percent10);
        Log.e("percent7", "" + percent7);
        Log.e("percent5", "" + percent5);
    }

    /**
     * Whole-unit shares of totalCostForTrip; they stay 0 until setTotalCostForTrip is first
     * called.
     */
    private long percent10, percent7, percent5;

    public int getHelpersCount() {
        return HelpersCount;
    }

    public void setHelpersCount(int helpersCount) {
        HelpersCount = helpersCount;
    }

    int HelpersCount;

    /**
     * Builds a new map on each call, so changes to the returned map do not touch the stored
     * shares. Example: after setTotalCostForTrip(95) it holds 10P=10, 7P=7, 5P=5.
     */
    public HashMap<String, Long> getPercent() {
        HashMap<String, Long> percentList = new HashMap<>();
        percentList.put("10P", percent10);
        percentList.put("7P", percent7);
        percentList.put("5P", percent5);
        return percentList;
    }

    /**
     * Reports only the first gap, checked in order: service, then both pickup and drop-off points,
     * then carrier. It returns "allIsGood" only when all are set. Example: setSelectedService
     * clears the drop-off, so just after a new service is picked this returns the location message
     * even if no carrier is chosen.
     */
    public String isAllDataCompleted() {
        if (selectedService == null) {
            return "error in service";
        } else if (pickupLatLng == null || dropOffLatLng == null) {
            return "choose pickup and dropOff location again";
        } else
            if (selectedCarrerBean == null) {
                return "choose car first!";
            } else {
                return "allIsGood";
            }
    }

    private String description, shipmentType;

    String laterTime = null;

    public String getLaterTime() {
        return laterTime;
    }

    public void setLaterTime(String laterTime) {
        this.laterTime = laterTime;
    }

    public String getLaterDate() {
        return laterDate;
    }

    public void setLaterDate(String laterDate) {
        this.laterDate = laterDate;
    }

    String laterDate;

    private ModelFavourite modelFavourite;

    public ModelFavourite getModelFavourite() {
        return modelFavourite;
    }

    public void setModelFavourite(ModelFavourite modelFavourite) {
        this.modelFavourite = modelFavourite;
    }

    /**
     * True if any saved favourite has both latitude and longitude equal to the given strings,
     * ignoring case, or has location text equal to dropoffLocationText. The match is on text, so
     * "24.7" and "24.70" do not match. A null or empty favourites list gives false.
     */
    public boolean isFavoriteLocationExist(String latitude, String longitude, String dropoffLocationText) {
        boolean isAvailable = false;
        if (modelFavourite != null && modelFavourite.getData() != null && modelFavourite.getData().size() != 0) {
            for (ModelFavourite.DataBean locationItem : modelFavourite.getData()) {
                if ((locationItem.getLatitude().equalsIgnoreCase(latitude) && locationItem.getLongitude().equalsIgnoreCase(longitude))
                        || locationItem.getLocation().equalsIgnoreCase(dropoffLocationText)) {
                    isAvailable = true;
                    break;
                }
            }
        } else {
            isAvailable = false;
        }
        return isAvailable;
    }


    public int getBookingType() {
        return bookingType;
    }

    public void setBookingType(int bookingType) {
        this.bookingType = bookingType;
    }

    public ModelResponsePackageList getModelResponsePackageList() {
        return modelResponsePackageList;
    }

    public void setModelResponsePackageList(ModelResponsePackageList modelResponsePackageList) {
        this.modelResponsePackageList = modelResponsePackageList;
    }

    ModelResponsePackageList modelResponsePackageList;

    /**
     * Creates the instance lazily and returns the same one on every call until DestroyInstance
     * runs.
     */
    public static TripData getInstance() {
        if (tripData == null) {
            tripData = new TripData();
        }
        return tripData;
    }

    /**
     * The next getInstance builds a fresh instance with every non-static field back at its
     * default. Any reference kept from before still points to the old object.
     */
    public static void DestroyInstance() {
        tripData = null;
    }

    public void setSelectedCarrerBean(ModelResponseCarrier.DataBean selectedCarrerBean) {
        // Assigns the static field through this, so every instance sees the same carrier.
        this.selectedCarrerBean = selectedCarrerBean;
    }

    public ModelResponseCarrier.DataBean getSelectedCarrerBean() {
        return selectedCarrerBean;
    }

    public Location getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
    }

    public ModelResponsePackageList.DataBean.CategoriesBean getSelectedService() {
        return selectedService;
    }

    /**
     * Pickup point and text, carrier, costs, booking type and images are kept. Only the data that
     * depends on the chosen service is reset below.
     */
    public void setSelectedService(ModelResponsePackageList.DataBean.CategoriesBean selectedService) {
        this.selectedService = selectedService;
        // If goods is null or empty, good_id is cleared, so the previous service's good is not sent.
        try {
            setGood_id(selectedService.getGoods().get(0).getId() + "");
        } catch (Exception e) {
            setGood_id(null);
        }
        // The parcel group is cleared only when parcel is set. If parcel is null, any weight,
        // description, shipment type or package array already set is kept.
        if (parcel != null) {
            this.parcel = null; // Parcel Type .. box/golf bag ..etc
            this.weight = null; // parcel Weight
            this.description = null;
            this.shipmentType = null;
            this.package_array = null;
        }
        // Clearing the drop-off point makes isAllDataCompleted ask for locations again until a new
        // drop-off is set.
        if (dropOffLatLng != null) {
            dropOffLatLng = null;
            dropOffLocationText = null;
        }
        // Receiver name and phone are cleared together when either one is set.
        if ((reciverName != null) || (reciverPhone != null)) {
            this.reciverName = null; // Reciver Name
            this.reciverPhone = null; // Reciver Contact
        }
        // Helper count goes back to 0 for the new service. healperCost is not reset here.
        if (HelpersCount != 0)
            HelpersCount = 0;

    }

    public LatLng getPickupLatLng() {
        return pickupLatLng;
    }

    public void setPickupLatLng(LatLng pickupLatLng) {
        this.pickupLatLng = pickupLatLng;
    }

    public LatLng getDropOffLatLng() {
        return dropOffLatLng;
    }

    public void setDropOffLatLng(LatLng dropOffLatLng) {
        this.dropOffLatLng = dropOffLatLng;
    }

    public LatLng getCurrentLatLng() {
        return currentLatLng;
    }

    public void setCurrentLatLng(LatLng currentLatLng) {
        this.currentLatLng = currentLatLng;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    float bearing;

    public void setDropOffLocationText(String dropOffLocationText) {
        this.dropOffLocationText = dropOffLocationText;
    }

    public String getDropOffLocationText() {
        return dropOffLocationText;
    }

    public void setPickupLocationText(String pickupLocationText) {
        this.pickupLocationText = pickupLocationText;
    }

    public String getPickupLocationText() {
        return pickupLocationText;
    }

    /**
     * All held as plain strings. package_array is stored as given, with no parsing here.
     */
    private String package_array,
            imagePro1, imagePro2, parcel, weight,
    reciverName, reciverPhone, good_id;

    public void setPackage_array(String package_array) {
        this.package_array = package_array;
    }

    public String getPackage_array() {
        return package_array;
    }

    public void setImagePro1(String imagePro1) {
        this.imagePro1 = imagePro1;
    }

    public String getImagePro1() {
        return imagePro1;
    }

    public void setImagePro2(String imagePro2) {
        this.imagePro2 = imagePro2;
    }

    public String getImagePro2() {
        return imagePro2;
    }

    public void setParcel(String parcel) {
        this.parcel = parcel;
    }

    public String getParcel() {
        return parcel;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    public String getShipmentType() {
        return shipmentType;
    }

    public void setReciverName(String reciverName) {
        this.reciverName = reciverName;
    }

    public String getReciverName() {
        return reciverName;
    }

    public void setReciverPhone(String reciverPhone) {
        this.reciverPhone = reciverPhone;
    }

    public String getReciverPhone() {
        return reciverPhone;
    }

    public ModelResponseCheckOut getModelResponseCheckOut() {
        return modelResponseCheckOut;
    }

    public void setModelResponseCheckOut(ModelResponseCheckOut modelResponseCheckOut) {
        this.modelResponseCheckOut = modelResponseCheckOut;
    }

    /**
     * Kept apart from totalCostForTrip: calculatePercent reads only the total, so this cost is not
     * part of the percentage shares.
     */
    public void setHealperCost(BigDecimal healperCost) {
        this.healperCost = healperCost;
    }

    public BigDecimal getHealperCost() {
        return healperCost;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_id() {
        return good_id;
    }
}
