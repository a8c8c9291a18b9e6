package com.solrelin.cxinwalk.challenge;

/**
 * One row of the challenge chat. type 0 is another member's message, 1 is the user's own.
 */
public class ChatEntry {

    private int type;
    private boolean isSend;
    private String content;
    private String cid;
    private String fromUid;
    private String nickName;
    private String portraitUrl;
    private long chatTime;

    public ChatEntry(int type, boolean isSend, String content, String cid, String fromUid, String nickName, String portraitUrl, long chatTime) {
        this.type = type;
        this.isSend = isSend;
        this.content = content;
        this.cid = cid;
        this.fromUid = fromUid;
        this.nickName = nickName;
        this.portraitUrl = portraitUrl;
        this.chatTime = chatTime;
    }

    public int getType() {
        return type;
    }

    public boolean getIsSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getChatTime() {
        return chatTime;
    }
}
