package com.dratavex.parking.app.personage_centre.entity;

/**
 * The member of the registration answer; the app reads none of its fields.
 */
public class NewRegisterMember {
}
