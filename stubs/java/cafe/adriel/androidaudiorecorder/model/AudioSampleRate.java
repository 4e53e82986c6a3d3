// Stand-in for AndroidAudioRecorder's model.AudioSampleRate: samples per second of the recording.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    HZ_16000(16000);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
