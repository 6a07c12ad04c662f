/*
 * Shows a dialog of option titles plus a cancel button. It is set up through a fluent Builder
 * whose show creates the fragment, hands it the builder and shows it under the tag "actionSheet".
 * onCreateDialog reads the titles, the cancel text and the outside-touch flag from that builder.
 * The listener first hears onOtherButtonClick with the tapped option's index, then onDismiss with
 * whether the sheet closed without a choice.
 */
package com.app.jiaojishop.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 底部选项菜单：若干选项和一个取消按钮
 */
public class ActionSheet extends DialogFragment {

    /**
     * Set only by Builder.show; onCreateDialog and onDismiss read every setting from it.
     */
    private Builder builder;
    /**
     * Stays true unless an option is tapped, so the cancel button, the back key and an outside
     * touch all report as cancelled.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setItems(builder.otherButtonTitles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the listener runs; AlertDialog dismisses after an item click,
                        // so the onDismiss that follows reports false.
                        isCancel = false;
                        if (builder.listener != null) {
                            builder.listener.onOtherButtonClick(ActionSheet.this, which);
                        }
                    }
                })
                .setNegativeButton(builder.cancelButtonTitle, null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // builder is absent when the fragment was not created through Builder.show.
        if (builder != null && builder.listener != null) {
            builder.listener.onDismiss(this, isCancel);
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private String cancelButtonTitle;
        private String[] otherButtonTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        private Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        /**
         * The index passed to onOtherButtonClick is a position in this array.
         */
        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.builder = this;
            // DialogFragment.show commits the transaction asynchronously, so the dialog appears
            // after the current main-thread work finishes.
            actionSheet.show(fragmentManager, "actionSheet");
            return actionSheet;
        }
    }
}
