/*
 * Shows the name, phone number and age of the person a booking was made for. The constructor
 * stores the bean, and the @Resolve method reads its nested data object and writes each value into
 * one of the three text views.
 */
package com.garvetec.user.holders.holderspecificdetails;

import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.ModelSpecificTripDetails;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * The family member the booking was made for.
 */
@Layout(R.layout.holder_child_details)
public class HolderChildDetails {
    @View(R.id.child_name)
    TextView childName;
    @View(R.id.child_phone)
    TextView childPhone;
    @View(R.id.child_age)
    TextView childAge;
    private ModelSpecificTripDetails.DataBeanXXXXXX.HolderFamilyMemberBean mData;

    public HolderChildDetails(ModelSpecificTripDetails.DataBeanXXXXXX.HolderFamilyMemberBean mData) {
        this.mData = mData;
    }

    @Resolve
    private void setData() {
        // getData() must return a non-null object, since it is read three times. Prefixing ""
        // turns the age into text whatever its type, and a null value shows as null.
        childName.setText("" + mData.getData().getName());
        childPhone.setText("" + mData.getData().getPhone_number());
        childAge.setText("" + mData.getData().getAge());
    }
}
