/*
 * Shows the picture named by the "path" extra in the crop view for text recognition. The start
 * button sends the crop through EditImageActivity.toResult with type 2, which saves it and opens
 * the result screen in text mode.
 */
package com.ai.bd;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ai.bd.databinding.ActivityEditTextBinding;

/**
 * Crops the picture for text recognition and goes on to the result screen.
 */
public class EditTextActivity extends AppCompatActivity {

    ActivityEditTextBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.llTitle.tvTitle.setText("文字识别");
        binding.ivCrop.setImageToCrop(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));

        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 makes the result screen use the text credentials and the OCR call. A null
                // crop only shows a toast.
                EditImageActivity.toResult(EditTextActivity.this, binding.ivCrop.crop(), 2);
            }
        });
    }
}
