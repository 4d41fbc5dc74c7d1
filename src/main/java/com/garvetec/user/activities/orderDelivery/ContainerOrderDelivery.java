/*
 * Shows the order-delivery screen, whose layout holds a navigation host, and keeps a public
 * reference to its loading overlay. A "t" string extra changes the starting screen.
 */
package com.garvetec.user.activities.orderDelivery;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;

public class ContainerOrderDelivery extends BaseClassFragmentActivity {

    /**
     * Stays null until initView runs at the end of onCreate.
     */
    public LinearLayout mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_order_delivery);
        // When started with the "t" extra, skip the add-order screen and open the driver list
        if (getIntent().getStringExtra("t") != null) {
            // Needs the layout set just above, since the host is looked up from it.
            NavController navController = Navigation.findNavController(this, R.id.fragment);
            navController.navigateUp();
            navController.navigate(R.id.action_addOrderFragment_to_allDriverFragment);
        }
        initView();
    }


    private void initView() {
        // Works only after setContentView, or findViewById returns null.
        mLoadingDialog = findViewById(R.id.loading_dialog);
    }
}
