/*
 * Records speech from the microphone to a raw PCM file while the record area is long-pressed, then
 * sends it base64-encoded in a JSON request and shows the first recognised text. The gesture is
 * split across three listeners: touch-down remembers the start height, the long click starts the
 * recorder and shows a dialog, and touch-up stops it. Touch-up treats the dialog's visibility as
 * the sign that recording is under way, then cancels on an upward swipe or uploads. onResume
 * fetches an access token asynchronously into a field the upload reads later. The result text can
 * be copied or stored as a local record.
 */
package com.ai.bd.fragment;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ai.bd.MainActivity;
import com.ai.bd.R;
import com.ai.bd.app.Constant;
import com.ai.bd.databinding.FragmentAudioAiBinding;
import com.ai.bd.entity.AudioAiRes;
import com.ai.bd.entity.ImageAiDB;
import com.ai.bd.entity.TokenRes;
import com.ai.bd.http.NetService;
import com.ai.bd.http.RetrofitAudioManager;
import com.ai.bd.http.RetrofitServiceManager;
import com.ai.bd.utils.FileUtil;
import com.google.gson.JsonObject;
import com.weikaiyun.fragmentation.SupportFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tech.oom.idealrecorder.IdealRecorder;

public class AudioAiFragment extends SupportFragment {

    FragmentAudioAiBinding binding;
    private IdealRecorder idealRecorder;
    private IdealRecorder.RecordConfig recordConfig;
    /**
     * Set by record() and read by uploadAudio(), so each new press replaces the file the next
     * upload sends.
     */
    private String fileName;
    private String filePath;
    private Dialog dialog;
    /**
     * Vertical touch positions of the press and the release; only their difference is used, to
     * tell a cancel swipe from a normal release.
     */
    private float yStart;
    private float yEnd;
    /**
     * Shared formatter for the time saved with each result: year-month-day followed by 24-hour
     * time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Sent as dev_pid in every upload; it starts at the same value the spinner's first position
     * selects.
     */
    private int dev_pid = 1537;
    private String token;
    private MainActivity mainActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAudioAiBinding.inflate(getLayoutInflater());
        mainActivity = (MainActivity) getActivity();
        initView();
        return binding.getRoot();
    }

    private void initView() {
        idealRecorder = IdealRecorder.getInstance();
        // 麦克风输入，16000 采样率，单声道，16 位 PCM
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC,
                16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);


        binding.llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(binding.tvResult.getText().toString());

            }
        });

        binding.llSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-empty text is saved; the empty case gets the same toast as a failed
                // recognition.
                if (TextUtils.isEmpty(binding.tvResult.getText().toString())) {
                    Toast.makeText(getActivity(), "没有识别到语音输入", Toast.LENGTH_SHORT).show();
                } else {
                    saveResult(binding.tvResult.getText().toString());
                    Toast.makeText(getActivity(), "结果已保存", Toast.LENGTH_LONG).show();
                }
            }
        });

        binding.llRecord.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Recording starts only after the long-press delay, not on touch-down; the dialog
                // shown here is what ACTION_UP later checks to know a recording is running.
                record();
                showDialog();
                return true;
            }
        });
        binding.spLan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 maps to 1537 and every other position to 1737, so with more than two
                // entries all but the first share one value.
                if (i == 0) {
                    dev_pid = 1537;
                } else {
                    dev_pid = 1737;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.tvMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.showMineDialog();
            }
        });

        binding.llRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The listener returns false below, so the view still receives the events and can
                // detect the long press that starts recording.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Saved on every press, even short ones, so a release is always compared
                        // with the latest press.
                        yStart = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 未长按过，尚未开始录音
                        if (dialog == null || !dialog.isShowing()) {
                            break;
                        }
                        dialog.dismiss();
                        // Screen y grows downward, so start minus end is positive on an upward
                        // move: pressed at 300 and released at 230 gives 70, a cancel; released at
                        // 280 gives 20, an upload.
                        yEnd = motionEvent.getY();

                        // 上滑超过 50 像素视为取消录音
                        if (yStart - yEnd > 50) {
                            idealRecorder.stop();
                            Toast.makeText(getActivity(), "录音已取消", Toast.LENGTH_SHORT).show();

                        } else {
                            idealRecorder.stop();
                            Toast.makeText(getActivity(), "结束录音", Toast.LENGTH_SHORT).show();
                            uploadAudio();
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void saveResult(String s) {
        ImageAiDB saveImageAi = new ImageAiDB();
        // Stored with type 3 and the formatted current time; the entity's save() does the
        // persistence.
        saveImageAi.setType(3);
        saveImageAi.setTime(format.format(new Date().getTime()));// 时间格式化
        saveImageAi.setResult(s);
        saveImageAi.save();
    }


    private void record() {
        // The millisecond timestamp gives each recording a new name, so earlier recordings are not
        // overwritten by name.
        fileName = "record" + System.currentTimeMillis() + ".pcm";
        // From Android 10 on, the app-specific external files directory is used; older versions
        // write under the shared external storage root. Both paths end in a slash so the file name
        // can be appended directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filePath = getActivity().getExternalFilesDir(null).getAbsolutePath() + "/audio/";
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/audio/";
        }
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        idealRecorder.setRecordFilePath(filePath + fileName);

        // Passes the largest int as the maximum record time, leaving the stop call on release as
        // what ends a recording.
        idealRecorder.setRecordConfig(recordConfig).setMaxRecordTime(Integer.MAX_VALUE).setVolumeInterval(200);

        idealRecorder.start();

    }

    private void showDialog() {
        // Built once and reused; later presses only show it again.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.DialogTheme);
            View view = View.inflate(getActivity(), R.layout.dialog_audio, null);
            dialog.setContentView(view);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);

        }
        dialog.show();
    }

    private void getToken() {
        // Uses the manager for AIP_PATH, a different Retrofit instance from the one the upload
        // uses.
        Retrofit retrofit = RetrofitServiceManager.getInstance(RetrofitServiceManager.AIP_PATH);
        NetService service = retrofit.create(NetService.class);
        service.getImageToken(Constant.grant_type, Constant.client_id_audio,
                Constant.client_secret_audio).enqueue(new Callback<TokenRes>() {
            @Override
            public void onResponse(Call<TokenRes> call, Response<TokenRes> response) {
                Log.e("getImageToken", "onResponse" + "----" + response.code() + "----" + response.message());
                // Retrofit delivers this callback on the main thread; token is replaced only when
                // a body arrives, so a failed request keeps any earlier token.
                if (response.body() != null) {
                    token = response.body().getAccess_token();
                }
            }

            @Override
            public void onFailure(Call<TokenRes> call, Throwable t) {
                Log.e("getImageToken", "onFailure");

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the token is fetched again each time the fragment comes back.
        getToken();

    }

    private void uploadAudio() {
        Log.e("字节数", FileUtil.getCount(filePath + fileName) + "个");

        // format, rate and channel restate the recorder configuration: 16-bit mono at 16000 Hz is
        // 16000 × 2 bytes = 32000 bytes of audio per second, so a 3-second recording is about
        // 96000 bytes.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("format", "pcm");
        jsonObject.addProperty("rate", 16000);
        jsonObject.addProperty("channel", 1);
        // cuid is the current time in milliseconds as a string, so it changes with each request.
        jsonObject.addProperty("cuid", "" + new Date().getTime());
        jsonObject.addProperty("token", token);
        jsonObject.addProperty("dev_pid", dev_pid);
        // speech holds the file as base64, and len holds the count FileUtil.getCount reports for
        // the same path, the value also logged above.
        jsonObject.addProperty("speech", FileUtil.audioToBase64(filePath + fileName));
        jsonObject.addProperty("len", FileUtil.getCount(filePath + fileName));

        RetrofitAudioManager retrofit = RetrofitAudioManager.getInstance();
        NetService service = retrofit.create(NetService.class);
        service.audioAi(jsonObject).enqueue(new Callback<AudioAiRes>() {
            @Override
            public void onResponse(Call<AudioAiRes> call, Response<AudioAiRes> response) {
                Log.e("audioAi", "onResponse" + "----" + response.code() + "----" + response.message());
                // A missing body, an error reply (it has no result) or an empty first result shows
                // the "nothing recognised" toast. Otherwise the first result replaces the text on
                // screen.
                if (response.body() == null || response.body().getResult() == null
                        || TextUtils.isEmpty(response.body().getResult().get(0))) {
                    Toast.makeText(getActivity(), "没有识别到语音输入", Toast.LENGTH_SHORT).show();
                } else {
                    binding.tvResult.setText(response.body().getResult().get(0));
                }

            }

            @Override
            public void onFailure(Call<AudioAiRes> call, Throwable t) {
                Log.e("audioAi", "onFailure");

            }
        });
    }

    /**
     * Puts the given text, even an empty string, on the system clipboard as plain text and
     * confirms with a toast; the copy button passes the current result.
     */
    public void copyToClipboard(String text) {
        // 获取系统的剪贴板
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建一个新的字符串ClipData
        android.content.ClipData clip = android.content.ClipData.newPlainText("Label", text);

        // 将新的字符串ClipData设置为剪贴板的当前内容
        clipboard.setPrimaryClip(clip);

        // 显示一个Toast消息来告知用户该文本已复制到剪贴板
        Toast.makeText(getActivity(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }
}
