package com.dratavex.parking.app.entity;

import com.dratavex.parking.entity.MessageResponseEntity;

/**
 * The answer to adding a car.
 */
public class AddCardEntity extends MessageResponseEntity {
}
