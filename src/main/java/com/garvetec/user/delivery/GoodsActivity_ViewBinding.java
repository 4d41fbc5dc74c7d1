/*
 * Binds GoodsActivity's spinners, product cards, images and text inputs to its fields by id, and
 * clears them on unbind. Every lookup is required, so the layout must contain each id with the
 * stated widget class or construction throws. unbind() is allowed only once.
 */
package com.garvetec.user.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.garvetec.user.R;

public class GoodsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views; it is null after unbind().
     */
    private GoodsActivity target;

    public GoodsActivity_ViewBinding(GoodsActivity target) {
        // Uses the decor view as the root, so the lookup needs the content view already set.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsActivity_ViewBinding(GoodsActivity target, View source) {
        this.target = target;

        target.spinnerContent = Utils.findRequiredViewAsType(source, R.id.spinner_content, "field 'spinnerContent'", Spinner.class);
        target.spinnerPacking = Utils.findRequiredViewAsType(source, R.id.spinner_packing, "field 'spinnerPacking'", Spinner.class);
        // btnOK is bound as a CardView, so the activity treats that card as its confirm control.
        target.btnOK = Utils.findRequiredViewAsType(source, R.id.btnOK, "field 'btnOK'", CardView.class);
        target.iv_product1_card = Utils.findRequiredViewAsType(source, R.id.iv_product1_card, "field 'iv_product1_card'", CardView.class);
        target.iv_product2_card = Utils.findRequiredViewAsType(source, R.id.iv_product2_card, "field 'iv_product2_card'", CardView.class);
        target.TTT = Utils.findRequiredViewAsType(source, R.id.TTT, "field 'TTT'", TextView.class);
        target.iv_product1_plus = Utils.findRequiredViewAsType(source, R.id.iv_product1_plus, "field 'iv_product1_plus'", ImageView.class);
        target.iv_product2_plus = Utils.findRequiredViewAsType(source, R.id.iv_product2_plus, "field 'iv_product2_plus'", ImageView.class);
        // The imgProduct fields come from ids iv_product1 and iv_product2 and are typed
        // AppCompatImageView, unlike the plain ImageView plus icons beside them.
        target.imgProduct1 = Utils.findRequiredViewAsType(source, R.id.iv_product1, "field 'imgProduct1'", AppCompatImageView.class);
        target.imgProduct2 = Utils.findRequiredViewAsType(source, R.id.iv_product2, "field 'imgProduct2'", AppCompatImageView.class);
        // These three fields hold TextInputLayout wrappers, not the edit texts inside them.
        target.etParcel = Utils.findRequiredViewAsType(source, R.id.et_parcels, "field 'etParcel'", TextInputLayout.class);
        target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", TextInputLayout.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        GoodsActivity target = this.target;
        // target is null only after an earlier unbind, which makes a repeat call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is reset to null, so any use after unbind sees null.
        target.spinnerContent = null;
        target.spinnerPacking = null;
        target.btnOK = null;
        target.iv_product1_card = null;
        target.iv_product2_card = null;
        target.TTT = null;
        target.iv_product1_plus = null;
        target.iv_product2_plus = null;
        target.imgProduct1 = null;
        target.imgProduct2 = null;
        target.etParcel = null;
        target.etWeight = null;
        target.etDescription = null;
    }
}
