/*
 * Stand-in for com.mylhyl.circledialog.callback.ConfigDialog (CircleDialog library, not served by any
 * Maven registry). Written from the project's call site only.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

/**
 * Lets a caller adjust the dialog's settings. CircleDialog.Builder#configDialog calls it at once.
 */
public interface ConfigDialog {
    void onConfig(DialogParams params);
}
