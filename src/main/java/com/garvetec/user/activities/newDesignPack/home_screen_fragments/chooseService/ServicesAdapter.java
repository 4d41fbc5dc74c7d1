/*
 * Shows service categories in a RecyclerView, one row per category with an image loaded by Glide,
 * a name, a description and a background that marks whether the category is checked. The caller
 * supplies the list at construction and can replace it through updateData, which redraws every
 * row. Two optional callbacks share one type: one for a tap on the whole row and one for the
 * more-info icon. Each receives the category, the bound position and its image URL, and is
 * attached during binding only if it was set before that row was bound.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.chooseService;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.models.delivery.response.ModelResponsePackageList;
import com.garvetec.user.utils.SessionManager;

import java.util.List;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.carItemsViewHolder> {

    Context context;
    /**
     * Held by reference and read on every bind and count; it may be null, and then the adapter
     * shows zero rows.
     */
    List<ModelResponsePackageList.DataBean.CategoriesBean> categoriesList;
    SessionManager sessionManager;


    /**
     * Shared by the row tap and the info tap; the String argument is the category's image URL,
     * passed through unchanged.
     */
    public interface  onCarIconClick {
        void onClick(ModelResponsePackageList.DataBean.CategoriesBean object,int adapterPosition,String url);
    }

    public onCarIconClick carIconClick;
    public onCarIconClick onInfoClick;





    public ServicesAdapter(List<ModelResponsePackageList.DataBean.CategoriesBean> categoriesList, Context context) {
        this.categoriesList = categoriesList;
        this.context = context;
        sessionManager = new SessionManager(context);

    }

    @NonNull
    @Override
    public carItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new carItemsViewHolder(LayoutInflater.from(context).inflate(R.layout.shipments_type_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull carItemsViewHolder holder, int position) {
        ModelResponsePackageList.DataBean.CategoriesBean item = categoriesList.get(position);
        // Captured once at bind time, so the click handlers below report this value rather than
        // the holder's position at the moment of the tap.
        int adapterPosition = holder.getAdapterPosition();
        String img = item.getImage();
        Glide.with(context).load(img).into(holder.mCarImage);
        holder.mShipmateTitle.setText(item.getName() + " ");
        // The description comes from the category's single-language sub-object, which must be
        // non-null here.
        holder.mShipmateDetails.setText(item.getCategoryLanguageSingle().getDescription() + " ");
        Log.v("is Cheked ",adapterPosition + " : " + item.isCheked());
        // Checked categories get the drawable background and all others get plain white. White
        // must be set explicitly because a recycled holder keeps the background of the row it
        // showed before.
        if (item.isCheked()){
            holder.mIconBackground.setBackground(context.getResources().getDrawable(R.drawable.car_item_bg));
         }else {
             holder.mIconBackground.setBackgroundColor(context.getResources().getColor(R.color.white));
         }
        // Listeners are attached only when the callback is already set, so setting it later has no
        // effect until the rows are bound again.
        if (carIconClick!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carIconClick.onClick(item, adapterPosition,img);
                    Log.v("clicked ",""+adapterPosition);
                }
            });
        }
        if (onInfoClick!=null){
            holder.mMoreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInfoClick.onClick(item, adapterPosition,img);

                }
            });
        }
    }
    /**
     * Maps a category id to a bundled drawable. For example, id 9 gives the refrigerated icon, and
     * an id with no case, such as 4, falls back to the default drawable.
     */
    private int getSuitableImage(ModelResponsePackageList.DataBean.CategoriesBean categoriesBean){
        switch (categoriesBean.getId()){
            case 1:
            return R.drawable.light_test;

            case 9:
                return R.drawable.ico_refrigerated;
            case 3:
                return R.drawable.heavy_test;

            case 5:
                return R.drawable.very_heavy_test;

            case 16:
                return R.drawable.ico_furniture;

            case 12:
                return R.drawable.ico_truck_without_box;
            case 13:
                return R.drawable.ico_winch;
            case 2:
                return R.drawable.medium_test;


            default:
                return R.drawable.ico_midume_vehicles;
        }
    }
    /**
     * Replaces the list reference without copying and redraws every row. Passing null empties the
     * view because getItemCount then returns zero.
     */
    public void updateData(List<ModelResponsePackageList.DataBean.CategoriesBean> categoriesList){
        this.categoriesList = categoriesList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
       if (categoriesList!=null){
            return categoriesList.size();
        }
    return 0;
    }

    public void setCarIconClick(onCarIconClick carIconClick) {
        this.carIconClick = carIconClick;
    }
    public void setOnInfoClick(onCarIconClick onInfoClick) {
        this.onInfoClick = onInfoClick;
    }


    /**
     * Looks up the row's views once at creation, so each bind reuses them instead of searching the
     * layout again.
     */
    public class carItemsViewHolder extends RecyclerView.ViewHolder{
        private ImageView mCarImage,mMoreInfo;
        private TextView mShipmateTitle,mShipmateDetails;
        private ConstraintLayout mIconBackground;

        public carItemsViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v){
            mCarImage = v.findViewById(R.id.car_image);
            mShipmateTitle = v.findViewById(R.id.shipment_title);
            mShipmateDetails = v.findViewById(R.id.shipment_details);
            mIconBackground = v.findViewById(R.id.item_bg);
            mMoreInfo = v.findViewById(R.id.more_info);
        }
    }
}
