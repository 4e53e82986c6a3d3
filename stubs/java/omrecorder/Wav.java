// Stand-in for OmRecorder's Wav recorder: writes the pulled 16-bit PCM into a file and gives it a RIFF/WAVE header when the recording ends.
package omrecorder;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Writes a 44-byte blank header, then pulls audio into the file on its own thread, and fills in
 * the header once pulling stops. Pausing here ends that thread and closes the file, and a later
 * startRecording rewrites the file from the start, unlike OmRecorder, whose pause only suspends
 * pulling into the still-open file.
 */
final class Wav implements Recorder {

    private static final String TAG = "OmRecorder";
    private static final int HEADER_SIZE = 44;

    private final PullTransport pullTransport;
    private final File file;
    private Thread thread;

    Wav(PullTransport pullTransport, File file) {
        this.pullTransport = pullTransport;
        this.file = file;
    }

    @Override
    public synchronized void startRecording() {
        if (thread != null) {
            return;
        }
        thread = new Thread(() -> {
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                out.write(new byte[HEADER_SIZE]);
                pullTransport.start(out);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "recording into " + file + " failed", e);
            }
        }, "OmRecorder");
        thread.start();
    }

    @Override
    public void stopRecording() {
        pauseRecording();
        try {
            writeHeader();
        } catch (IOException e) {
            Log.e(TAG, "could not complete " + file, e);
        }
    }

    @Override
    public synchronized void pauseRecording() {
        pullTransport.stop();
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    private void writeHeader() throws IOException {
        if (!file.exists()) {
            return;
        }
        AudioSource source = pullTransport.source();
        int channels = source.channelCount();
        int sampleRate = source.frequency();
        int byteRate = sampleRate * channels * 2;
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            long dataSize = Math.max(0, wav.length() - HEADER_SIZE);
            wav.seek(0);
            wav.writeBytes("RIFF");
            wav.writeInt(Integer.reverseBytes((int) (dataSize + HEADER_SIZE - 8)));
            wav.writeBytes("WAVEfmt ");
            wav.writeInt(Integer.reverseBytes(16));
            wav.writeShort(Short.reverseBytes((short) 1));
            wav.writeShort(Short.reverseBytes((short) channels));
            wav.writeInt(Integer.reverseBytes(sampleRate));
            wav.writeInt(Integer.reverseBytes(byteRate));
            wav.writeShort(Short.reverseBytes((short) (channels * 2)));
            wav.writeShort(Short.reverseBytes((short) 16));
            wav.writeBytes("data");
            wav.writeInt(Integer.reverseBytes((int) dataSize));
        }
    }
}
