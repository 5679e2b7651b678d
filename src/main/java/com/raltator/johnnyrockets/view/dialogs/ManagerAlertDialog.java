/*
 * Builds dialogs and restyles the buttons of a created dialog: the neutral and negative text turns
 * gray and the positive text turns red. The positive button's click handler is replaced, so the
 * dialog closes only when positiveButtonAction returns true, which subclasses override to act or
 * validate first.
 */
package com.raltator.johnnyrockets.view.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.raltator.johnnyrockets.R;

public class ManagerAlertDialog extends AlertDialog.Builder {

    /**
     * Kept only to read the colour resources in brandAlertDialog.
     */
    private Context context;

    /**
     * The positive click listener reads this field at click time, so replacing it through
     * setAlertDialog changes which dialog that click dismisses.
     */
    protected AlertDialog alertDialog;

    public ManagerAlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ManagerAlertDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Change button color to your defined style
     *
     * @param dialog
     */
    public AlertDialog brandAlertDialog(AlertDialog dialog) {
        // Buttons exist only once the dialog has been created, for example by show(), so call this
        // afterwards; before that getButton returns null and each branch is skipped. A null dialog
        // throws inside the try, the exception is printed, and null is returned.
        try {
            alertDialog = dialog;

            /* Change neutral button color */
            Button neutral_button = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            if (neutral_button != null) {
                neutral_button.setTextColor(context.getResources().getColor(R.color.gray));
            }

            /* Change negative button color */
            Button negative_button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negative_button != null) {
                negative_button.setTextColor(context.getResources().getColor(R.color.gray));
            }

            /* Change positive button color */
            Button positive_button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positive_button != null) {

                positive_button.setTextColor(context.getResources().getColor(R.color.red));
                positive_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (positiveButtonAction()) {
                            alertDialog.dismiss();
                        }
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return alertDialog;
    }

    /**
     * Override this action when want perform an action on clicking in positive brand button
     */
    protected boolean positiveButtonAction() {
        return true;
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }
}
