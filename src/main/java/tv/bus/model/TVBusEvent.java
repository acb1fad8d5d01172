package tv.bus.model;

/** One TVBus engine event (onInited, onStart, onPrepared, onInfo, onStop, onQuit) and its JSON result. */
public class TVBusEvent {
    public String event;
    public String result;

    public TVBusEvent(String event, String result) {
        this.event = event;
        this.result = result;
    }
}
