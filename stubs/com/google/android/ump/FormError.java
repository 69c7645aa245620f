// Stand-in for Google's User Messaging Platform FormError (UMP consent SDK), which can't be had
// here. The stand-in never fails, so no error object is ever made.
package com.google.android.ump;

public abstract class FormError {

    public abstract int getErrorCode();

    public abstract String getMessage();
}
