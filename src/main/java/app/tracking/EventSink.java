package app.tracking;

import app.tracking.config.ConfigUtils;

public class EventSink {

    /**
     * Always fails with a {@link NullPointerException}.
     *
     * @param link
     */
    public void handleEvent(ConfigUtils.EventConfig link) {
        throw null;
    }
}
