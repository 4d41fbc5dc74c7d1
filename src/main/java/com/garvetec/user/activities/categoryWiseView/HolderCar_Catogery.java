package com.garvetec.user.activities.categoryWiseView;

import com.garvetec.user.models.NewCategoryWiseModel;

/**
 * Holds the services-and-vehicles model of the category-wise view last shown; its currency is the
 * one payments are made in.
 */
public class HolderCar_Catogery {
    public static NewCategoryWiseModel newHolderModel;
}
