package com.zs.xgq.adapter;

/**
 * Adapter slot of HistorySendAc, whose list is not filled yet (its init() is empty).
 */
public class HistorySendAdapter {
}
