package com.cyvidor.xycsuperzxing.Bean;

/**
 * EventBus event: the stored data changed, so the home list reloads.
 */
public class ChangDataBean {
}
