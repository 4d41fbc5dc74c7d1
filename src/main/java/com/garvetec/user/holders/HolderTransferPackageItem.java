/*
 * Shows the name of one transfer package as a list item. The constructor keeps the context, the
 * package, the list view and a PackageTransferSelected listener. The placer library binds
 * packageName, fills mPosition and calls setdata when the item is shown.
 */
package com.garvetec.user.holders;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.ModelViewServcesAndCars;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

@Layout(R.layout.holder_package_item)
public class HolderTransferPackageItem {
    @View(R.id.package_name)
    TextView packageName;
    private ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean data;
    private Context context;
    private PlaceHolderView mPlaceHolderView;
    private PackageTransferSelected packageSelected;
    /**
     * Set by the placer library to this item's place in the list.
     */
    @Position
    private int mPosition;
    public HolderTransferPackageItem(Context context, ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean data, PlaceHolderView mPlaceHolderView, PackageTransferSelected packageSelected) {
        try {
            this.context = context;
            this.data = data;
            this.mPlaceHolderView = mPlaceHolderView;
            this.packageSelected = packageSelected;
        } catch (Exception e) {
        }
    }
    @Resolve
    private void setdata(){
        try {
            // A null package makes getName throw; the catch logs it, and the name view keeps its
            // earlier text.
            packageName.setText(data.getName()+"");
        }catch (Exception e){
            Log.e("EXCEPTION",e.getMessage());
        }


    }
    @Click(R.id.package_text_main)
    private void onRootClick() {

    }
    /**
     * Callback contract that receives a chosen package and its list position.
     */
    public interface PackageTransferSelected {
        void onTransferPackageSelected(ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean data,int position);
    }
}
