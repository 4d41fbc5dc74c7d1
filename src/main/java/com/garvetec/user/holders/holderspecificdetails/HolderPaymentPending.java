/*
 * Binds the payment-pending layout as a placeholder view; it carries no data or behavior.
 */
package com.garvetec.user.holders.holderspecificdetails;

import com.garvetec.user.R;
import com.sam.placer.annotations.Layout;

@Layout(R.layout.holder_payment_pending)
public class HolderPaymentPending {
}
