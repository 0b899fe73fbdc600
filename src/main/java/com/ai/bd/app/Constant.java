package com.ai.bd.app;

/**
 * Credentials for the recognition services, kept as one id and secret pair each for image, text,
 * audio and error.
 */
public class Constant {
    // API Key
    /** 图像识别官方提供的分配 */
    public static final String client_id_image = "YOUR_IMAGE_CLIENT_ID";

    /** 文本识别官方提供的分配 */
    public static final String client_id_text = "YOUR_TEXT_CLIENT_ID";

    /** 语音识别官方提供的分配 */
    public static final String client_id_audio = "YOUR_AUDIO_CLIENT_ID";

    /** error 识别 API KEY */
    public static final String client_id_error = "YOUR_ERROR_CLIENT_ID";

    // Secret Key
    /** 图像识别官方提供的分配 */
    public static final String client_secret_image = "YOUR_IMAGE_CLIENT_SECRET";

    /** 文本识别官方提供的分配 */
    public static final String client_secret_text = "YOUR_TEXT_CLIENT_SECRET";

    /** 语音识别官方提供的分配 */
    public static final String client_secret_audio = "YOUR_AUDIO_CLIENT_SECRET";

    /** error 识别 Secret KEY */
    public static final String client_secret_error = "YOUR_ERROR_CLIENT_SECRET";

    // grant_type
    public static final String grant_type = "client_credentials";

    public static final String URL_PATH = "url";

}
