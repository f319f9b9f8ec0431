/*
 * Stand-in for com.mylhyl.circledialog.params.ButtonParams (CircleDialog library, not served by any
 * Maven registry). Written from the project's call site only.
 */
package com.mylhyl.circledialog.params;

/**
 * Settings of one dialog button, handed to ConfigButton#onConfig.
 */
public class ButtonParams {
    /** Text colour of the button; 0 keeps the theme's colour. */
    public int textColor;
}
