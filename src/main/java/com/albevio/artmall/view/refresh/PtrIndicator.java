package com.albevio.artmall.view.refresh;

/**
 * Position state of a pull-to-refresh header, handed to PtrUIHandler.onUIPositionChange. Nothing in
 * the app reads a member of it yet.
 */
public class PtrIndicator {
}
