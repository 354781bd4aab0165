package com.albevio.artmall.view.refresh;

/**
 * Position state of a pull-to-refresh header: how far the content has been pulled down (current and
 * previous position), the header height, the distance that triggers a refresh, and the finger's
 * movement converted with a drag resistance. Handed to PtrUIHandler.onUIPositionChange.
 */
public class PtrIndicator {

    /** The content rests at this position when the header is hidden. */
    public static final int POS_START = 0;

    /** Pulling this many header heights far triggers a refresh. */
    private static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;
    /** Finger distance divided by this gives the content's movement. */
    private static final float RESISTANCE = 1.7f;

    private int currentPos = POS_START;
    private int lastPos = POS_START;
    private int pressedPos = POS_START;
    private int headerHeight;
    private int offsetToRefresh;
    private boolean underTouch = false;
    private float lastMoveY;
    private float offsetY;

    void onPressDown(float y) {
        underTouch = true;
        pressedPos = currentPos;
        lastMoveY = y;
        offsetY = 0;
    }

    void onMove(float y) {
        offsetY = (y - lastMoveY) / RESISTANCE;
        lastMoveY = y;
    }

    void onRelease() {
        underTouch = false;
    }

    /** Content movement for the last finger move, after resistance; positive means down. */
    float getOffsetY() {
        return offsetY;
    }

    void setHeaderHeight(int height) {
        headerHeight = height;
        offsetToRefresh = (int) (height * RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
    }

    void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }

    public int getCurrentPosY() {
        return currentPos;
    }

    public int getLastPosY() {
        return lastPos;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    /** How far the header is pulled out, as a fraction of its height (1 = fully shown). */
    public float getCurrentPercent() {
        return headerHeight == 0 ? 0 : currentPos * 1f / headerHeight;
    }

    public boolean isInStartPosition() {
        return currentPos == POS_START;
    }

    public boolean hasLeftStartPosition() {
        return currentPos > POS_START;
    }

    boolean hasJustLeftStartPosition() {
        return lastPos == POS_START && hasLeftStartPosition();
    }

    boolean hasJustBackToStartPosition() {
        return lastPos != POS_START && isInStartPosition();
    }

    boolean isOverOffsetToRefresh() {
        return currentPos >= offsetToRefresh;
    }

    boolean hasMovedAfterPressedDown() {
        return currentPos != pressedPos;
    }
}
