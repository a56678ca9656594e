// Stand-in for Answers' com.crashlytics.android.answers.Answers: logs every event it is given.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Only writes the event to logcat, while the real Answers sends events to its backend.
     */
    private void log(AnswersEvent<?> event) {
        Log.d("Answers", event.toString());
    }

    public void logCustom(CustomEvent event) {
        log(event);
    }

    public void logContentView(ContentViewEvent event) {
        log(event);
    }

    public void logSignUp(SignUpEvent event) {
        log(event);
    }

    public void logLogin(LoginEvent event) {
        log(event);
    }
}
