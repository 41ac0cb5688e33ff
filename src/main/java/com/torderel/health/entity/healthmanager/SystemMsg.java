/*
 * Holds one system message summary: a user identifier, a type code and label, an unread count and
 * a nested record describing a message. All members are plain fields with paired getters and
 * setters and no checks. The nested record is null until set, so callers must test
 * getHealthMessageRes before reading from it.
 */
package com.torderel.health.entity.healthmanager;

public class SystemMsg {

    /**
     * tencentUserIdentifier : asdfghjklqwertyuiop
     * typeCode : 00001
     * typeValue : 格子饭格子饭格子饭
     * unreadMsgCount : 5
     */

    private HealthMessageResBean healthMessageRes;
    private String tencentUserIdentifier;
    /**
     * Kept as a String so codes with leading zeros, such as the sample 00001, keep their form;
     * parsing to int would turn it into 1.
     */
    private String typeCode;
    private String typeValue;
    /**
     * Defaults to 0 when never set, so a missing count reads as no unread messages.
     */
    private int unreadMsgCount;

    public HealthMessageResBean getHealthMessageRes() {
        return healthMessageRes;
    }

    public void setHealthMessageRes(HealthMessageResBean healthMessageRes) {
        this.healthMessageRes = healthMessageRes;
    }

    public String getTencentUserIdentifier() {
        return tencentUserIdentifier;
    }

    public void setTencentUserIdentifier(String tencentUserIdentifier) {
        this.tencentUserIdentifier = tencentUserIdentifier;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    /**
     * Static nested class describing one message; gmtLastRead and gmtRequest are not in the sample
     * above and stay null unless set.
     */
    public static class HealthMessageResBean {
        /**
         * isRead : 1
         * jumpPageCode : 228cb26f77790878bb05ab217a99bc00
         * jumpPageDetailId : 12345
         * jumpPageName : 名字
         * jumpType : 3
         * messageContent : 消息聊天内容
         * messageFrontType : 00001
         * messageTitle : 消息标题
         * record2UserPkId : 2
         */

        private String gmtLastRead;
        private String gmtRequest;
        /**
         * An int, not a boolean: the sample uses 1, and any other int is stored unchanged, so
         * callers compare against the exact codes they expect.
         */
        private int isRead;
        private String jumpPageCode;
        /**
         * A String even though the sample value 12345 is numeric, so no parsing or range limit
         * applies here.
         */
        private String jumpPageDetailId;
        private String jumpPageName;
        /**
         * Stored as a raw int code, like the sample 3; nothing here checks it against a set of
         * allowed values.
         */
        private int jumpType;
        private String messageContent;
        /**
         * Kept as a String for the same reason as typeCode: 00001 stays a five-character string.
         */
        private String messageFrontType;
        private String messageTitle;
        /**
         * A primitive int, so an absent id reads as 0 rather than null.
         */
        private int record2UserPkId;

        public String getGmtLastRead() {
            return gmtLastRead;
        }

        public void setGmtLastRead(String gmtLastRead) {
            this.gmtLastRead = gmtLastRead;
        }

        public String getGmtRequest() {
            return gmtRequest;
        }

        public void setGmtRequest(String gmtRequest) {
            this.gmtRequest = gmtRequest;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getJumpPageCode() {
            return jumpPageCode;
        }

        public void setJumpPageCode(String jumpPageCode) {
            this.jumpPageCode = jumpPageCode;
        }

        public String getJumpPageDetailId() {
            return jumpPageDetailId;
        }

        public void setJumpPageDetailId(String jumpPageDetailId) {
            this.jumpPageDetailId = jumpPageDetailId;
        }

        public String getJumpPageName() {
            return jumpPageName;
        }

        public void setJumpPageName(String jumpPageName) {
            this.jumpPageName = jumpPageName;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getMessageFrontType() {
            return messageFrontType;
        }

        public void setMessageFrontType(String messageFrontType) {
            this.messageFrontType = messageFrontType;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public int getRecord2UserPkId() {
            return record2UserPkId;
        }

        public void setRecord2UserPkId(int record2UserPkId) {
            this.record2UserPkId = record2UserPkId;
        }
    }
}
