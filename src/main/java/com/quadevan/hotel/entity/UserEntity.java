/*
 * Login result wrapping one user with account, token, user id and shop flag.
 */
package com.quadevan.hotel.entity;

/**
 * 登录返回
 */
public class UserEntity {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String account;
        /**
         * Returned as a string alongside userId; nothing here stores or refreshes it.
         */
        private String token;
        private String userId;
        private String isShip;

        public String getAccount() {
            return account;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getIsShip() {
            return isShip;
        }
    }
}
