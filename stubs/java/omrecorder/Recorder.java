// Stand-in for OmRecorder's Recorder: records from the microphone into a file.
package omrecorder;

public interface Recorder {

    void startRecording();

    /** Ends the recording and completes the file before it returns. */
    void stopRecording();

    /** Stops taking audio; the file keeps what was recorded so far. */
    void pauseRecording();
}
