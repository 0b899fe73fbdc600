/*
 * Shows one saved record passed as the serializable "detail" extra. Glide loads the picture from
 * its stored path, and the result text and save time fill the text views.
 */
package com.ai.bd;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ai.bd.databinding.ActivityHistoryDetailBinding;
import com.ai.bd.entity.ImageAiDB;
import com.bumptech.glide.Glide;

/**
 * One saved record, from the "detail" extra: its picture, result and time.
 */
public class HistoryDetailActivity extends AppCompatActivity {

    ActivityHistoryDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.llTitle.tvTitle.setText("识别详情");
        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The record arrives whole in the intent under "detail". No database read happens on this
        // screen.
        ImageAiDB detail = (ImageAiDB) getIntent().getSerializableExtra("detail");
        Glide.with(this).load(detail.getPath()).into(binding.ivResult);
        binding.tvResult.setText(detail.getResult());
        binding.tvTime.setText(detail.getTime());
    }
}
