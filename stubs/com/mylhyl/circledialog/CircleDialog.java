/*
 * Stand-in for com.mylhyl.circledialog.CircleDialog (CircleDialog library, not served by any Maven
 * registry). Written from the project's call site (CourseStageIndexScoreDetailsFragment) only: a
 * builder that shows an android.app.AlertDialog with a list of items and a negative button.
 */
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final DialogParams dialogParams = new DialogParams();
        private final ButtonParams negativeParams = new ButtonParams();
        private CharSequence[] items;
        private AdapterView.OnItemClickListener itemClickListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder configDialog(ConfigDialog configDialog) {
            configDialog.onConfig(dialogParams);
            return this;
        }

        /**
         * Shows the items as the dialog's list. A tap closes the dialog and calls the listener
         * with the dialog's ListView as parent, the tapped row and its position.
         */
        public Builder setItems(CharSequence[] items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemClickListener = listener;
            return this;
        }

        /**
         * Adds a negative button with this text. A tap closes the dialog and calls the listener
         * (if any) with the button.
         */
        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder configNegative(ConfigButton configButton) {
            configButton.onConfig(negativeParams);
            return this;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (items != null) {
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (itemClickListener != null) {
                            ListView listView = ((AlertDialog) dialog).getListView();
                            View row = listView.getChildAt(which - listView.getFirstVisiblePosition());
                            itemClickListener.onItemClick(listView, row, which, listView.getItemIdAtPosition(which));
                        }
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeListener != null) {
                            negativeListener.onClick(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE));
                        }
                    }
                });
            }
            AlertDialog dialog = builder.show();
            Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negative != null && negativeParams.textColor != 0) {
                negative.setTextColor(negativeParams.textColor);
            }
            return dialog;
        }
    }
}
