/*
 * Lists saved recognition records in a ViewPager, with one tab each for image, text and speech
 * history. The adapter serves fragments from a fixed array, and the tab labels come from
 * getPageTitle. For that reason fragments and titles must keep the same length and order.
 */
package com.ai.bd;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ai.bd.databinding.ActivityHistoryBinding;
import com.ai.bd.fragment.history.AudioHistoryFragment;
import com.ai.bd.fragment.history.ImageHistoryFragment;
import com.ai.bd.fragment.history.TextHistoryFragment;

/**
 * Saved records, one tab each for image, text and speech.
 */
public class HistoryActivity extends AppCompatActivity {

    ActivityHistoryBinding binding;
    /**
     * Created once per activity. Index 0 is image, 1 is text and 2 is speech, matching titles by
     * position.
     */
    private final Fragment[] fragments = {new ImageHistoryFragment(), new TextHistoryFragment(), new AudioHistoryFragment()};
    private final String[] titles = {"图像", "文字", "语音"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.llTitle.tvTitle.setText("历史记录");
        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed and the
        // others stop at STARTED. So a history fragment's onResume runs when its tab is shown.
        binding.recordVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Builds one tab per page from getPageTitle and keeps the selected tab and the selected
        // page in step.
        binding.recordTabs.setupWithViewPager(binding.recordVp);
    }
}
