/*
 * Stand-in for me.iwf.photopicker.PhotoPicker (PhotoPicker library, not served by any Maven
 * registry). Written from the project's call site (PersonSettingsActivity) only.
 *
 * Contract: start(activity, requestCode) opens the system image picker
 * (Intent.ACTION_GET_CONTENT, type image/*, category OPENABLE) with startActivityForResult and that
 * request code. The caller's onActivityResult reads the chosen files as the picker library delivers
 * them: an ArrayList<String> of file paths under KEY_SELECTED_PHOTOS in the result Intent. The
 * system picker itself answers with a content Uri (getData()), not with that extra, so the result
 * Intent with KEY_SELECTED_PHOTOS must be supplied by whoever answers the request (a test through
 * ShadowActivity.receiveResult, or another activity).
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

        /** The picker Intent that start() sends. */
        Intent getIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (photoCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            if (!showGif) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES,
                        new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
            }
            return intent;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(getIntent(), requestCode);
        }
    }
}
