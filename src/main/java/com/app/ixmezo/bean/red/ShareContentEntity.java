/*
 * Describes share content: a title, body text and image string plus three nested parts. DomainBean
 * holds two beans, hongbao and lvbao, each with a string list for QQ and one for WECHAT.
 * ReferenceBean and ShareLink each carry eight strings under the same platform keys. Getters
 * return stored references, so changes to a returned list or nested bean show up here. Only
 * ShareLink implements Serializable, so an instance of this class as a whole cannot pass through
 * Java serialization.
 */
package com.app.ixmezo.bean.red;

import java.util.List;

public class ShareContentEntity {
    private String title;
    private String content;
    private String image;
    /**
     * Two nested levels: reading a QQ list goes through getDomain().getHongbao() or getLvbao(),
     * and any level may be null.
     */
    private DomainBean domain;
    /**
     * ReferenceBean and ShareLink have the same eight keys but are separate types. No conversion
     * exists between them, so copying one into the other means copying each field.
     */
    private ReferenceBean reference;
    /**
     * Typed as the top-level ShareLink, which is Serializable, rather than a nested class like
     * reference.
     */
    private ShareLink link;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public DomainBean getDomain() {
        return domain;
    }

    public void setDomain(DomainBean domain) {
        this.domain = domain;
    }

    public ReferenceBean getReference() {
        return reference;
    }

    public void setReference(ReferenceBean reference) {
        this.reference = reference;
    }

    public ShareLink getLink() {
        return link;
    }

    public void setLink(ShareLink link) {
        this.link = link;
    }

    /**
     * Holds two beans, hongbao and lvbao, of different classes with identical shapes. Code written
     * for one does not accept the other without a change of types.
     */
    public static class DomainBean {

        private HongbaoBean hongbao;
        private LvbaoBean lvbao;

        public HongbaoBean getHongbao() {
            return hongbao;
        }

        public void setHongbao(HongbaoBean hongbao) {
            this.hongbao = hongbao;
        }

        public LvbaoBean getLvbao() {
            return lvbao;
        }

        public void setLvbao(LvbaoBean lvbao) {
            this.lvbao = lvbao;
        }

        /**
         * The field names are uppercase, and the accessors append them unchanged, giving getQQ and
         * getWECHAT. Renaming a field therefore changes its accessor names too.
         */
        public static class HongbaoBean {
            /**
             * Null until set; the setter keeps the caller's list reference rather than a copy.
             */
            private List<String> QQ;
            private List<String> WECHAT;

            public List<String> getQQ() {
                return QQ;
            }

            public void setQQ(List<String> QQ) {
                this.QQ = QQ;
            }

            public List<String> getWECHAT() {
                return WECHAT;
            }

            public void setWECHAT(List<String> WECHAT) {
                this.WECHAT = WECHAT;
            }
        }

        /**
         * Same two fields and accessors as HongbaoBean, kept as a separate class.
         */
        public static class LvbaoBean {
            private List<String> QQ;
            private List<String> WECHAT;

            public List<String> getQQ() {
                return QQ;
            }

            public void setQQ(List<String> QQ) {
                this.QQ = QQ;
            }

            public List<String> getWECHAT() {
                return WECHAT;
            }

            public void setWECHAT(List<String> WECHAT) {
                this.WECHAT = WECHAT;
            }
        }
    }

    /**
     * Each of the eight keys holds one String, not a list as in DomainBean. The accessor order
     * differs from the field order, but each getter and setter reads and writes only its own
     * field.
     */
    public static class ReferenceBean {

        private String QZONE;
        private String QQ;
        private String WECHAT_MOMENT;
        private String WECHAT_SESSION;
        private String QQ_PIC;
        private String WECHAT_MOMENT_PIC;
        private String WECHAT_SESSION_PIC;
        /**
         * Unlike the other keys, this one has no QQ or session counterpart; the set of keys is
         * fixed by these eight fields.
         */
        private String WECHAT_MOMENT_LOTTERY_PIC;

        public String getQZONE() {
            return QZONE;
        }

        public void setQZONE(String QZONE) {
            this.QZONE = QZONE;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public String getWECHAT_MOMENT() {
            return WECHAT_MOMENT;
        }

        public void setWECHAT_MOMENT(String WECHAT_MOMENT) {
            this.WECHAT_MOMENT = WECHAT_MOMENT;
        }

        public String getWECHAT_SESSION() {
            return WECHAT_SESSION;
        }

        public void setWECHAT_SESSION(String WECHAT_SESSION) {
            this.WECHAT_SESSION = WECHAT_SESSION;
        }

        public String getWECHAT_SESSION_PIC() {
            return WECHAT_SESSION_PIC;
        }

        public void setWECHAT_SESSION_PIC(String WECHAT_SESSION_PIC) {
            this.WECHAT_SESSION_PIC = WECHAT_SESSION_PIC;
        }

        public String getQQ_PIC() {
            return QQ_PIC;
        }

        public void setQQ_PIC(String QQ_PIC) {
            this.QQ_PIC = QQ_PIC;
        }

        public String getWECHAT_MOMENT_PIC() {
            return WECHAT_MOMENT_PIC;
        }

        public void setWECHAT_MOMENT_PIC(String WECHAT_MOMENT_PIC) {
            this.WECHAT_MOMENT_PIC = WECHAT_MOMENT_PIC;
        }

        public String getWECHAT_MOMENT_LOTTERY_PIC() {
            return WECHAT_MOMENT_LOTTERY_PIC;
        }

        public void setWECHAT_MOMENT_LOTTERY_PIC(String WECHAT_MOMENT_LOTTERY_PIC) {
            this.WECHAT_MOMENT_LOTTERY_PIC = WECHAT_MOMENT_LOTTERY_PIC;
        }
    }
}
