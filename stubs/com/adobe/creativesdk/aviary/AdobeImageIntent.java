// Stand-in for the image editor SDK: builds the editor's Intent (image as data, options as
// extras). No editor runs here; whoever plays it returns RESULT_OK with the edited image's Uri
// in EXTRA_OUTPUT_URI.
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AdobeImageIntent {
    public static final String ACTION_EDIT = "stub.imageeditor.action.EDIT";
    public static final String EXTRA_PREVIEW_SIZE = "preview-size";
    public static final String EXTRA_AUTO_COLOR = "auto-color";
    public static final String EXTRA_OUTPUT_URI = "extra-output-uri";

    public static class Builder {
        private final Intent intent = new Intent(ACTION_EDIT);

        public Builder(Context context) {
        }

        public Builder setData(Uri uri) {
            intent.setData(uri);
            return this;
        }

        public Builder withPreviewSize(int size) {
            intent.putExtra(EXTRA_PREVIEW_SIZE, size);
            return this;
        }

        public Builder withAutoColorEnabled(boolean enabled) {
            intent.putExtra(EXTRA_AUTO_COLOR, enabled);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
