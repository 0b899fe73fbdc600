/*
 * Shows the saved records whose type column is 1 in a list. A tap opens HistoryDetailActivity with
 * the tapped record, and a long press deletes the record after a confirmation dialog. onCreateView
 * builds the adapter over the field imageAiDBS and attaches it, then getData fills that same list
 * and notifies the adapter. A long press stores the index in delPosition and shows one dialog that
 * is built on first use and reused afterwards. Its confirm button deletes the row from the
 * database by its time value, then removes the entry from the list.
 */
package com.ai.bd.fragment.history;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ai.bd.HistoryDetailActivity;
import com.ai.bd.R;
import com.ai.bd.adapter.ImageHistoryAdapter;
import com.ai.bd.databinding.FragmentImageHistoryBinding;
import com.ai.bd.entity.ImageAiDB;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ImageHistoryFragment extends Fragment {
    FragmentImageHistoryBinding binding;
    private ImageHistoryAdapter imageHistoryAdapter;
    List<ImageAiDB> imageAiDBS = new ArrayList<>();
    private Dialog dialog;
    // Item the reused delete dialog currently refers to
    private int delPosition;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentImageHistoryBinding.inflate(getLayoutInflater());
        imageHistoryAdapter = new ImageHistoryAdapter(getActivity(), imageAiDBS, new ImageHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                Intent intent = new Intent(getActivity(), HistoryDetailActivity.class);
                // The record goes into the intent whole under the key "detail", which compiles
                // only because ImageAiDB is Serializable or Parcelable.
                intent.putExtra("detail", imageAiDBS.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongClicked(int position) {
                showDelDialog(position);
            }
        });
        binding.rvHistory.setAdapter(imageHistoryAdapter);
        // The adapter must exist before this runs, since getData notifies it.
        getData();

        return binding.getRoot();
    }

    private void getData() {

        // Only rows whose type column equals 1 are listed. The list is emptied first, since a
        // view made again for the same fragment loads the rows again.
        imageAiDBS.clear();
        imageAiDBS.addAll(LitePal.where("type = 1").find(ImageAiDB.class));
        Log.e("imageAiDBS_image", imageAiDBS.size() + "个");
        imageHistoryAdapter.notifyDataSetChanged();

    }

    private void showDelDialog(int position) {
        delPosition = position;
        // Listeners are built once and read delPosition at click time, so they always act on the
        // latest long-pressed index, never on the position passed to the first call.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.DialogTheme);
            View view = View.inflate(getActivity(), R.layout.dialog_warn, null);
            dialog.setContentView(view);
            Window window = dialog.getWindow();

            window.setGravity(Gravity.CENTER);

            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row in the database with this time value is deleted, whatever its
                    // type, but only one list entry is removed.
                    LitePal.deleteAll(ImageAiDB.class, "time = ?", imageAiDBS.get(delPosition).getTime());
                    // The time has to be read before the entry is removed, or the wrong record is
                    // looked up.
                    imageAiDBS.remove(delPosition);
                    imageHistoryAdapter.notifyDataSetChanged();
                    dialog.dismiss();


                }
            });

        }
        dialog.show();

    }

}
