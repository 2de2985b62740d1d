/*
 * Checks under Robolectric that ShareActivity shows the Bitmap held in the static
 * ApiConfig.selectedBitmap, and that tapping its share layout opens a chooser around an image/jpeg
 * ACTION_SEND. The stream in that send is the Uri of ApiConfig.selectedFile as it stands when
 * tapped, not when the activity was built.
 */
package nortero.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import utils.ApiConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test public void showsSelectedPhotoAndSharesFileSelectedAtTapTime() {
        ApiConfig.selectedBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ApiConfig.selectedFile = new File("/tmp/old.jpg");
        ShareActivity act = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ImageView img = act.findViewById(R.id.imgshare);
        // assertSame, not equals: the very Bitmap object set before setup() must reach the
        // ImageView, so a copied or rescaled bitmap fails.
        assertSame(ApiConfig.selectedBitmap, ((BitmapDrawable) img.getDrawable()).getBitmap());

        // Swapping the file after setup proves the click handler reads ApiConfig.selectedFile at
        // tap time; caching it at create would send /tmp/old.jpg and fail the last assertion.
        ApiConfig.selectedFile = new File("/tmp/new.jpg");
        act.findViewById(R.id.lyshareimage).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(ApiConfig.selectedFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
