/*
 * Describes a video consultation room: an H5 page URL, a visit type, and a nested VideoConfig
 * holding an SDK app id, user id, user signature and room id. String getters return "" for null at
 * both levels, but getVideoConfig returns the stored object as it is.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

public class VideoRoom implements Serializable {
    private String h5Url;
    private String visitType;
    private VideoConfig videoConfig;

    public String getH5Url() {
        return h5Url == null ? "" : h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getVisitType() {
        return visitType == null ? "" : visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    /**
     * Unlike the string getters, this returns null when no config was set, so it must be checked
     * before its fields are read.
     */
    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public void setVideoConfig(VideoConfig videoConfig) {
        this.videoConfig = videoConfig;
    }

    /**
     * All four config values are strings, the app id and room id included; code that needs numbers
     * must parse them, and the "" from an unset value will not parse.
     */
    public static class VideoConfig implements Serializable {
        private String sdkAppId;
        private String userId;
        private String userSig;
        private String roomId;

        public String getSdkAppId() {
            return sdkAppId == null ? "" : sdkAppId;
        }

        public void setSdkAppId(String sdkAppId) {
            this.sdkAppId = sdkAppId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserSig() {
            return userSig == null ? "" : userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }

        public String getRoomId() {
            return roomId == null ? "" : roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }
}
