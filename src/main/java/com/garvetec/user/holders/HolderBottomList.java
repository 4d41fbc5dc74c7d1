package com.garvetec.user.holders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garvetec.user.R;
import com.garvetec.user.models.ModelFare;
import com.sam.placer.PlaceHolderView;

import java.util.List;

/**
 * Bottom sheet listing payment methods. Each row receives this dialog and the shared selection
 * listener.
 */
public class HolderBottomList  extends BottomSheetDialogFragment {

    @BindView(R.id.placeholder)
    PlaceHolderView placeholder;
    private Unbinder unbinder;
    private List<ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean> mData;
    private HolderPaymentMethods.PaymentSelectionListener mListener;


    /**
     * Used when the framework re-creates the fragment. Data and listener are set only by the other
     * constructor, so such a sheet closes in onCreateView.
     */
    public HolderBottomList()
    {

    }

    public HolderBottomList(List<ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean> paymentData, HolderPaymentMethods.PaymentSelectionListener paymentSelectionListener) {
       this.mData=paymentData;
       this.mListener=paymentSelectionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_placeholder, container, false);
        // Binding must come before the loop, which adds rows to the bound placeholder.
        unbinder= ButterKnife.bind(HolderBottomList.this,v);
        // Re-created by the framework, the sheet has neither rows nor listener: it closes, and
        // the screen's button opens it again.
        if (mData == null) {
            dismiss();
            return v;
        }

        for(int i=0;i<mData.size();i++)
        {
            placeholder.addView(new HolderPaymentMethods(getActivity(),mData.get(i),getDialog(),mListener));
        }



        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. A second unbind throws.
        unbinder.unbind();
    }
}
