/*
 * Lets the user turn and crop a picture before image recognition, then hands the crop on to the
 * result screen. onCreate decodes the file named by the "path" extra into bitmap and loads it into
 * the crop view. The turn button swaps bitmap for a rotated copy, and the confirm button passes
 * the crop to toResult with type 1. toResult is static so the text crop screen can reuse it with
 * type 2. It writes the crop to a JPEG in app-specific external storage and starts
 * ImageAiResultActivity with that path and type.
 */
package com.ai.bd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ai.bd.databinding.ActivityEditImageBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture for image recognition: turn it, select all of it or a part, and go on.
 */
public class EditImageActivity extends AppCompatActivity {

    ActivityEditImageBinding binding;
    /**
     * This is the current picture. Each turn replaces it, so turns add up, and four taps bring it
     * back to where it started.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        binding.ivCrop.setImageToCrop(bitmap);

        binding.llDegree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // decodeFile gives null for an unreadable path, and in that case turning does
                // nothing.
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // Rebuilds the whole bitmap through the 90-degree matrix, so a 4000x3000
                    // picture comes back as 3000x4000. The turned bitmap is then given back to the
                    // crop view.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    binding.ivCrop.setImageToCrop(bitmap);
                }
            }
        });
        binding.llFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.ivCrop.setFullImgCrop();
            }
        });
        binding.llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toResult(EditImageActivity.this, binding.ivCrop.crop(), 1);
            }
        });
        View.OnClickListener leave = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        binding.ivBack.setOnClickListener(leave);
        binding.ivClose.setOnClickListener(leave);
    }

    /** Saves the crop to a file and opens the result screen of the given type for it. */
    static void toResult(Activity activity, Bitmap crop, int type) {
        // A null crop stops here with a toast, and the screen stays where it is.
        if (crop == null) {
            Toast.makeText(activity, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The millisecond timestamp gives each crop its own file name.
        File file = new File(activity.getExternalFilesDir(null), "crop" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, ImageAiResultActivity.class);
        intent.putExtra("path", file.getPath());
        intent.putExtra("type", type);
        activity.startActivity(intent);
        // Finishes the crop screen, so going back from the result lands on the camera screen that
        // opened it.
        activity.finish();
    }
}
