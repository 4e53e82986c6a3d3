// Stand-in for OmRecorder's PullTransport: pulls PCM chunks from the microphone into a recorder's output, telling a listener about each chunk.
package omrecorder;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

public interface PullTransport {

    /** Pulls until stop() is called; blocks the calling thread. */
    void start(OutputStream outputStream) throws IOException;

    void stop();

    AudioSource source();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {

        private final AudioSource audioSource;
        private final OnAudioChunkPulledListener listener;
        private volatile boolean pulling;

        public Default(AudioSource audioSource) {
            this(audioSource, null);
        }

        public Default(AudioSource audioSource, OnAudioChunkPulledListener listener) {
            this.audioSource = audioSource;
            this.listener = listener;
        }

        @Override
        public AudioSource source() {
            return audioSource;
        }

        @Override
        public void start(OutputStream outputStream) throws IOException {
            AudioRecord audioRecord = audioSource.open();
            pulling = true;
            try {
                audioRecord.startRecording();
                short[] samples = new short[audioSource.minimumBufferSize() / 2];
                byte[] bytes = new byte[samples.length * 2];
                while (pulling) {
                    int read = audioRecord.read(samples, 0, samples.length);
                    if (read < 0) {
                        throw new IOException("AudioRecord read failed: " + read);
                    }
                    for (int i = 0; i < read; i++) {
                        // WAV and raw PCM are little-endian
                        bytes[i * 2] = (byte) samples[i];
                        bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
                    }
                    outputStream.write(bytes, 0, read * 2);
                    if (listener != null && read > 0) {
                        // The listener is called on this recording thread; the library posts each
                        // pulled chunk to the main thread instead.
                        listener.onAudioChunkPulled(new AudioChunk(samples, read));
                    }
                }
            } finally {
                pulling = false;
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
        }

        @Override
        public void stop() {
            pulling = false;
        }
    }
}
