/*
 * RecyclerView adapter that draws ItemChooseOne rows with an icon, a main title and an end title,
 * and reports a tapped row's item and position to an optional listener. MyCustomDialogs creates
 * it, sets the listener and only then attaches it to the list. For each row the icon comes from
 * the image URL through Glide when one is present, otherwise from the drawable id, and is hidden
 * when neither is given.
 */
package com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.utils.SessionManager;

import java.util.List;

public class ChooseOneAdapter extends RecyclerView.Adapter<ChooseOneAdapter.mViewHolder> {

    List<ItemChooseOne> itemChooseOne;
    Context context;
    public interface onItemClick{
        void onClick(ItemChooseOne myItem, int pos);
    }

    /**
     * May stay null; onBindViewHolder checks it, so rows bound while it is null get no click
     * handler from this adapter.
     */
    public onItemClick onItemClickListener;
    SessionManager sessionManager;

    public ChooseOneAdapter(List<ItemChooseOne> itemChooseOne, Context context) {
        this.itemChooseOne = itemChooseOne;
        this.context = context;
        this.sessionManager = new SessionManager(context);
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent and false takes layout params from the RecyclerView while leaving
        // attachment to it.
        return new mViewHolder(LayoutInflater.from(context).inflate(R.layout.choose_one_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        // Visibility is reset on every bind because a recycled holder may still be GONE from an
        // earlier item without an icon.
        ItemChooseOne item = itemChooseOne.get(position);
        holder.mIcon.setVisibility(View.VISIBLE);
        // URL wins over drawable id: an item with both loads the URL, and an id of 0 means no
        // drawable, so an item with neither hides the icon.
        if (item.getImage_url() != null){
            Glide.with(context).load(item.getImage_url()).into(holder.mIcon);
        }else if (item.getImage_id() != 0){
            holder.mIcon.setImageDrawable(context.getResources().getDrawable(item.getImage_id()));
        }else {
            holder.mIcon.setVisibility(View.GONE);
        }
        // A null title leaves its TextView empty, as inflated, also in a recycled row.
        if (item.getMainTitle() != null){
            holder.mMainTitle.setText(item.getMainTitle());
        }else {
            holder.mMainTitle.setText("");
        }
        if (item.getSecondTitle() != null){
            holder.mEndTitle.setText(item.getSecondTitle());
        }else {
            holder.mEndTitle.setText("");
        }

        // The handler captures this bind's item and position, and a listener set later reaches
        // only rows bound after it.
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onClick(item, position);
                }
            });
        }
    }

    public void setOnItemClickListener(onItemClick onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        return itemChooseOne != null ? itemChooseOne.size() : 0;
    }

    /**
     * Looks up the three child views once per inflated row so each bind reuses them instead of
     * searching the row again.
     */
    public class mViewHolder extends RecyclerView.ViewHolder{

        private ImageView mIcon;
        private TextView mMainTitle;
        private TextView mEndTitle;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            mIcon = itemView.findViewById(R.id.icon);
            mMainTitle = itemView.findViewById(R.id.main_title);
            mEndTitle = itemView.findViewById(R.id.end_title);
        }
    }
}
