/*
 * Gson fills data from the answer's "data" object, and number and money stay as the server's text.
 * getInstance returns null when the JSON does not parse, so callers check for null before calling
 * getData.
 */
package com.dratavex.parking.app.personage_centre.entity;

import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.JsonUtil;

/**
 * The answer to committing an order: its number and amount.
 */
public class MyCarSubmitOrderEntity extends MessageResponseEntity {
    private Order data;

    public static MyCarSubmitOrderEntity getInstance(String json) {
        return JsonUtil.fromJson(json, MyCarSubmitOrderEntity.class);
    }

    public Order getData() {
        return data;
    }

    public static class Order {
        private String number;
        private String money;

        public String getNumber() {
            return number;
        }

        public String getMoney() {
            return money;
        }
    }
}
