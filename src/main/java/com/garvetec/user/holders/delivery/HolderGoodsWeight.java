/*
 * Each row restores its tick and quantity from the caller's list of already chosen packages, then
 * reports every later change on the default EventBus instead of through a callback. Ticking posts
 * a new selection followed by the current quantity. Unticking posts the category id as an Integer.
 * Edits to the quantity text or the unit choice post a fresh quantity event, so the subscriber has
 * to merge these events by category id.
 */
package com.garvetec.user.holders.delivery;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.garvetec.user.R;
import com.garvetec.user.models.delivery.ModelSelectedPackage;
import com.garvetec.user.models.delivery.events.EventPackageQuantity;
import com.garvetec.user.models.delivery.response.ModelResponsePackageList;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One category on the goods-type screen: ticking it posts a ModelSelectedPackage (unticking posts
 * its id), and the quantity and unit post an EventPackageQuantity.
 */
@Layout(R.layout.holder_goods_weight)
public class HolderGoodsWeight {
    @View(R.id.goods_check) CheckBox check;
    @View(R.id.goods_quantity) EditText quantity;
    @View(R.id.goods_unit) Spinner unitSpinner;

    private final Context context;
    private final ModelResponsePackageList.DataBean.CategoriesBean category;
    private final List<ModelResponsePackageList.DataBean.UnitBean> units;
    private final ArrayList<ModelSelectedPackage> selected;

    public HolderGoodsWeight(Context context, ModelResponsePackageList.DataBean.CategoriesBean category,
                             List<ModelResponsePackageList.DataBean.UnitBean> units, ArrayList<ModelSelectedPackage> selected) {
        this.context = context;
        this.category = category;
        // A null unit list becomes an empty one, so the adapter loop and the index check in
        // postQuantity need no null tests.
        this.units = units == null ? new ArrayList<>() : units;
        this.selected = selected;
    }

    @Resolve
    private void onResolve() {
        check.setText(category.getName());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        for (ModelResponsePackageList.DataBean.UnitBean u : units) adapter.add(u.getName());
        unitSpinner.setAdapter(adapter);
        // State is restored before the listeners are attached, so setting the tick and the text
        // here posts no events; a restored quantity is written only when it is above zero.
        if (selected != null) for (ModelSelectedPackage p : selected)
            if (p.getId() == category.getId()) {
                check.setChecked(true);
                if (p.getQuantity() > 0) quantity.setText("" + p.getQuantity());
            }
        // Ticking sends the quantity right after the selection, so the new entry immediately gets
        // the current amount and unit.
        check.setOnCheckedChangeListener((b, on) -> {
            if (on) {
                EventBus.getDefault().post(new ModelSelectedPackage(category.getId(), category.getId(), category.getName()));
                postQuantity();
            } else EventBus.getDefault().post(Integer.valueOf(category.getId()));
        });
        quantity.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            // Every edit posts, even mid-typing: entering "2.5" posts 2.0, then 2.0 for "2.", then
            // 2.5.
            public void afterTextChanged(Editable s) { postQuantity(); }
        });
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Android spinners usually report an initial selection after layout, so this can post
            // once without any user action, even for an unticked row.
            public void onItemSelected(AdapterView<?> p, android.view.View v, int i, long l) { postQuantity(); }
            public void onNothingSelected(AdapterView<?> p) { }
        });
    }

    /**
     * Posts whether or not the row is ticked; empty or non-numeric text is sent as 0.
     */
    private void postQuantity() {
        double amount;
        try { amount = Double.parseDouble(quantity.getText().toString()); } catch (NumberFormatException e) { amount = 0; }
        int unitIndex = unitSpinner.getSelectedItemPosition();
        // An index outside the unit list, such as -1 when nothing is selected, sends an empty unit
        // name while still passing the raw index.
        String unit = unitIndex >= 0 && unitIndex < units.size() ? units.get(unitIndex).getName() : "";
        EventBus.getDefault().post(new EventPackageQuantity(category.getId(), amount, unit, unitIndex));
    }
}
