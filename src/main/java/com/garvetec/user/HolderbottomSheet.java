/*
 * Shows one seat label as a pool_seat_layout row and reports taps through OnSeatClickListner.
 * onResolve writes the seat name given at construction. A tap on the seat view passes the row's
 * @Position index, not the name, to onClickSeat, so the listener receives an index into the list
 * of rows.
 */
package com.garvetec.user;

import android.content.Context;
import android.widget.TextView;

import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

@Layout(R.layout.pool_seat_layout)
public class HolderbottomSheet {

    Context context;
    String seat_name;
    @View(R.id.seat_txt)
    TextView seat_txt;
    OnSeatClickListner onSeatClickListner;

    @Position
    int position;

    public HolderbottomSheet(Context context, String seat_name, OnSeatClickListner onSeatClickListner) {
        this.context = context;
        this.seat_name = seat_name;
        this.onSeatClickListner = onSeatClickListner;
    }

    @Resolve
    public void onResolve() {
        seat_txt.setText(seat_name);
    }

    @Click(R.id.seat)
    public void onClick() {

        onSeatClickListner.onClickSeat(position);
    }

    public interface OnSeatClickListner {
        void onClickSeat(int pos);
    }
}
