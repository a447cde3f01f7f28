/*
 * Profile wrapper; sex, birthday and isShip are all strings, so compare them against "1" or "0"
 * and parse the date text separately.
 */
package com.quadevan.hotel.entity;

/**
 * 用户信息
 */
public class UserinfoEntity {
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * sex："1"男，"0"女；birthday：yyyy-MM-dd；isShip为"1"表示已开店
     */
    public static class UserInfoBean {
        private String headImg;
        private String nickname;
        private String sex;
        private String birthday;
        private String id;
        /**
         * Same flag as UserEntity.UserBean.isShip, but the two are separate copies that are not
         * kept in step.
         */
        private String isShip;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getId() {
            return id;
        }

        public String getIsShip() {
            return isShip;
        }
    }
}
