// Stand-in for a Pangle ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    AdSlot(String codeId) { this.codeId = codeId; }
    public String getCodeId() { return codeId; }

    public static class Builder {
        private String codeId;
        public Builder setCodeId(String id) { codeId = id; return this; }
        public Builder setSupportDeepLink(boolean b) { return this; }
        public Builder setImageAcceptedSize(int w, int h) { return this; }
        public AdSlot build() { return new AdSlot(codeId); }
    }
}
