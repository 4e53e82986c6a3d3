// Stand-in for OmRecorder's OmRecorder: builds a recorder that writes a WAV file.
package omrecorder;

import java.io.File;

public final class OmRecorder {

    private OmRecorder() {
    }

    public static Recorder wav(PullTransport pullTransport, File file) {
        return new Wav(pullTransport, file);
    }
}
