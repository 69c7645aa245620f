// Stand-in for Google's User Messaging Platform ConsentForm (UMP consent SDK), which can't be had
// here. Only its dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {

        /** formError is null when the form closed without an error. */
        void onConsentFormDismissed(FormError formError);
    }
}
