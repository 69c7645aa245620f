package com.valredex.webtools.adapter;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment that ImageAdapter keeps for each bound row. The full-screen image itself is
 * shown in an AlertDialog, which its back button closes.
 */
public class FullScreenDialog extends DialogFragment {
}
