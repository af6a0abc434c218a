/*
 * Builds every dialog of its subclasses with the app's DialogWindowTransparent style. It also
 * makes the dialog non-cancelable, so neither a touch outside nor the back key dismisses it.
 */
package com.fenvifen.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.fenvifen.R;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogWindowTransparent);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }
}
