package com.welmenix.sursoft.module.zxing;

/**
 * The JSON a scanned QR code carries: codeType "1" (a person, userInfo.anguId) or "2" (a group,
 * groupInfo with the group id and the sharing user's number and nickname).
 */
public class ScanModel {

    String codeType;
    UserInfo userInfo;
    GroupInfo groupInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public static class UserInfo {
        private String anguId;

        public String getAnguId() {
            return anguId;
        }
    }

    public static class GroupInfo {
        private String groupId;
        private String shareUserId;
        private String shareNickName;

        public String getGroupId() {
            return groupId;
        }

        public String getShareUserId() {
            return shareUserId;
        }

        public String getShareNickName() {
            return shareNickName;
        }
    }
}
