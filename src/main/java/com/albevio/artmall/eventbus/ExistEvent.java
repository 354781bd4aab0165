package com.albevio.artmall.eventbus;

/**
 * Posted when sign-in or sign-up has finished: screens of the old session close themselves.
 */
public class ExistEvent {

    /**
     * Set only in the constructor and never changed, so one posted instance reads the same to
     * every subscriber.
     */
    private boolean exist;

    public ExistEvent(boolean exist) {
        this.exist = exist;
    }

    public boolean isExist() {
        return exist;
    }
}
