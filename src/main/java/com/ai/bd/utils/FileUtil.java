/*
 * Reads local files into memory: two methods return a file's bytes as single-line Base64 text, one
 * reports how many bytes a stream on the file says are available, and one reads the whole file
 * into a byte array in chunks. The Base64 and count methods swallow failures, print the stack
 * trace and fall back to null or 0, while readFileByBytes reports failures by throwing
 * IOException. Every method opens its own stream and closes it in a finally block, so no state is
 * shared and calls can come in any order.
 */
package com.ai.bd.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * Description:将本地文件转换成base64<br>
 * </p>
 */
public class FileUtil {
    /**
     * 转换方法
     */
    public static String imageToBase64(String Imagepath) {
        // An empty or null path returns null without touching the file system, so callers must
        // handle null as well as an encoded string.
        if (TextUtils.isEmpty(Imagepath)) {

            return null;
        } else {
            InputStream is = null;
            byte[] data = null;
            // Stays null if opening or reading throws, so a missing file yields null rather than
            // an exception.
            String result = null;
            try {
                is = new FileInputStream(Imagepath);
                //创建一个字符流大小的数组。
                data = new byte[is.available()];
                //读入数组
                is.read(data);
                //编码，不换行
                result = Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed even when encoding failed; a failure to close is only
                // printed and does not change the returned value.
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }
    }

    /**
     * 转换方法
     */

    public static String audioToBase64(String Audiopath) {
        // Same flow as imageToBase64: null for an empty path or any read failure, otherwise
        // NO_WRAP Base64 text without line breaks.
        if (TextUtils.isEmpty(Audiopath)) {

            return null;
        } else {
            InputStream is = null;
            byte[] data = null;
            String result = null;
            try {
                is = new FileInputStream(Audiopath);
                //创建一个字符流大小的数组。
                data = new byte[is.available()];
                //读入数组
                is.read(data);
                //编码，不换行
                result = Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }
    }

    public static int getCount(String path) {
        int index = 0;
        // Returns 0 both for an empty path and when the file can't be opened, so 0 does not tell
        // an empty file from a failure.
        if (TextUtils.isEmpty(path)) {

            return 0;
        } else {
            InputStream is = null;
            try {
                is = new FileInputStream(path);
                //获取可读取的字节数
                index = is.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return index;
        }
    }

    public static byte[] readFileByBytes(String fileName) throws IOException {
        BufferedInputStream in = null;
        ByteArrayOutputStream out = null;
        File file = new File(fileName);
        if (file.exists()) {
            // The output buffer starts at the file's length so the chunks copied below fit without
            // it growing.
            out = new ByteArrayOutputStream((int) file.length());
            try {
                in = new BufferedInputStream(new FileInputStream(file));
                byte[] buffer = new byte[1024];
                int len = -1;
                // Copies up to 1024 bytes per read until read returns -1; a 2500-byte file arrives
                // as 1024, 1024 and 452 bytes.
                while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after toByteArray has already built the return value, so closing the byte
                // buffer does not affect the result.
                out.close();
            }
        } else {
            // A nonexistent path throws FileNotFoundException carrying the path instead of
            // returning an empty array.
            throw new FileNotFoundException(fileName);
        }
    }
}
