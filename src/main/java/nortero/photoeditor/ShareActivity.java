/*
 * Relies on ApiConfig state set before this screen starts: selectedBitmap only fills the preview,
 * and selectedFile alone decides what gets shared.
 */
package nortero.photoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import utils.ApiConfig;

/**
 * Shows the selected photo and shares ApiConfig.selectedFile as a JPEG through a chooser.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        ImageView imgshare = findViewById(R.id.imgshare);
        // Without a bitmap the preview stays as the layout defines it, and the share button still
        // works.
        if (ApiConfig.selectedBitmap != null) {
            imgshare.setImageBitmap(ApiConfig.selectedBitmap);
        }

        findViewById(R.id.lyshareimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The file is read when the button is tapped, not at creation, so a later change
                // to ApiConfig.selectedFile changes what is shared.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ApiConfig.selectedFile));
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}
