package com.dratavex.parking.app.personage_centre.entity;

/**
 * The ncestate of the registration answer; the app reads none of its fields.
 */
public class NewRegisterNcestate {
}
