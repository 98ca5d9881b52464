package com.app.ixmezo.bean.im;

public class AliyunTokenObj {
    private String result;
    private Credentials credentials;

    public String getResult() {
        return result;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public static class Credentials {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
