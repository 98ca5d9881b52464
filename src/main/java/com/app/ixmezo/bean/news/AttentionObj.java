package com.app.ixmezo.bean.news;

import java.util.List;

public class AttentionObj {
    private String result;
    private int count;
    private String attentionCount;
    private List<Person> person;

    public String getResult() {
        return result;
    }

    public int getCount() {
        return count;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public List<Person> getPerson() {
        return person;
    }

    public static class Person {
        private String authorId;
        private String nickname;
        private String icon;
        private int sex;
        private int age;
        private String location;
        private String constellation;
        private String intro;
        private int role;
        private int fansCount;
        private int attentionCount;
        private int attentionStatus;

        public String getAuthorId() {
            return authorId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getLocation() {
            return location;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getIntro() {
            return intro;
        }

        public int getRole() {
            return role;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getAttentionCount() {
            return attentionCount;
        }

        public int getAttentionStatus() {
            return attentionStatus;
        }
    }
}
