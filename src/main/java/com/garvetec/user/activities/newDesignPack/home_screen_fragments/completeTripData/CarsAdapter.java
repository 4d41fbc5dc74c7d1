/*
 * Lists carrier vehicle types in a RecyclerView with single-choice selection and an instant mode.
 * Each row shows the vehicle image, its name, and a price made of the estimated fare followed by a
 * smaller currency label in the primary colour. In instant mode, rows whose vehicle is not to be
 * shown are greyed out with an availability note; tapping them still calls the callback but never
 * selects them. updateList sets both the shown list and the filter source and clears every checked
 * flag. The filter keeps items whose show-vehicle string equals the query, ignoring case.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.models.delivery.response.ModelResponseCarrier;
import com.garvetec.user.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class CarsAdapter extends RecyclerView.Adapter<CarsAdapter.carItemsViewHolder> implements Filterable {

    Context context;
    /**
     * Rows are bound from carrierList, while carrierListFilter is the source the filter searches,
     * so filtering narrows carrierList without losing items.
     */
    List<ModelResponseCarrier.DataBean> carrierList, carrierListFilter;
    SessionManager sessionManager;
    /**
     * False until updateList sets it. While it is false, no row is greyed out and every tap can
     * select its row.
     */
    boolean isInstant;

    public interface CarIconClick {
        void onCarIconClick(ModelResponseCarrier.DataBean object, boolean isInstant);
    }

    public CarIconClick carIconClick;

    public CarsAdapter(List<ModelResponseCarrier.DataBean> carrierList, Context context) {
        this.carrierList = carrierList;
        // Both fields start as the same list instance. An empty filter query restores the source list.
        this.carrierListFilter = carrierList;
        this.context = context;
        sessionManager = new SessionManager(context);

    }

    @NonNull
    @Override
    public carItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new carItemsViewHolder(LayoutInflater.from(context).inflate(R.layout.cars_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull carItemsViewHolder holder, int position) {
        ModelResponseCarrier.DataBean item = carrierList.get(position);
        // Both branches set the alpha, both text colours and the note's visibility, so a recycled
        // row never keeps the look of the item it showed before.
        if (!item.isShow_vehicle() && isInstant) {
            holder.mCarImage.setAlpha(.6f);
            holder.mCarTitle.setTextColor(context.getResources().getColor(R.color.grey));
            holder.mPrice.setTextColor(context.getResources().getColor(R.color.grey));
            holder.mAvilabilty.setVisibility(View.VISIBLE);
        } else {
            holder.mCarImage.setAlpha(1f);
            holder.mCarTitle.setTextColor(context.getResources().getColor(R.color.gray));
            holder.mPrice.setTextColor(context.getResources().getColor(R.color.gray));
            holder.mAvilabilty.setVisibility(View.GONE);
        }

        Glide.with(context).load(item.getVehicleTypeImage()).into(holder.mCarImage);
        holder.mCarTitle.setText(item.getName());
        // The currency text is sized to a dimension resource, tinted, and joined after the fare
        // with a space. For example, a fare of 12.5 becomes "12.5 " followed by the styled
        // currency, and a fare of 12 shows as "12.0".
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.small_curr_dimen);
        SpannableString smallSpannable = new SpannableString(item.getCurrency());
        smallSpannable.setSpan(new
                AbsoluteSizeSpan(textSize), 0, smallSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        smallSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 0,
                smallSpannable.length(), 0);
        CharSequence finalText = TextUtils.concat("" + item.estmait_fare_as_double(),
                " ", smallSpannable);
        holder.mPrice.setText(finalText);
        Log.v("is Cheked ", holder.getAdapterPosition() + " : " + item.isCheked());
        if (item.isCheked()) {
            holder.mIconBackground.setBackgroundColor(context.getResources().getColor(R.color.dark_white));
        } else {
            holder.mIconBackground.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        if (carIconClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs on every tap, including taps on unavailable rows in
                    // instant mode; for those rows the handler then returns without changing the
                    // selection.
                    carIconClick.onCarIconClick(item, isInstant);
                    Log.v("clicked ", "" + holder.getAdapterPosition());
                    if (!item.isShow_vehicle() && isInstant) {
                        return;
                    }
                    // The position is read at tap time, so it matches the current order of
                    // carrierList, including after filtering.
                    check(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Sets the checked flag only at the given position and clears it everywhere else, then redraws
     * all rows. A position of -1, which RecyclerView reports for a holder no longer in the
     * adapter, matches no index and so clears every selection.
     */
    private void check(int position) {
        for (int i = 0; i < carrierList.size(); i++) {
            if (i == position) {
                carrierList.get(i).setCheked(true);
            } else {
                carrierList.get(i).setCheked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (carrierList != null) {
            return carrierList.size();
        }
        return 0;
    }

    public void setCarIconClick(CarIconClick carIconClick) {
        this.carIconClick = carIconClick;
    }

    /**
     * Every incoming item is unchecked, so a new list starts with no selection. The list must not
     * be null. It also becomes the filter source, so filtering searches the shown list.
     */
    public void updateList(List<ModelResponseCarrier.DataBean> carrierList, boolean isInstant) {
        for (ModelResponseCarrier.DataBean d : carrierList) {
            d.setCheked(false);
        }
        this.carrierList = carrierList;
        this.carrierListFilter = carrierList;
        this.isInstant = isInstant;
        notifyDataSetChanged();
    }

    /**
     * Each call builds a new Filter. Android's Filter runs performFiltering on a worker thread and
     * publishResults on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // A null or empty query returns the source list itself rather than a copy.
                if (charSequence == null || charSequence.length() == 0) {
                    filterResults.values = carrierListFilter;
                    filterResults.count = carrierListFilter.size();
                } else {
                    String searchChar = charSequence.toString();
                    List<ModelResponseCarrier.DataBean> resultData = new ArrayList<>();
                    for (ModelResponseCarrier.DataBean s : carrierListFilter) {
                        // The whole show-vehicle string must equal the query, ignoring case; this
                        // is not a substring search.
                        if (s.isShow_vehicle_as_string().equalsIgnoreCase(searchChar)) {
                            resultData.add(s);
                        }
                    }
                    filterResults.values = resultData;
                    filterResults.count = resultData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A null result leaves the shown list as it is, but all rows are still redrawn.
                if (filterResults.values!=null)
                carrierList = (List<ModelResponseCarrier.DataBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class carItemsViewHolder extends RecyclerView.ViewHolder {
        private ImageView mCarImage;
        private TextView mCarTitle, mPrice, mAvilabilty;
        private LinearLayout mIconBackground;
        private CardView cardView;

        public carItemsViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            mCarImage = v.findViewById(R.id.car_image);
            mCarTitle = v.findViewById(R.id.car_title);
            mPrice = v.findViewById(R.id.price);
            mAvilabilty = v.findViewById(R.id.avilability_text);
            mIconBackground = v.findViewById(R.id.item_bg);
            cardView = v.findViewById(R.id.main_card_view);
        }
    }
}
