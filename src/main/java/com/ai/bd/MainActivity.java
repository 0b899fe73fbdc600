/*
 * Hosts the image, text and speech fragments in the contener container and switches between them
 * from the bottom menu, starting on the image tab. On a first launch, as reported by
 * UserDataCacheManager, a consent dialog appears. Accepting marks the first launch as done and
 * requests camera, microphone and storage permissions, while declining closes the activity.
 * showMineDialog builds a dialog once, and its history entry dismisses the dialog and opens
 * HistoryActivity.
 */
package com.ai.bd;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ai.bd.common.UserDataCacheManager;
import com.ai.bd.databinding.ActivityMainBinding;
import com.ai.bd.fragment.AudioAiFragment;
import com.ai.bd.fragment.IndexFragment;
import com.ai.bd.fragment.TextAiFragment;
import com.ai.bd.widget.PermissionRequestDialog;

/**
 * The launcher: the image, text and speech tabs in contener, switched by the bottom menu. On the
 * first start it asks for consent and the runtime permissions.
 */
public class MainActivity extends AppCompatActivity {

    ActivityMainBinding binding;
    /**
     * Each fragment is created once and kept for the activity's life, so switching tabs reuses the
     * same instances. Index positions match those used by showTab.
     */
    private final Fragment[] fragments = {new IndexFragment(), new TextAiFragment(), new AudioAiFragment()};
    /**
     * Built on the first showMineDialog call and reused after that.
     */
    private Dialog mineDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.menu.tvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(0);
            }
        });
        binding.menu.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(1);
            }
        });
        binding.menu.tvAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(2);
            }
        });
        showTab(0);

        // setFirst runs only on accept. A user who declines sees the dialog again on the next
        // launch.
        if (UserDataCacheManager.getInstance().isFirst()) {
            new PermissionRequestDialog(this, new PermissionRequestDialog.DialogCallback() {
                @Override
                public void onSubmit() {
                    UserDataCacheManager.getInstance().setFirst();
                    // The request is asynchronous and nothing here waits for the answer. The
                    // camera screen copes with a camera it cannot open.
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            }).show();
        }
    }

    private void showTab(int index) {
        // Marks just the item matching index as selected. index must be 0, 1 or 2 to match the
        // fragments array.
        binding.menu.tvImage.setSelected(index == 0);
        binding.menu.tvText.setSelected(index == 1);
        binding.menu.tvAudio.setSelected(index == 2);
        // replace removes whatever fragment is in contener first, so only one tab's fragment is
        // attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.contener, fragments[index]).commit();
    }

    public void showMineDialog() {
        if (mineDialog == null) {
            mineDialog = new Dialog(this, R.style.DialogTheme);
            mineDialog.setContentView(View.inflate(this, R.layout.dialog_mine, null));
            // Looks up the history entry through the dialog, which works only because
            // setContentView ran just before.
            mineDialog.findViewById(R.id.tv_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mineDialog.dismiss();
                    startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                }
            });
        }
        mineDialog.show();
    }
}
