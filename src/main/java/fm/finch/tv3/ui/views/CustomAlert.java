/*
 * Builds an AlertDialog from settings collected on a chained Builder. Each setter stores one value
 * and returns the same Builder. build(Context) turns the stored title, message, button texts,
 * listeners and cancel behaviour into a dialog styled with AppDialogTheme. A button text has
 * effect only when its matching has-button flag is true. One Builder can build several dialogs,
 * and each uses the state at the time of its build call.
 */
package fm.finch.tv3.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import fm.finch.tv3.R;

public class CustomAlert {

    public static class Builder {

        private String title;
        private String text;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        /**
         * These flags decide whether each button is added. They default to false, so a dialog
         * built without setting any of them has no buttons.
         */
        private boolean hasPositiveButton;
        private boolean hasNegativeButton;
        private boolean hasNeutralButton;
        /**
         * Passed to setCanceledOnTouchOutside. It defaults to false, so a tap outside the dialog
         * does not dismiss it unless this is turned on.
         */
        private boolean isCancelOntouchOutside;
        private DialogInterface.OnClickListener positiveClickListener;
        private DialogInterface.OnClickListener negativeClickListener;
        private DialogInterface.OnClickListener neutralClickListener;
        /**
         * Runs when the dialog is cancelled, for example by Back or by an allowed outside tap. It
         * does not run when a button dismisses the dialog.
         */
        private DialogInterface.OnCancelListener cancelListener;

        public Builder() { }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNeutralText(String neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        public Builder setHasPositiveButton(boolean hasPositiveButton) {
            this.hasPositiveButton = hasPositiveButton;
            return this;
        }

        public Builder setHasNegativeButton(boolean hasNegativeButton) {
            this.hasNegativeButton = hasNegativeButton;
            return this;
        }

        public Builder setHasNeutralButton(boolean hasNeutralButton) {
            this.hasNeutralButton = hasNeutralButton;
            return this;
        }

        public Builder setCancelOntouchOutside(boolean cancelOntouchOutside) {
            isCancelOntouchOutside = cancelOntouchOutside;
            return this;
        }

        public Builder setPositiveClickListener(DialogInterface.OnClickListener clickListener) {
            this.positiveClickListener = clickListener;
            return this;
        }

        public Builder setNegativeClickListener(DialogInterface.OnClickListener clickListener) {
            this.negativeClickListener = clickListener;
            return this;
        }

        public Builder setNeutralClickListener(DialogInterface.OnClickListener clickListener) {
            this.neutralClickListener = clickListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public AlertDialog build(Context context) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AppDialogTheme);

            // Title and message are set every time, whatever values were stored.
            dialogBuilder.setTitle(title);
            dialogBuilder.setMessage(text);

            // Example: setHasPositiveButton(true) with setPositiveText("OK") adds one positive
            // button. setNegativeText("No") without setHasNegativeButton(true) adds no button.
            if (hasPositiveButton) {
                dialogBuilder.setPositiveButton(positiveText, positiveClickListener);
            }

            if (hasNegativeButton) {
                dialogBuilder.setNegativeButton(negativeText, negativeClickListener);
            }

            if (hasNeutralButton) {
                dialogBuilder.setNeutralButton(neutralText, neutralClickListener);
            }

            AlertDialog dialog = dialogBuilder.create();
            // Applied to the dialog made by create(), so every dialog built here gets this
            // Builder's outside-tap and cancel settings.
            dialog.setCanceledOnTouchOutside(isCancelOntouchOutside);
            dialog.setOnCancelListener(cancelListener);

            return dialog;
        }
    }
}
