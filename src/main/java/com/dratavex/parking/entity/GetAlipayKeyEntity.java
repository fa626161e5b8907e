package com.dratavex.parking.entity;

/**
 * A key of the Alipay account answer; the app reads none of its fields.
 */
public class GetAlipayKeyEntity {
}
