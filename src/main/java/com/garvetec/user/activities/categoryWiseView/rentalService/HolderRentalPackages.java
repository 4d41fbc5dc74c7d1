/*
 * Holder for a PlaceHolderView row that shows one service type's rental packages as tabs over a
 * ViewPager, with one CarFragmentForRental page per package. On resolve it builds the pager
 * adapter from the service type's package list, links the tab strip, and tells the listener the
 * model is loaded. After that, each page change stores the page index in a static field and
 * reports that page's package. The model is held in a static field, so every instance sees the
 * most recently constructed holder's model. The holder also receives API callbacks and uses the
 * running state to swap a progress bar with the car layout.
 */
package com.garvetec.user.activities.categoryWiseView.rentalService;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.garvetec.user.R;
import com.garvetec.user.models.NewCategoryWiseModel;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.CarSelectionInterface;
import com.garvetec.user.utils.SessionManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.holder_cars)
public class HolderRentalPackages implements ApiManagerNew.APIFETCHER {


    /**
     * Static, so a single value is shared by all holders and can be read without an instance. It
     * is updated whenever a tab page is selected.
     */
    public static int SELECTED_POSITION = 0;
    public static int SELECTED_SERVICE_ID = 0;

    public static int SELECTED_RENTAL_PACKAGE = 0;

    public static int SELECTED_TRANSFER_PACKAGE = 0;



    ArrayList<Fragment> fragments = new ArrayList<>();
    private String TAG = "HolderCars";

    @View(R.id.container)
    ViewPager container;

    @View(R.id.viewpagertab)
    SmartTabLayout viewpagertab;

    @View(R.id.progress_bar)
    ProgressBar progressBar;

    @View(R.id.car_layout)
    LinearLayout carLayout;

    @View(R.id.container_parent)
    FrameLayout containerParent;

    @View(R.id.rental_packages)
    PlaceHolderView rentalPackages;

    @View(R.id.package_layout)
    LinearLayout packageLayout;

    @View(R.id.transfer_packages)
    PlaceHolderView transferPackages;

    private Context context;
    private ApiManagerNew apiManagerNew;
    /**
     * Each constructor call overwrites this shared value.
     */
    public static NewCategoryWiseModel newHolderModel;
    private SessionManager sessionManager;
    private FragmentManager fragmentManager;
    private GoogleMap googleMap;
    private CarSelectionInterface carSelectionInterface;
    NewCategoryWiseModel.DataBean.ServiceTypesBean serviceTypesBean;
    String service_id;
    private HolderRentalPackages.HolderCarsListenersForRental holderCarsListenersForRental;

    public HolderRentalPackages(Context context, FragmentManager fragmentManager, GoogleMap googleMap, SessionManager sessionManager, CarSelectionInterface carSelectionInterface, NewCategoryWiseModel newHolderModel, NewCategoryWiseModel.DataBean.ServiceTypesBean serviceTypesBean, String service_id, HolderCarsListenersForRental holderCarsListenersForRental) {
        // Registers this holder as the manager's callback, so running-state and result calls
        // arrive at the methods below.
        apiManagerNew = new ApiManagerNew(this, context);
        this.googleMap = googleMap;
        this.context = context;
        this.sessionManager = sessionManager;
        this.fragmentManager = fragmentManager;
        this.carSelectionInterface = carSelectionInterface;
        HolderRentalPackages.newHolderModel = newHolderModel;
        this.serviceTypesBean = serviceTypesBean;
        this.service_id = service_id;
        this.holderCarsListenersForRental = holderCarsListenersForRental;
    }

    @Resolve
    private void setdata() {

        try {
            // If the service type or its package list is null, this throws and the listener call
            // below is skipped; the catch only logs.
            HolderRentalPackages.PagerAdapter adapter = new HolderRentalPackages.PagerAdapter(fragmentManager, serviceTypesBean.getPackageX());
            adapter.notifyDataSetChanged();
            container.setAdapter(adapter);
            // The tab strip takes its tabs and titles from the adapter through getPageTitle.
            viewpagertab.setViewPager(container);
            // Reached only when the pager was set up without an exception.
            holderCarsListenersForRental.onCarLoadedForRental(newHolderModel);

        } catch (Exception e) {
            ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
        }

        // Registered on the tab strip, which passes ViewPager page changes through to it. Only
        // onPageSelected acts.
        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new page index, for example 1 when the second package tab is chosen. It
                // indexes the same package list the adapter was built from.
                SELECTED_POSITION = position;
                // Reports the package of this holder's own service type shown on the selected page.
                holderCarsListenersForRental.onServiceSelectedForRental(serviceTypesBean.getPackageX().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setData(NewCategoryWiseModel newHolderModel) {

    }


    @Override
    public void onAPIRunningState(int state, String tag) {
        // State 0 means a call is running, so the progress bar replaces the car layout. Any other
        // state swaps them back.
        if (state == 0) {
            progressBar.setVisibility(android.view.View.VISIBLE);
            carLayout.setVisibility(android.view.View.GONE);
        } else {
            progressBar.setVisibility(android.view.View.GONE);
            carLayout.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onFetchComplete(Object data, String tag) {
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // Shows the message from a call that returned no results as a short toast.
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds pages on demand from the package list given at construction. The page count and the
     * tab titles both come from that list.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        private List<NewCategoryWiseModel.DataBean.ServiceTypesBean.PackageBean > modelViewServcesAndCars;


        public PagerAdapter(FragmentManager fm, List<NewCategoryWiseModel.DataBean.ServiceTypesBean.PackageBean > modelViewServcesAndCars) {
            super(fm);
            this.modelViewServcesAndCars = modelViewServcesAndCars;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment and appends it to the holder's fragments list. A
            // state pager asks again for pages it has destroyed, so the list can hold several
            // fragments for one page.
            CarFragmentForRental cars = new CarFragmentForRental(modelViewServcesAndCars.get(position).getVehicles(), carSelectionInterface);
            fragments.add(cars);
            return cars;
        }

        @Override
        public int getCount() {
            // An empty package list gives zero pages and no tabs.
            return modelViewServcesAndCars.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return modelViewServcesAndCars.get(position).getName();
        }

    }

    /**
     * onCarLoadedForRental fires once per successful resolve, passing the static model.
     * onServiceSelectedForRental fires on each selected tab, passing that tab's package.
     */
    public interface HolderCarsListenersForRental {
        void onCarLoadedForRental(NewCategoryWiseModel model);

        void onServiceSelectedForRental(NewCategoryWiseModel.DataBean.ServiceTypesBean.PackageBean  packageX);
    }
}
