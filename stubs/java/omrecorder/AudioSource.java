// Stand-in for OmRecorder's AudioSource: the android.media.AudioRecord settings of the microphone a recorder reads.
package omrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

public class AudioSource {

    private final int source;
    private final int channel;
    private final int frequency;

    /** 16-bit PCM from the given MediaRecorder.AudioSource, AudioFormat channel mask and sample rate. */
    public AudioSource(int source, int channel, int frequency) {
        this.source = source;
        this.channel = channel;
        this.frequency = frequency;
    }

    int frequency() {
        return frequency;
    }

    int channelCount() {
        return channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    int minimumBufferSize() {
        return Math.max(AudioRecord.getMinBufferSize(frequency, channel, AudioFormat.ENCODING_PCM_16BIT), 2048);
    }

    AudioRecord open() {
        return new AudioRecord(source, frequency, channel, AudioFormat.ENCODING_PCM_16BIT, minimumBufferSize());
    }
}
