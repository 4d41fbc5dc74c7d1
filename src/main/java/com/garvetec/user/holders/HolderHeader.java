package com.garvetec.user.holders;

import com.garvetec.user.R;
import com.sam.placer.annotations.Layout;

/** Title row above the favourite places. */
@Layout(R.layout.holder_header)
public class HolderHeader {
}
