// Stand-in for AndroidAudioRecorder's Util (com.github.adrielcafe:AndroidAudioRecorder): the microphone source for OmRecorder.
package cafe.adriel.androidaudiorecorder;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

public final class Util {

    private Util() {
    }

    public static omrecorder.AudioSource getMic(AudioSource source, AudioChannel channel, AudioSampleRate sampleRate) {
        return new omrecorder.AudioSource(source.getSource(), channel.getChannel(), sampleRate.getSampleRate());
    }
}
