package com.torderel.health.entity.hongbao;

/**
 * A red packet. state "0" locked, "1"/"3"/"4" ready to open, "2" opened; type "1" is
 * unlocked by inviting friends. amount is in cents. download is the client's countdown in
 * seconds to the packet's unlock, 0 until worked out from refreshTime.
 */
public class RedPacket {

    private String state;
    private String type;
    private int amount;
    private int seq;
    private String refreshTime;
    private int download;

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public int getSeq() {
        return seq;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

}
