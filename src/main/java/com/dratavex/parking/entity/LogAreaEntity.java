package com.dratavex.parking.entity;

/**
 * An area of the login answer ("qu"); the app reads none of its fields.
 */
public class LogAreaEntity {
}
