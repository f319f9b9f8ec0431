/*
 * Stand-in for me.iwf.photopicker.PhotoPicker (PhotoPicker library, not served by any Maven
 * registry). Written from the project's call sites (PersonSettingsActivity,
 * TourHallRecordAddActivity) only.
 *
 * Contract: start(activity, requestCode) opens PhotoPickerActivity (the stand-in's picking screen)
 * with startActivityForResult and that request code. It lets the person pick images with the
 * system picker and answers as the picker library does: RESULT_OK and an ArrayList<String> of
 * image file paths under KEY_SELECTED_PHOTOS in the result Intent.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public final class PhotoPicker {
    /** Request code the caller passes to start() and matches in onActivityResult. */
    public static final int REQUEST_CODE = 7001;
    /** Result extra: ArrayList<String> of the chosen image file paths. */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private PhotoPicker() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int photoCount = 1;
        private boolean showGif = true;

        Builder() {
        }

        /** How many photos may be chosen; more than one lets the system picker choose several. */
        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** Accepted for the caller; the system picker decides itself whether it offers a camera. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        /** false limits the picker to still image types (no image/gif). */
        public Builder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /** Accepted for the caller; the system picker has no preview switch. */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_PHOTO_COUNT, photoCount);
            intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_GIF, showGif);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
