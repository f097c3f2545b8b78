// Stand-in for the PhotoPicker library (me.iwf.photopicker; not served by any registry): only what this app calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/** Opens PhotoPreviewActivity on a list of photo paths or URLs. */
public final class PhotoPreview {

    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_SHOW_DELETE = "show_delete";
    public static final String EXTRA_PREVIEW_ONLY = "preview_only";
    /** Result: the photos left after deleting. */
    public static final String EXTRA_REMAINING_PHOTOS = "remaining_photos";
    /** Result: the photos deleted in the preview, under the key the app's pages read them from. */
    public static final String EXTRA_DELETED_PHOTOS = "SELECTED_PHOTOS";

    private PhotoPreview() {
    }

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static final class PhotoPreviewBuilder {

        private final Intent intent = new Intent();

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int position) {
            intent.putExtra(EXTRA_CURRENT_ITEM, position);
            return this;
        }

        /** Shows a delete button; the deleted photos come back as the activity result. */
        public PhotoPreviewBuilder setShowDeleteButton(boolean show) {
            intent.putExtra(EXTRA_SHOW_DELETE, show);
            return this;
        }

        /** Just looking: a tap on the photo closes the preview (otherwise it toggles the top bar). */
        public PhotoPreviewBuilder setPreviewOnly(boolean previewOnly) {
            intent.putExtra(EXTRA_PREVIEW_ONLY, previewOnly);
            return this;
        }

        /**
         * Always starts the preview with startActivity, so no activity result ever comes back this
         * way; the library's one-argument start instead calls startActivityForResult with its own
         * request code.
         */
        public void start(Activity activity) {
            activity.startActivity(intent.setClass(activity, PhotoPreviewActivity.class));
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent.setClass(activity, PhotoPreviewActivity.class), requestCode);
        }
    }
}
