package com.dratavex.parking.entity;

/**
 * An estate of the login answer; the app reads none of its fields.
 */
public class LogEstateEntity {
}
