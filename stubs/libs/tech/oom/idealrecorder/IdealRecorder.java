package tech.oom.idealrecorder;

import android.media.AudioRecord;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the IdealRecorder library, which no registry serves: records PCM from
 * {@link AudioRecord} with the given config to the given file, on a background thread, until
 * {@link #stop()} or the maximum time. Only the members the app calls.
 */
public class IdealRecorder {

    private static final IdealRecorder instance = new IdealRecorder();

    private RecordConfig config;
    private String filePath;
    private long maxRecordTime;
    private volatile boolean recording;
    private Thread thread;

    public static IdealRecorder getInstance() {
        return instance;
    }

    public IdealRecorder setRecordFilePath(String path) {
        this.filePath = path;
        return this;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.config = config;
        return this;
    }

    public IdealRecorder setMaxRecordTime(long maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
        return this;
    }

    /** The interval of the library's volume callback, which the app does not set: nothing to do. */
    public IdealRecorder setVolumeInterval(long volumeInterval) {
        return this;
    }

    /** Starts a new recording; one still running is stopped first. */
    public boolean start() {
        stop();
        final String path = filePath;
        final RecordConfig c = config;
        final long max = maxRecordTime;
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(c.sampleRate, c.channelConfig, c.audioFormat), 1024);
        final AudioRecord audioRecord = new AudioRecord(c.audioSource, c.sampleRate, c.channelConfig, c.audioFormat, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return false;
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + max;
                byte[] buffer = new byte[bufferSize];
                try (FileOutputStream out = new FileOutputStream(path)) {
                    audioRecord.startRecording();
                    while (recording && System.currentTimeMillis() < end) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read < 0) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    audioRecord.stop();
                    audioRecord.release();
                }
            }
        });
        thread.start();
        return true;
    }

    /** Stops the recording and returns once the file is complete. */
    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    public static class RecordConfig {
        final int audioSource;
        final int sampleRate;
        final int channelConfig;
        final int audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }
}
