/*
 * Base activity that gives subclasses a Context getter returning the activity itself, a toast
 * shortcut taking a Toast duration constant, and an empty hook they may override.
 */
package nortero.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class BaseActivity extends Activity {

    public Context getContext() {
        return this;
    }

    public void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    // Called by PhotoPickActivity after a photo is saved; nothing to do by default.
    public void onPhotoSaved(Context context) {
    }
}
