/*
 * Text-feature screen. The two recognition tiles store an OCR path under Constant.URL_PATH and
 * open the image preview activity with the extra "type" set to 2. The error tile stores another
 * path and opens TextErrorActivity. The key is the same one the home tiles write, so the last tap
 * decides which path is stored.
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
import com.ai.bd.TextErrorActivity;
import com.ai.bd.databinding.FragmentTextAiBinding;
import com.ai.bd.utils.CommonUtil;
import com.weikaiyun.fragmentation.SupportFragment;

public class TextAiFragment extends SupportFragment {

    FragmentTextAiBinding binding;
    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTextAiBinding.inflate(getLayoutInflater());
        mainActivity =(MainActivity) getActivity();
        initView();
        return binding.getRoot();
    }

    private void initView() {
        binding.llText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.putString2SP(Constant.URL_PATH, "rest/2.0/ocr/v1/accurate_basic");
                Intent intent =new Intent(getActivity(),ImagePreviewActivity.class);
                // The type extra of 2 sets these launches apart from the home screen's, which pass
                // no extra; the handwriting tile below differs only in its path.
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
        binding.llHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.putString2SP(Constant.URL_PATH, "rest/2.0/ocr/v1/handwriting");
                Intent intent =new Intent(getActivity(),ImagePreviewActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
        binding.llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path starts with rpc rather than rest, and it goes to a different activity
                // with no type extra.
                CommonUtil.putString2SP(Constant.URL_PATH, "rpc/2.0/nlp/v1/ecnet");
                Intent intent =new Intent(getActivity(), TextErrorActivity.class);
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
