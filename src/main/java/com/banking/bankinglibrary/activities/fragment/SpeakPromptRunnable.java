/*
 * Speaks one prompt through the helper's TextToSpeech and cuts off any speech in progress.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.speech.tts.TextToSpeech;

public final class SpeakPromptRunnable implements Runnable {
    public final String prompt;
    public final MiSnapWorkflowFragment.SpeechHelper speaker;

    public SpeakPromptRunnable(MiSnapWorkflowFragment.SpeechHelper speaker, String prompt) {
        this.speaker = speaker;
        this.prompt = prompt;
    }

    @Override
    public final void run() {
        MiSnapWorkflowFragment.SpeechHelper speaker = this.speaker;
        speaker.textToSpeech.stop();
        int cnt = speaker.utteranceCount;
        TextToSpeech tts = speaker.textToSpeech;
        String argbtn = prompt;
        // Each utterance gets a distinct id from the prefix plus the count in hex; for example,
        // count 10 appends "a".
        String s = "MiSnapWorkflowFragment".concat(Integer.toHexString(cnt));
        // Queue mode 0 is QUEUE_FLUSH, which replaces anything still queued.
        tts.speak(argbtn, 0, null, s);
        // The count advances only after speak, so the next prompt gets the next id.
        speaker.utteranceCount = cnt + 1;
    }
}
