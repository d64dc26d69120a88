/*
 * Stand-in for the foundation module's application-state event, which no registry serves: posted
 * on EventBus when the app goes to the foreground or the background.
 */
package com.huawei.hwmfoundation.eventbus;

public class ApplicationState {
    public enum State {
        FOREGROUND, BACKGROUND
    }

    private final State state;

    public ApplicationState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
