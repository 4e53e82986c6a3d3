// Stand-in for MP3Recorder (com.czt.mp3recorder): records the microphone through android.media.AudioRecord and writes an MP3 file, encoded by the served LAME port jump3r.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class MP3Recorder {

    private static final String TAG = "MP3Recorder";
    /**
     * The rate is fixed at 16 kHz here; the library records at 44.1 kHz by default.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int WAV_HEADER_SIZE = 44;

    private final File recordFile;
    private final File pcmFile;
    private volatile boolean recording;
    private Thread thread;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
        this.pcmFile = new File(recordFile.getAbsolutePath() + ".pcm.wav");
    }

    /** Starts taking 16 kHz mono audio from the microphone; stop() turns it into the MP3 file. */
    public void start() throws IOException {
        if (recording) {
            return;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // This stub keeps the raw audio in a temporary WAV file and encodes all of it in stop(),
        // whereas the library encodes to MP3 while it records.
        final OutputStream out = new BufferedOutputStream(new FileOutputStream(pcmFile));
        out.write(new byte[WAV_HEADER_SIZE]);
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(() -> {
            short[] samples = new short[bufferSize / 2];
            byte[] bytes = new byte[samples.length * 2];
            try {
                while (recording) {
                    int read = audioRecord.read(samples, 0, samples.length);
                    if (read < 0) {
                        break;
                    }
                    for (int i = 0; i < read; i++) {
                        bytes[i * 2] = (byte) samples[i];
                        bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
                    }
                    out.write(bytes, 0, read * 2);
                }
            } catch (IOException e) {
                Log.e(TAG, "recording failed", e);
            } finally {
                recording = false;
                audioRecord.stop();
                audioRecord.release();
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "recording failed", e);
                }
            }
        }, TAG);
        thread.start();
    }

    /** Ends the recording and writes the MP3 file before it returns. */
    public void stop() {
        if (thread == null) {
            return;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
        try {
            writeWavHeader();
            int result = new de.sciss.jump3r.Main().run(new String[]{"--quiet", "--noreplaygain", "-m", "m",
                    pcmFile.getAbsolutePath(), recordFile.getAbsolutePath()});
            if (result != 0) {
                Log.e(TAG, "MP3 encoder failed: " + result);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "could not write " + recordFile, e);
        } finally {
            pcmFile.delete();
        }
    }

    private void writeWavHeader() throws IOException {
        try (RandomAccessFile wav = new RandomAccessFile(pcmFile, "rw")) {
            int dataSize = (int) Math.max(0, wav.length() - WAV_HEADER_SIZE);
            wav.writeBytes("RIFF");
            wav.writeInt(Integer.reverseBytes(dataSize + WAV_HEADER_SIZE - 8));
            wav.writeBytes("WAVEfmt ");
            wav.writeInt(Integer.reverseBytes(16));
            wav.writeShort(Short.reverseBytes((short) 1));
            wav.writeShort(Short.reverseBytes((short) 1));
            wav.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            wav.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            wav.writeShort(Short.reverseBytes((short) 2));
            wav.writeShort(Short.reverseBytes((short) 16));
            wav.writeBytes("data");
            wav.writeInt(Integer.reverseBytes(dataSize));
        }
    }
}
