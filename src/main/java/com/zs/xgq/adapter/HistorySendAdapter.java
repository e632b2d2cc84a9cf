package com.zs.xgq.adapter;

/**
 * The list adapter of HistorySendAc.
 */
public class HistorySendAdapter {
}
