/*
 * Response holder pairing a boolean flag with a nested packet carrying an integer amount. The
 * nested packet stays null until set, so readers must check getActivityPacket before calling
 * getAmount.
 */
package com.torderel.health.entity.hongbao;

public class FirstPacketRes {

    /**
     * activityPacket : {"amount":1}
     * needNoticeInviter : false
     */

    private boolean needNoticeInviter;
    private ActivityPacketBean activityPacket;

    public boolean isNeedNoticeInviter() {
        return needNoticeInviter;
    }

    public void setNeedNoticeInviter(boolean needNoticeInviter) {
        this.needNoticeInviter = needNoticeInviter;
    }

    public ActivityPacketBean getActivityPacket() {
        return activityPacket;
    }

    public void setActivityPacket(ActivityPacketBean activityPacket) {
        this.activityPacket = activityPacket;
    }

    public static class ActivityPacketBean {
        /**
         * amount : 1
         */

        private int amount;

        /**
         * Returns 0 when the amount was never set, since int fields default to zero.
         */
        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
