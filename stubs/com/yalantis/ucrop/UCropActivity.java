package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for uCrop's crop screen (uCrop is not served): shows the input picture and, on "Crop",
 * cuts the largest centred part of the requested aspect ratio (AspectRatioX/Y, else the default
 * of the offered ratios; 0:0 or none keeps it whole), writes it as JPEG to OutputUri and returns
 * that Uri the way uCrop does. The extras are uCrop's own keys.
 */
public class UCropActivity extends Activity {
    public static final String EXTRA = "com.yalantis.ucrop.";

    public Uri inputUri;
    public Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputUri = getIntent().getParcelableExtra(EXTRA + "InputUri");
        outputUri = getIntent().getParcelableExtra(EXTRA + "OutputUri");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageURI(inputUri);
        layout.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        layout.addView(crop);
        setContentView(layout);
    }

    /** The ratio asked for: x and y, 0 when the picture keeps its own shape. */
    public float[] ratio() {
        float x = getIntent().getFloatExtra(EXTRA + "AspectRatioX", 0);
        float y = getIntent().getFloatExtra(EXTRA + "AspectRatioY", 0);
        ArrayList<AspectRatio> options = getIntent().getParcelableArrayListExtra(EXTRA + "AspectRatioOptions");
        if (x <= 0 && options != null) {
            AspectRatio chosen = options.get(getIntent().getIntExtra(EXTRA + "AspectRatioSelectedByDefault", 0));
            x = chosen.ratioX;
            y = chosen.ratioY;
        }
        return new float[]{x, y};
    }

    /**
     * Crops at once to the largest centred area of the ratio, with none of the pan, zoom or
     * rotation that uCrop's screen offers.
     */
    public void crop() {
        try (InputStream in = getContentResolver().openInputStream(inputUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            float[] ratio = ratio();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (ratio[0] > 0 && ratio[1] > 0) {
                width = Math.min(width, Math.round(height * ratio[0] / ratio[1]));
                height = Math.min(height, Math.round(width * ratio[1] / ratio[0]));
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
                // Always JPEG: the CompressionFormatName extra that uCrop reads is ignored here.
                cropped.compress(Bitmap.CompressFormat.JPEG, getIntent().getIntExtra(EXTRA + "CompressionQuality", 90), out);
            }
            // Returns only the output Uri, while uCrop also returns the crop's aspect ratio, size
            // and offset.
            setResult(RESULT_OK, new android.content.Intent().putExtra(EXTRA + "OutputUri", outputUri));
        } catch (Exception e) {
            setResult(96, new android.content.Intent().putExtra(EXTRA + "Error", e));
        }
        finish();
    }
}
