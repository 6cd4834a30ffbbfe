package app.autocut.listeners;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the bundled asset bg/bg22.webp as the background on click; the file is decoded again on
 * every click.
 */
public class Background22ClickListener implements View.OnClickListener {
    public final BlendActivity activity;

    public Background22ClickListener(BlendActivity activity) {
        this.activity = activity; 
    }

    @Override
    public void onClick(View v) {
        try {
            // Get the assets instance from the activity
            AssetManager assets = activity.getResources().getAssets();
            // Open the bg22.webp file from assets
            InputStream in = assets.open("bg/bg22.webp");
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            // Set the decoded bitmap into the background image view
            activity.frameImage.setImageBitmap(bmp);
        } catch (IOException e) {
            // A missing asset is only logged; the current background stays as it was.
            e.printStackTrace();
        }
    }
}
