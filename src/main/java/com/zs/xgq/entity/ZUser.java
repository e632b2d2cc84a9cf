package com.zs.xgq.entity;

/**
 * 主播（/zuser）
 */
public class ZUser extends UserBean {
}
