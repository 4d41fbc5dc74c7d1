/*
 * Draws one service-type entry from the shared category model inside a PlaceHolderView and keeps
 * exactly one type selected. The library puts the row position into i, which indexes
 * getService_types() both when drawing the name and background and when a tap selects that entry.
 * Refreshing the parent view afterwards re-resolves every row, so the highlight moves to the
 * tapped entry.
 */
package com.garvetec.user.activities.categoryWiseView.categoryHolders;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.NewCategoryWiseModel;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

@Layout(R.layout.holder_top_category)
public class TopCategoryHolder {

    /**
     * The library fills this with the row's index, and the index is used straight into the
     * service-type list, so rows must line up one to one with that list.
     */
    @Position
    int i;

    Context context;

    PlaceHolderView main_placeholder;
    @View(R.id.text_main)
    TextView textView;

    @View(R.id.llSelectCategory)
    LinearLayout linearLayout;

    NewCategoryWiseModel newHolderModel;

    public TopCategoryHolder(Context context, NewCategoryWiseModel newHolderModel, PlaceHolderView main_placeholder) {
        this.context = context;
        this.newHolderModel = newHolderModel;
        this.main_placeholder = main_placeholder;
    }

    @Resolve
    public void onResolve() {
        textView.setText("" + newHolderModel.getData().getService_types().get(i).getServiceName());
        if (newHolderModel.getData().getService_types().get(i).isSelected()) {
            textView.setBackgroundResource(R.drawable.car_type);
        } else {
            textView.setBackgroundResource(R.drawable.white_circle);
        }
    }


    @Click(R.id.llSelectCategory)
    public void onClickCategory() {
        // Every entry is written, not just the tapped one, so only one flag stays true. For
        // example, tapping row 2 of 4 leaves the flags false, false, true, false.
        for (int j = 0; j < newHolderModel.getData().getService_types().size(); j++) {
            if (i == j) {
                newHolderModel.getData().getService_types().get(j).setSelected(true);
            } else {
                newHolderModel.getData().getService_types().get(j).setSelected(false);
            }
        }

        // Re-runs onResolve on every row, so each row picks car_type or white_circle from the
        // updated flags.
        main_placeholder.refresh();
    }

}
