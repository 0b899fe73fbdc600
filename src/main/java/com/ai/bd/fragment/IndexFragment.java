/*
 * Home screen of tiles, each of which stores a request path with CommonUtil.putString2SP under
 * Constant.URL_PATH and then opens the image preview activity. The launch intent carries no
 * extras, so the stored path is the only thing that differs between tiles, and it is written
 * before startActivity so the value is in place when the activity starts. tvMine opens
 * MainActivity's mine dialog, which needs the host activity to be a MainActivity.
 */
package com.ai.bd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ai.bd.ImagePreviewActivity;
import com.ai.bd.MainActivity;
import com.ai.bd.app.Constant;
import com.ai.bd.databinding.FragmentIndexBinding;
import com.ai.bd.utils.CommonUtil;
import com.weikaiyun.fragmentation.SupportFragment;

public class IndexFragment extends SupportFragment {

    FragmentIndexBinding binding;
    MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentIndexBinding.inflate(getLayoutInflater());
        // The cast throws ClassCastException if the fragment is hosted by any other activity; the
        // reference lets tvMine reach showMineDialog.
        mainActivity = (MainActivity) getActivity();
        initView();
        return binding.getRoot();
    }

    private void initView() {

        // llAuto and ll6 store the same advanced_general path, so both tiles lead to the same
        // request.
        binding.llAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value overwrites whatever an earlier tile or fragment stored under the same
                // key, so only the latest tap counts.
                CommonUtil.putString2SP(Constant.URL_PATH, "rest/2.0/image-classify/v2/advanced_general");
                Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                startActivity(intent);
            }
        });

        binding.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ll1 through ll5 differ only in the path: plant, animal, ingredient, dish and car
                // classification, each under its own v1 or v2 prefix.
                CommonUtil.putString2SP(Constant.URL_PATH, "rest/2.0/image-classify/v1/plant");
                Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                startActivity(intent);
            }
        });
        binding.ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.putString2SP(Constant.URL_PATH, "rest/2.0/image-classify/v1/animal");
                Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                startActivity(intent);
            }
        });
        binding.ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.putString2SP(Constant.URL_PATH, "rest/2.0/image-classify/v1/classify/ingredient");
                Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                startActivity(intent);
            }
        });
        binding.ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.putString2SP(Constant.URL_PATH, "rest/2.0/image-classify/v2/dish");
                Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                startActivity(intent);
            }
        });
        binding.ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.putString2SP(Constant.URL_PATH, "rest/2.0/image-classify/v1/car");
                Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                startActivity(intent);
            }
        });
        binding.ll6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.putString2SP(Constant.URL_PATH, "rest/2.0/image-classify/v2/advanced_general");
                Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                startActivity(intent);
            }
        });
        binding.tvMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.showMineDialog();
            }
        });
    }
}
