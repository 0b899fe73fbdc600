/*
 * Checks typed text for errors. The button refuses empty input; otherwise check fetches an access
 * token with the correction credentials and posts the text as a JSON body to the correction call.
 * The corrected text replaces the result view. Each failure, from the token step, the HTTP call or
 * an error reply, goes through the same onError and shows its message there. Nothing is saved.
 */
package com.ai.bd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ai.bd.app.Constant;
import com.ai.bd.databinding.ActivityTextErrorBinding;
import com.ai.bd.entity.ErrorResult;
import com.ai.bd.http.NetService;
import com.ai.bd.http.RetrofitServiceManager;
import com.ai.bd.http.TokenCallback;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Text error check: sends the typed text to the correction service and shows the corrected text.
 */
public class TextErrorActivity extends AppCompatActivity {

    ActivityTextErrorBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTextErrorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.llTitle.tvTitle.setText("文本纠错");
        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empty text is refused. Text made only of spaces is sent as it is.
                String text = binding.etText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(TextErrorActivity.this, "请输入要检查的文本", Toast.LENGTH_SHORT).show();
                } else {
                    check(text);
                }
            }
        });
    }

    private void check(final String text) {
        // Each check builds a new Retrofit instance and service, but they share
        // RetrofitServiceManager's single OkHttpClient.
        final NetService service = RetrofitServiceManager.getInstance(RetrofitServiceManager.AIP_PATH).create(NetService.class);
        service.getImageToken(Constant.grant_type, Constant.client_id_error, Constant.client_secret_error).enqueue(new TokenCallback() {
            @Override
            public void onToken(String token) {
                JsonObject jsonObject = new JsonObject();
                // The request body is a JSON object with a single "text" field.
                jsonObject.addProperty("text", text);
                // The token goes with "UTF-8" as the charset argument.
                service.checkError(token, "UTF-8", jsonObject).enqueue(new Callback<ErrorResult>() {
                    @Override
                    public void onResponse(Call<ErrorResult> call, Response<ErrorResult> response) {
                        ErrorResult body = response.body();
                        // A null body (on a non-success status) or a reply without item counts as
                        // a failure. The service's error_msg is shown when there is one, and
                        // otherwise the default message.
                        if (body != null && body.getItem() != null) {
                            binding.tvResult.setText(body.getItem().getCorrect_query());
                        } else {
                            // This onError belongs to the enclosing TokenCallback, so result
                            // errors are shown the same way as token errors.
                            onError(body != null && body.getError_msg() != null ? body.getError_msg() : "纠错失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<ErrorResult> call, Throwable t) {
                        onError("网络请求失败");
                    }
                });
            }

            @Override
            public void onError(String message) {
                binding.tvResult.setText(message);
            }
        });
    }
}
