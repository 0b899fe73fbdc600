/*
 * Shows a live camera preview and turns either a taken photo or an album pick into a JPEG file in
 * app-specific external storage, then opens the crop screen for it. The camera is opened in
 * onResume and released in onPause, and the surface callback attaches it to the preview. Both
 * capture paths meet in toEdit, which copies a stream to disk. The "type" extra, default 1, picks
 * the title and whether the text or the image crop screen comes next.
 */
package com.ai.bd;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ai.bd.databinding.ActivityImagePreviewBinding;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Camera preview: takes a picture or picks one from the album, and hands it to the crop screen,
 * for text (extra "type" 2) or for images.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    /**
     * This request code marks the album pick when its result comes back in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 1;

    ActivityImagePreviewBinding binding;
    /**
     * Null while the activity is paused or after Camera.open failed. Every use below checks for
     * null first.
     */
    private Camera camera;
    private SurfaceView surfaceView;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImagePreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        type = getIntent().getIntExtra("type", 1);
        binding.tvTitle.setText(type == 2 ? "文字识别" : "图像识别");

        surfaceView = new SurfaceView(this);
        // The surface is added in code and fills the cameraPreview container.
        binding.cameraPreview.addView(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The preview starts only from this callback, and only if a camera is open at that
                // moment. If setPreviewDisplay fails, the error is printed and the preview stays
                // off.
                if (camera != null) {
                    try {
                        camera.setPreviewDisplay(holder);
                        // Turns the preview a quarter turn for a portrait screen. This does not
                        // change the bytes of pictures that are taken.
                        camera.setDisplayOrientation(90);
                        camera.startPreview();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        binding.btnTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (camera == null) {
                    Toast.makeText(ImagePreviewActivity.this, "相机不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the JPEG callback is given. Its data is the encoded picture, which toEdit
                // writes to disk unchanged.
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        toEdit(new ByteArrayInputStream(data));
                    }
                });
            }
        });
        binding.llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.llRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ImagePreviewActivity.this, HistoryActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none. It throws a RuntimeException when the camera is busy or not allowed, which
            // leaves camera null so the take button shows a toast.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera here lets other apps use it, and onResume opens it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, does nothing.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                toEdit(getContentResolver().openInputStream(data.getData()));
            } catch (IOException e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Saves the picture to a file and opens the crop screen for it. */
    private void toEdit(InputStream in) {
        File file = new File(getExternalFilesDir(null), "photo" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both the given stream and the file, however the copy ends.
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike EditImageActivity.toResult, this screen does not finish, so going back from the
        // crop screen returns to the camera.
        Intent intent = new Intent(this, type == 2 ? EditTextActivity.class : EditImageActivity.class);
        intent.putExtra("path", file.getPath());
        startActivity(intent);
    }
}
