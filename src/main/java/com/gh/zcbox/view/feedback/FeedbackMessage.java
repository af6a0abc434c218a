package com.gh.zcbox.view.feedback;

import com.gh.zcbox.common.data.MessageWrapper;

public class FeedbackMessage extends MessageWrapper {
    public enum Type {
        IMAGE_TOO_LARGE,
        POST_IMAGE,
        POST_FEEDBACK
    }

    private Type type;
    /**
     * This field is kept apart from the superclass state. The String constructor sets only the
     * error status and leaves this field null.
     */
    private String content;

    public FeedbackMessage() {
    }

    public FeedbackMessage(String errorStatus) {
        super(errorStatus);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static FeedbackMessage create(String errorStatus) {
        return new FeedbackMessage(errorStatus);
    }
}
