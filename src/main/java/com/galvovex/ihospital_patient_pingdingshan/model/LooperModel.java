/*
 * Mutable public fields with no accessors.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 一个需要轮询叫号的预约；isRunning 置为 false 后停止轮询
 */
public class LooperModel {
    public String userId;
    public String orderId;
    /**
     * volatile, so a write from one thread is seen at once by another thread reading it in a loop.
     */
    public volatile boolean isRunning = true;
}
