/*
 * Stand-in for com.mylhyl.circledialog.params.DialogParams (CircleDialog library, not served by any
 * Maven registry). Written from the project's call site only.
 */
package com.mylhyl.circledialog.params;

/**
 * Settings of the whole dialog, handed to ConfigDialog#onConfig. The project's only ConfigDialog
 * changes nothing, so this stand-in carries no setting.
 */
public class DialogParams {
}
