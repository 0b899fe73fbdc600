/*
 * Sends a cropped picture to a recognition service, then shows and stores what comes back.
 * onCreate reads the "path" and "type" extras, shows the picture with Glide and asks for an access
 * token with the text or image client credentials, depending on type. discern then posts the
 * picture as Base64 to the URL kept in preferences. It uses the OCR call for type 2 and the
 * classification call otherwise. Both kinds of reply are flattened into text and passed to
 * showResult, which displays the text and saves a database record, or displays the error.
 */
package com.ai.bd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ai.bd.app.Constant;
import com.ai.bd.databinding.ActivityImageAiResultBinding;
import com.ai.bd.entity.GetDiscernResultResponse;
import com.ai.bd.entity.ImageAiDB;
import com.ai.bd.entity.TextAiResult;
import com.ai.bd.http.NetService;
import com.ai.bd.http.RetrofitServiceManager;
import com.ai.bd.http.TokenCallback;
import com.ai.bd.utils.CommonUtil;
import com.ai.bd.utils.FileUtil;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the cropped picture to the endpoint stored under "url" (images, or text for type 2),
 * shows what comes back and saves it as a record of that type.
 */
public class ImageAiResultActivity extends AppCompatActivity {

    ActivityImageAiResultBinding binding;
    /**
     * Save times are stored in year-month-day hour:minute:second form in ImageAiDB.time, which the
     * detail screen shows as is.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private NetService service;
    private String path;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImageAiResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        path = getIntent().getStringExtra("path");
        // Any value other than 2 is treated as image recognition. That includes the default 1 used
        // when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
        binding.llTitle.tvTitle.setText("识别结果");
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        binding.llTitle.ivBack.setOnClickListener(back);
        // Continue just closes this screen, the same as back.
        binding.btnContinue.setOnClickListener(back);
        Glide.with(this).load(path).into(binding.ivResult);

        service = RetrofitServiceManager.getInstance(RetrofitServiceManager.AIP_PATH).create(NetService.class);
        // Type picks the credential pair used to get the token, and the token then feeds discern.
        // An error at the token step is shown in place of the result, and no recognition request
        // is sent.
        service.getImageToken(Constant.grant_type, type == 2 ? Constant.client_id_text : Constant.client_id_image,
                type == 2 ? Constant.client_secret_text : Constant.client_secret_image).enqueue(new TokenCallback() {
            @Override
            public void onToken(String token) {
                discern(token);
            }

            @Override
            public void onError(String message) {
                binding.tvResult.setText(message);
            }
        });
    }

    private void discern(String token) {
        // The endpoint is read from preferences at request time rather than fixed here, and the
        // same key serves both types.
        String url = CommonUtil.getStringFromSP(Constant.URL_PATH);
        // The whole crop file is encoded in one go into the request field.
        String image = FileUtil.imageToBase64(path);
        if (type == 2) {
            service.getTextResult(url, image, token, "false").enqueue(new Callback<TextAiResult>() {
                @Override
                public void onResponse(Call<TextAiResult> call, Response<TextAiResult> response) {
                    TextAiResult body = response.body();
                    // Retrofit gives a null body for a non-success status. A null body, or a body
                    // without words_result, shows error_msg when there is one, and otherwise the
                    // default message in showResult.
                    if (body == null || body.getWords_result() == null) {
                        showResult(null, body == null ? null : body.getError_msg());
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (TextAiResult.WordsBean words : body.getWords_result()) {
                        // Writes one line per recognised word block. The trim at the end drops the
                        // trailing newline.
                        sb.append(words.getWords()).append('\n');
                    }
                    showResult(sb.toString().trim(), null);
                }

                @Override
                public void onFailure(Call<TextAiResult> call, Throwable t) {
                    showResult(null, "网络请求失败");
                }
            });
        } else {
            service.getDiscernResult(url, image, token, "0").enqueue(new Callback<GetDiscernResultResponse>() {
                @Override
                public void onResponse(Call<GetDiscernResultResponse> call, Response<GetDiscernResultResponse> response) {
                    GetDiscernResultResponse body = response.body();
                    if (body == null || body.getResult() == null) {
                        showResult(null, body == null ? null : body.getError_msg());
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (GetDiscernResultResponse.ResultBean bean : body.getResult()) {
                        // Scores are fractions, so 0.873 becomes Math.round(87.3) = 87 and the
                        // line reads the name, two spaces and "87%". getName falls back to
                        // keyword.
                        sb.append(bean.getName()).append("  ").append(Math.round(bean.getScore() * 100)).append("%\n");
                    }
                    showResult(sb.toString().trim(), null);
                }

                @Override
                public void onFailure(Call<GetDiscernResultResponse> call, Throwable t) {
                    showResult(null, "网络请求失败");
                }
            });
        }
    }

    /** Shows the result and saves it, or shows the error; an empty result is shown, not saved. */
    private void showResult(String result, String error) {
        // isEmpty covers both null and "", so a reply with an empty list also lands here and
        // nothing is saved.
        if (TextUtils.isEmpty(result)) {
            binding.tvResult.setText(error != null ? error : "没有识别到内容");
            return;
        }
        binding.tvResult.setText(result);
        ImageAiDB imageAiDB = new ImageAiDB();
        // The record keeps the type as received (1 or 2) and the path of the crop file, which the
        // history screens load later.
        imageAiDB.setType(type);
        imageAiDB.setTime(format.format(new Date()));
        imageAiDB.setResult(result);
        imageAiDB.setPath(path);
        // LitePal inserts a new row for every successful response, so running the same picture
        // again adds another record.
        imageAiDB.save();
    }
}
