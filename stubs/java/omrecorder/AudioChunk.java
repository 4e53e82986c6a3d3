// Stand-in for OmRecorder's AudioChunk (com.kailashdabhi:om-recorder): one block of 16-bit PCM read from the microphone.
package omrecorder;

public final class AudioChunk {

    private final short[] samples;

    AudioChunk(short[] samples, int length) {
        this.samples = java.util.Arrays.copyOf(samples, length);
    }
}
