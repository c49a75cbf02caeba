package com.elvatro.partner.model;

/**
 * An agreement message. messageContent is HTML. messageId is an Integer so that callers can keep
 * ids in a List<Integer> and remove them by value.
 */
public class Agreement {

    private Integer messageId;
    private int messageUserId;
    private String messageTitle;
    private String messageContent;

    public Integer getMessageId() {
        return messageId;
    }

    public int getMessageUserId() {
        return messageUserId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }
}
