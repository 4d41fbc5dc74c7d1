/*
 * Lists saved favourite locations in a RecyclerView, one row per location, showing its name and
 * address. Two optional callbacks, one for a tap on the row and one for the delete icon, receive
 * the tapped item. Each is attached during binding only if it was set beforehand. The list is held
 * by reference, and a null list shows no rows.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.R;
import com.garvetec.user.models.ModelFavourite;
import com.garvetec.user.utils.SessionManager;

import java.util.List;

public class favoritesAdapter extends RecyclerView.Adapter<favoritesAdapter.favoritesViewHolder> {

    Context context;
    List<ModelFavourite.DataBean> favList;
    SessionManager sessionManager;


    /**
     * Both callback interfaces are package-private, so only code in this package can implement
     * them and pass them to the setters below.
     */
    interface  FavIconClick {
        void onFavIconClick(ModelFavourite.DataBean object);
    }
    interface  deleteFavIconClick {
        void onDeleteFavIconClick(ModelFavourite.DataBean object);
    }

    public FavIconClick FavIconClick;
    public deleteFavIconClick deleteFavIconClick;

    public favoritesAdapter(List<ModelFavourite.DataBean> favList, Context context) {
        this.favList = favList;
        this.context = context;
        sessionManager = new SessionManager(context);

    }

    @NonNull
    @Override
    public favoritesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new favoritesViewHolder(LayoutInflater.from(context).inflate(R.layout.favorivt_item_rv,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull favoritesViewHolder holder, int position) {
        // Items are looked up by position with no bounds check, so the list must not shrink unless
        // the adapter is notified.
        ModelFavourite.DataBean item = favList.get(position);
        holder.mFavTitle.setText(item.getOther_name());
        holder.mFavAddress.setText(item.getLocation());
        if (FavIconClick!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FavIconClick.onFavIconClick(item);
                }
            });
        }
        // The delete callback only reports the item; removing it from favList and refreshing the
        // rows is left to the caller.
        if (deleteFavIconClick!=null){
            holder.mDeleteFavoriteLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteFavIconClick.onDeleteFavIconClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
       // A null list gives zero rows instead of failing.
       if (favList!=null){
            return favList.size();
        }
    return 0;
    }

    public void setFavIconClick(FavIconClick favIconClick) {
        this.FavIconClick = favIconClick;
    }
    public void setDeleteFavIconClick(deleteFavIconClick deleteFavIconClick1) {
        this.deleteFavIconClick = deleteFavIconClick1;
    }


    class favoritesViewHolder extends RecyclerView.ViewHolder{
        private TextView mFavTitle,mFavAddress;
        private ImageView mDeleteFavoriteLocation;

        public favoritesViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Each id must exist in the row layout; a missing id leaves its field null, and binding
         * would then fail on that view.
         */
        private void initView(View v){
            mFavTitle = v.findViewById(R.id.fav_title);
            mFavAddress = v.findViewById(R.id.fav_address);
            mDeleteFavoriteLocation = v.findViewById(R.id.delete_favorite_location);
        }
    }
}
