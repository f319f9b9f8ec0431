/*
 * Stand-in for com.mylhyl.circledialog.callback.ConfigButton (CircleDialog library, not served by any
 * Maven registry). Written from the project's call site only.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

/**
 * Lets a caller adjust a dialog button. CircleDialog.Builder#configNegative calls it at once.
 */
public interface ConfigButton {
    void onConfig(ButtonParams params);
}
